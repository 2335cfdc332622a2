/*
 * Launches MainActivity through Robolectric's full lifecycle setup and prints its title. It then
 * walks the window's view tree depth-first, printing each visible text view's text, or its hint in
 * brackets when the text is empty, and finally calls PlayerStreaming.release().
 */
package br.com.cyroto.rcappmundo.moradafm977

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.cyroto.rcappmundo.moradafm977.player.PlayerStreaming
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's start, with Robolectric as the host: prints what the launcher activity's screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        // Its value is discarded, so only reading it before the activity is built matters.
        Stubs.cognito
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("== ${activity.title}")
        show(activity.window.decorView)
        PlayerStreaming.release()
    }

    private fun show(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) println(if (view.text.isNullOrEmpty()) "[${view.hint ?: ""}]" else view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
    }
}
