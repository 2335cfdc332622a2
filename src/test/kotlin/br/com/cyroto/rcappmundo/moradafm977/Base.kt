/*
 * Shared Robolectric setup for the UI tests. Local HTTP servers listen on the ports named in the
 * app's own endpoint settings, so the app reaches them without changes. The player is released
 * after every test, so its singleton state does not carry into the next test. Helpers look views
 * up by resource name, fill and save the registration form, and run the main looper while
 * background work finishes.
 */
package br.com.cyroto.rcappmundo.moradafm977

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.cyroto.rcappmundo.moradafm977.player.PlayerStreaming
import com.google.android.material.textfield.TextInputEditText
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.ApiStub
import stubs.CognitoStub
import stubs.StreamStub
import java.net.URI
import java.time.Duration

/** The stand-ins, started once, on the ports that the app's settings name. */
object Stubs {
    /**
     * Keeps only the port of the URL in the string resource; java.net.URI gives -1 when the URL
     * names none.
     */
    fun port(setting: Int) = URI(RuntimeEnvironment.getApplication().getString(setting)).port
    /**
     * A var, so a test that stops this server can put a fresh one in its place.
     */
    var api = ApiStub(port(R.string.api_endpoint))
    val cognito = CognitoStub(port(R.string.cognito_endpoint))
    var stream = StreamStub(port(R.string.url_streaming))
}

@RunWith(RobolectricTestRunner::class)
abstract class Base {
    @Before
    fun startStubs() {
        // Touching the object runs its initialiser on first use, which starts all three servers
        // before the activity sends its first request.
        Stubs.cognito
    }

    @After
    fun releasePlayer() = PlayerStreaming.release()

    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    fun idleUntil(condition: () -> Boolean) {
        // The wait gives up after 20 seconds. Each round runs the main-looper tasks due within 10
        // ms, then sleeps 5 ms so background threads can post their results.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    /**
     * The !! turns a missing view into an immediate NullPointerException at the lookup.
     */
    fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!

    /**
     * Resolves the id from its resource name at runtime, e.g. edit(a, "email") finds edt_email.
     */
    fun <T : View> Activity.find(name: String): T = find(resources.getIdentifier(name, "id", packageName))

    fun edit(a: Activity, name: String): TextInputEditText = a.find("edt_$name")

    fun fill(a: Activity, vararg values: Pair<String, String>) = values.forEach { (name, value) -> edit(a, name).setText(value) }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun salvar(a: Activity) = a.find<View>(R.id.btn_salvar).performClick()

    /** Waits for the modal with this message and taps its OK. */
    fun confirmModal(message: String) {
        // The dialog may appear only after background work finishes, so the wait checks both that
        // it is showing and that its text matches.
        idleUntil { (ShadowDialog.getLatestDialog() as AlertDialog?)?.run { isShowing && findViewById<TextView>(android.R.id.message)?.text == message } == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)!!.performClick()
        idle()
    }

    /** Fills the form for a new listener, saves it, waits for the success modal and taps OK. */
    fun register(a: Activity, email: String, nome: String) {
        fill(a, "email" to email, "nome" to nome, "sobrenome" to "Silva", "telefone" to "11912345678",
            "cep" to "43434000", "endereco" to "Rua A", "numero" to "10", "cidade" to "Santos",
            "senha" to "segredo123", "senha_confirma" to "segredo123")
        salvar(a)
        confirmModal("Cadastro realizado com sucesso")
    }
}
