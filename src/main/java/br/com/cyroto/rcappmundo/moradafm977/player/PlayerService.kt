/*
 * Started by the player, the service creates a low-importance channel and listens for broadcasts
 * on the player's token action. On each start command it moves to the foreground with a
 * notification built from the player's current state. Each broadcast reposts the same notification
 * id, which replaces the text instead of adding a notification. On destroy it unregisters and
 * tells the player, so the player can record that the service has ended.
 */
package br.com.cyroto.rcappmundo.moradafm977.player

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import br.com.cyroto.rcappmundo.moradafm977.R

/**
 * Keeps the radio in the foreground with a notification that shows whether it plays, following the
 * PLAYER_PLAY_PAUSE broadcasts that PlayerStreaming sends on its token.
 */
class PlayerService : Service() {
    private val manager by lazy { getSystemService(NOTIFICATION_SERVICE) as NotificationManager }
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the extra reads as false and shows Pausado.
            manager.notify(ID, notification(intent.getBooleanExtra("PLAYER_PLAY_PAUSE", false)))
        }
    }

    override fun onCreate() {
        super.onCreate()
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        val filter = IntentFilter(PlayerStreaming.token)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            // Android 13 added the export flag for dynamic receivers; RECEIVER_NOT_EXPORTED
            // refuses broadcasts from other apps.
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED)
        else
            registerReceiver(receiver, filter)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(ID, notification(PlayerStreaming.isPlaying()))
        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // then runs again with a null intent, which is why intent is nullable and is not read.
        return START_STICKY
    }

    override fun onDestroy() {
        // Must pair with the registerReceiver call in onCreate, or the receiver outlives the
        // service.
        unregisterReceiver(receiver)
        PlayerStreaming.onServiceDestroyed()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun notification(playing: Boolean) = NotificationCompat.Builder(this, CHANNEL)
        .setSmallIcon(R.drawable.ic_radio)
        .setContentTitle(getString(R.string.app_name))
        .setContentText(if (playing) "Tocando" else "Pausado")
        .build()

    companion object {
        private const val ID = 1
        private const val CHANNEL = "player"
    }
}
