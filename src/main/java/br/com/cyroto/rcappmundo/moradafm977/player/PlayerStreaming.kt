/*
 * Singleton that plays one live stream URL through ExoPlayer and keeps PlayerService in step with
 * it. prepareStreaming must run first, because it sets the lateinit context and session that the
 * toggle, the service helpers and the error toast all use. play() works as a toggle, and when no
 * player exists it starts the service and builds a new one. Play and pause changes are broadcast
 * with a boolean extra on an action named by the random token. Player callbacks go to the one
 * registered PlayStatusListener.
 */
package br.com.cyroto.rcappmundo.moradafm977.player

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import br.com.cyroto.rcappmundo.moradafm977.helpers.Sessao
import br.com.cyroto.rcappmundo.moradafm977.helpers.Utils

object PlayerStreaming : Player.Listener {
    private val TAG = PlayerStreaming::class.java.name

    // Random 15-letter action name, generated once and used for the player broadcasts
    private var tokenSession: String = ""
    get() {
        if(field.isEmpty())
            // Draws from 52 letters, so nextInt(0, 26 + 26) yields an index in 0..51 into the
            // lowercase-then-uppercase list; for example, index 26 picks 'A'. The value is built
            // on first read and kept from then on.
            field = (1..15)
                .map { kotlin.random.Random.nextInt(0, ('a'..'z').count() + ('A'..'Z').count() ).let {
                    (('a'..'z') + ('A'..'Z') )[it]
                } }
                .joinToString("")
        return field
    }
    /**
     * Gives read access to the same action name that playService and pauseService broadcast on.
     */
    val token: String
    get() {
        return tokenSession
    }

    lateinit var session: Sessao
    lateinit var context: Context
    private var listener: PlayStatusListener? = null
    /**
     * Null before prepareStreaming and after release, and play() checks this to decide whether to
     * rebuild.
     */
    private var player: ExoPlayer?    =  null
    /**
     * Holds the last Player.STATE_* value from onPlaybackStateChanged and stays 0 until the first
     * callback.
     */
    var state: Int                    =  0
    var needsToRestartService = false

    fun prepareStreaming(context: Context, session: Sessao) {
        this.context = context
        this.session = session

        val mediaUri = session.get("URL_STREAMING")
        // With an empty URL no player is created, so a later play() takes its null branch and
        // comes back here.
        if(mediaUri.isNotEmpty()) {

            val url: Uri = Uri.parse(mediaUri)
            Log.d(TAG, "prepareStreaming: $url")
            player = ExoPlayer.Builder(context).build().apply {
                setMediaItem(MediaItem.fromUri(url))
                addListener(this@PlayerStreaming)
                prepare()
                seekToDefaultPosition()
                play()
            }

            // Runs after play() has been requested, so the service and the broadcast report the
            // playing state.
            playService()

        } else {
            Toast.makeText(context, "Não foi possível reproduzir esse streaming. Log do erro: URL inválida", Toast.LENGTH_LONG).show()
            stopService()
        }
    }

    fun play() {

        // When playing, this pauses; otherwise it resumes or builds the player.
        if(isPlaying()){
            pause()
        } else {
            player?.let {
                // Jumping to the default position makes a live stream resume at the live edge
                // instead of where it was paused. After an error the player is idle and is prepared
                // again; otherwise prepare() does nothing.
                it.prepare()
                it.seekToDefaultPosition()
                it.play()
                playService()
            } ?: run {
                startService(context)
                prepareStreaming(context, session)
            }


        }
    }

    fun pause() {
        player?.pause()
        pauseService()
    }

     /**
      * Clearing the reference makes the next play() rebuild through startService and
      * prepareStreaming.
      */
     fun release() {
        player?.release()
        player = null
        stopService()
    }

    fun onServiceDestroyed()  {
        needsToRestartService = true
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)

        when(error.errorCode) {
            PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> {
                Toast.makeText(context, "Erro de conexão. Verifique sua internet.", Toast.LENGTH_LONG).show()
                // After an error the player is idle, so it must be prepared again before playing.
                // Only these three network errors retry, 5 s later; any other error leaves it
                // stopped with no message until play() is called.
                Handler(Looper.getMainLooper()).postDelayed({
                    // Reads the field when the delay ends, so if release() ran in the meantime the
                    // null-safe calls do nothing.
                    player?.prepare()
                    player?.play()
                }, 5000)

            }
        }
    }

     fun isPlaying(): Boolean {
        // Returns false when no player exists.
        return player?.isPlaying ?: false
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // 5 = playing, 6 = not playing (outside the Player.STATE_* range)
        listener?.apply {
            if(isPlaying) {
                statusHasChanged(5)
            } else {
                statusHasChanged(6)
            }
        }

    }

    fun playListener(listener: PlayStatusListener) {
        this.listener = listener
    }

     override fun onPlaybackStateChanged(state: Int) {
        this.state = state
        // Passes raw Player states on, for example 2 while buffering and 3 when ready.
        listener?.statusHasChanged(state)
    }

    fun startService(context: Context) {
        val intentService = Intent(context, PlayerService::class.java)
        // From Android O on, a service started this way must call startForeground soon after, or
        // the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intentService)
        } else {
            context.startService(intentService)
        }
    }

    private fun playService() {
        // Starts the service only when it is not already running, then broadcasts play as true.
        if(Utils.isMyServiceRunning(PlayerService::class.java).not())
            startService(context)

        val intent = Intent(token)
            .putExtra("PLAYER_PLAY_PAUSE", true)
        context.sendBroadcast(intent)
    }

    private fun pauseService() {

        // Uses the same action as playService with the extra set to false.
        val intent = Intent(token)
            .putExtra("PLAYER_PLAY_PAUSE", false)
        context.sendBroadcast(intent)
    }

    private fun stopService() {
        val intentService = Intent(context, PlayerService::class.java)
        context.stopService(intentService)
    }

    /**
     * The status is either a Player.STATE_* value or the codes 5 and 6 from onIsPlayingChanged.
     */
    interface PlayStatusListener {
        fun statusHasChanged(status: Int)
    }
}
