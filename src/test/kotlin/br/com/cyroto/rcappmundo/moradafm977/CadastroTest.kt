/*
 * End-to-end tests of the registration form against the local API and Cognito servers. They cover
 * new sign-ups, field validation, sign-up and server failures, editing from the profile, and
 * editing without a session. Each test starts MainActivity and drives the form through Base's
 * helpers. It then checks what the servers stored, what the session holds and what the screen
 * shows.
 */
package br.com.cyroto.rcappmundo.moradafm977

import android.os.Bundle
import android.view.View
import android.widget.TextView
import br.com.cyroto.rcappmundo.moradafm977.fragments.login.CadastroFragment
import br.com.cyroto.rcappmundo.moradafm977.helpers.Sessao
import br.com.cyroto.rcappmundo.moradafm977.models.listener.Listener
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ApiStub

class CadastroTest : Base() {
    /**
     * Reads back the JSON that the API server keeps for an id, which the loop below expects to be
     * the lower-cased email.
     */
    private fun stored(id: String) = Gson().fromJson(Stubs.api.listeners[id], Listener::class.java)

    @Test
    fun registersTwoListenersThenOpensTheProfile() {
        val a = start()
        register(a, "Ana@Mail.Example", "Ana")
        // Back returns to the form, so a second listener can be registered.
        a.onBackPressed()
        idle()
        register(a, "bia@mail.example", "Bia")
        for ((id, nome) in listOf("ana@mail.example" to "Ana", "bia@mail.example" to "Bia")) {
            val listener = stored(id)
            assertEquals(nome, listener.name)
            // The typed 11912345678 is expected with a +55 prefix and the phone mask in the API
            // record, while Cognito gets the unmasked +5511912345678.
            assertEquals("+55(11) 9 1234-5678", listener.phoneNumber)
            assertEquals("43434-000", listener.address!!.cep)
            assertEquals("Rua A", listener.address!!.address)
            assertTrue(Stubs.cognito.users[id].toString().contains("\"+5511912345678\""))
        }
        // The session holds only the last registered user, Bia. It stores name and surname joined
        // and federate set to cognito.
        assertEquals(mapOf("userId" to "bia@mail.example", "email" to "bia@mail.example", "name" to "Bia Silva",
            "phone" to "+55(11) 9 1234-5678", "federate" to "cognito"), Sessao(a).getMap("COGNITO_USER"))
        assertEquals("Bia Silva\nbia@mail.example\n+55(11) 9 1234-5678", a.find<TextView>(R.id.txt_perfil).text.toString())
    }

    @Test
    fun incompleteFormsAndOfflineSendNothing() {
        val a = start()
        val progresso = a.find<View>(R.id.progresso)
        // Saving an empty form marks email as required but leaves cep without an error, so cep is
        // optional.
        salvar(a)
        assertEquals("Campo obrigatório", a.find<TextInputLayout>("lay_email").error)
        assertNull(a.find<TextInputLayout>("lay_cep").error)
        assertEquals("Campo obrigatório não preenchido, verifique seus dados.", ShadowToast.getTextOfLatestToast())
        fill(a, "email" to "c@mail.example", "nome" to "C", "sobrenome" to "S", "telefone" to "11912345678",
            "senha" to "12345", "senha_confirma" to "12345")
        salvar(a)
        assertNull(a.find<TextInputLayout>("lay_email").error)
        assertEquals("A senha deve ter no mínimo 6 dígitos", a.find<TextInputLayout>("lay_senha").error)
        fill(a, "senha" to "segredo123")
        salvar(a)
        assertEquals("A confirmação da senha não corresponde", a.find<TextInputLayout>("lay_senha_confirma").error)
        // No validation failure so far has shown the progress bar, which means nothing was sent.
        assertEquals(View.GONE, progresso.visibility)
        // With no active network, Utils.internetIsConnected reports offline, so the now-valid form
        // still sends nothing.
        shadowOf(a.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        fill(a, "senha_confirma" to "segredo123")
        salvar(a)
        assertEquals(View.GONE, progresso.visibility)
    }

    @Test
    fun signUpAndServerFailuresShowTheirMessages() {
        val a = start()
        register(a, "dup@mail.example", "Dup")
        a.onBackPressed()
        idle()
        salvar(a)
        confirmModal("Erro ao realizar cadastro, usuário já cadastrado.")
        // A new email with 123456 as the password is expected to end in the generic
        // check-the-fields message.
        fill(a, "email" to "curta@mail.example", "senha" to "123456", "senha_confirma" to "123456")
        salvar(a)
        confirmModal("Erro ao realizar cadastro, verifique os campos e tente novamente.")
        // With the API server stopped, the save ends in the erro_servidor toast. The finally block
        // starts a new server on the same port for later tests.
        Stubs.api.stop()
        try {
            fill(a, "email" to "semapi@mail.example", "senha" to "segredo123", "senha_confirma" to "segredo123")
            salvar(a)
            idleUntil { ShadowToast.getTextOfLatestToast() == a.getString(R.string.erro_servidor) }
        } finally {
            Stubs.api = ApiStub(Stubs.port(R.string.api_endpoint))
        }
        // The failed attempts leave the session holding the one user that registered.
        assertEquals("dup@mail.example", Sessao(a).getMap("COGNITO_USER")!!["email"])
    }

    @Test
    fun editsTheRegistrationFromTheProfile() {
        val a = start()
        register(a, "edu@mail.example", "Edu")
        // Edit fetches the record from the API before the form appears, hence the wait for the
        // resumed fragment.
        a.find<View>(R.id.btn_editar).performClick()
        idleUntil { a.supportFragmentManager.findFragmentByTag("FRAGMENT_CADASTRO")?.isResumed == true }
        assertEquals("Editar cadastro", a.title)
        // In edit mode the email is locked and the password fields are hidden. The stored phone
        // shows in the mask without the +55 prefix.
        assertFalse(edit(a, "email").isEnabled)
        assertEquals(View.GONE, a.find<View>("lay_senha").visibility)
        assertEquals("(11) 9 1234-5678", edit(a, "telefone").text.toString())
        fill(a, "nome" to "Eduardo", "endereco" to "Rua B")
        salvar(a)
        confirmModal("Cadastro editado com sucesso")
        assertEquals("Eduardo", stored("edu@mail.example").name)
        assertEquals("Rua B", stored("edu@mail.example").address!!.address)
        // The profile shown again reflects the edited name, taken from the updated session.
        assertEquals("Eduardo Silva\nedu@mail.example\n+55(11) 9 1234-5678", a.find<TextView>(R.id.txt_perfil).text.toString())
        // Leaving the form while it saves: the API and the session still get the edit.
        a.find<View>(R.id.btn_editar).performClick()
        idleUntil { a.supportFragmentManager.findFragmentByTag("FRAGMENT_CADASTRO")?.isResumed == true }
        fill(a, "nome" to "Edu")
        salvar(a)
        a.supportFragmentManager.popBackStackImmediate()
        idleUntil { Sessao(a).getMap("COGNITO_USER")!!["name"] == "Edu Silva" }
        assertEquals("Edu", stored("edu@mail.example").name)
    }

    @Test
    fun editWithoutSessionGoesBackToTheFirstScreen() {
        val a = start()
        // An edit-mode form opened while no COGNITO_USER is stored, because each test starts with
        // empty preferences.
        val form = CadastroFragment()
        form.arguments = Bundle().apply {
            putBoolean("editar_cadastro", true)
            putSerializable("OBJETO_LISTENER", Listener().apply { email = "x@mail.example" })
        }
        a.managerFragment(form, "FRAGMENT_CADASTRO")
        idle()
        // The form is expected to pop the whole back stack back to the first screen, titled
        // Cadastro with an empty email, instead of editing.
        assertEquals(0, a.supportFragmentManager.backStackEntryCount)
        assertEquals("Cadastro", a.title)
        assertEquals("", edit(a, "email").text.toString())
    }
}
