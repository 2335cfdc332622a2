/*
 * Tests the streaming player end to end against a local stream server. Starting the activity must
 * start PlayerService and broadcast a playing state. The button and the notification must follow
 * play and pause, and a destroyed service must be started again on resume. The second test covers
 * connection errors and their retry, release stopping the service, an empty URL and an unplayable
 * file.
 */
package br.com.cyroto.rcappmundo.moradafm977

import android.app.Notification
import android.app.NotificationManager
import android.widget.Button
import androidx.media3.common.Player
import br.com.cyroto.rcappmundo.moradafm977.helpers.Sessao
import br.com.cyroto.rcappmundo.moradafm977.player.PlayerService
import br.com.cyroto.rcappmundo.moradafm977.player.PlayerStreaming
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StreamStub

class PlayerTest : Base() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Reads the text of notification id 1, PlayerService's ID, as last posted to the
     * NotificationManager.
     */
    private fun notified() = shadowOf(app.getSystemService(NotificationManager::class.java))
        .getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT)

    /**
     * Takes the next stop request that Robolectric recorded and returns the class it names.
     */
    private fun stoppedService() = shadowOf(app).nextStoppedService.component!!.className

    @Test
    fun streamPlaysAndTheMiniPlayerToggles() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val play = controller.get().find<Button>(R.id.btn_play)
        // The activity's setup must already have asked for the service to start.
        val intent = shadowOf(app).nextStartedService
        assertEquals(PlayerService::class.java.name, intent.component!!.className)
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == PlayerStreaming.token && it.getBooleanExtra("PLAYER_PLAY_PAUSE", false) })
        // Robolectric does not run started services by itself, so the test builds one from the
        // recorded intent and runs its start command.
        val service = Robolectric.buildService(PlayerService::class.java, intent).create().startCommand(0, 1)
        assertEquals(1, shadowOf(service.get()).lastForegroundNotificationId)
        // The stand-in's stream may rebuffer at any time, so the click comes right after playing is seen.
        idleUntil { PlayerStreaming.isPlaying() && play.text == "Pausar" }
        play.performClick()
        idleUntil { play.text == "Tocar" && notified() == "Pausado" }
        assertFalse(PlayerStreaming.isPlaying())
        play.performClick()
        idleUntil { PlayerStreaming.isPlaying() && play.text == "Pausar" && notified() == "Tocando" }
        // The service's end is noted, and the activity starts it again when it resumes.
        controller.pause()
        service.destroy()
        assertTrue(PlayerStreaming.needsToRestartService)
        // Cleared, so the nextStartedService below can only be the restart from onResume.
        shadowOf(app).clearStartedServices()
        controller.resume()
        assertFalse(PlayerStreaming.needsToRestartService)
        assertEquals(PlayerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun networkErrorsRetryAndAnEmptyUrlStops() {
        Stubs.stream.stop()
        try {
            start()
            // With the stream server stopped, preparing fails and the connection-error toast
            // appears.
            idleUntil { ShadowToast.getTextOfLatestToast() == "Erro de conexão. Verifique sua internet." }
            // The retry waits.
            assertEquals(Player.STATE_IDLE, PlayerStreaming.state)
        } finally {
            // A new server on the same port lets the waiting retry succeed, as the next wait
            // shows.
            Stubs.stream = StreamStub(Stubs.port(R.string.url_streaming))
        }
        idleUntil { PlayerStreaming.isPlaying() }
        PlayerStreaming.release()
        assertFalse(PlayerStreaming.isPlaying())
        // Release must also stop PlayerService.
        assertEquals(PlayerService::class.java.name, stoppedService())
        PlayerStreaming.prepareStreaming(app, Sessao(app).apply { set("URL_STREAMING", "") })
        // An empty URL is refused at once with this toast, and the service is stopped again
        // without playback starting.
        assertEquals("Não foi possível reproduzir esse streaming. Log do erro: URL inválida", ShadowToast.getTextOfLatestToast())
        assertEquals(PlayerService::class.java.name, stoppedService())
        assertFalse(PlayerStreaming.isPlaying())
        // Any other error stops the player, and play() prepares it again.
        PlayerStreaming.prepareStreaming(app, Sessao(app).apply { set("URL_STREAMING", "file:///nada.wav") })
        idleUntil { PlayerStreaming.state == Player.STATE_IDLE }
        PlayerStreaming.play()
        assertEquals(Player.STATE_BUFFERING, PlayerStreaming.state)
    }
}
