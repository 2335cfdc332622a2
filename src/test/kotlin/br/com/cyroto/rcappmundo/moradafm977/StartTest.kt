/*
 * Starts the activity through Base's start() and checks its registration form. It checks the title
 * and sixteen fields whose lay_-prefixed layouts are visible, with a #FF1565C0 box stroke and
 * #FF212121 text. It also checks the gender spinner's three options, the save button's tint and
 * white text, and a visible mini player.
 */
package br.com.cyroto.rcappmundo.moradafm977

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.Spinner
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : Base() {
    @Test
    fun opensTheColouredFormWithTheMiniPlayer() {
        val a = start()
        assertEquals("Cadastro", a.title)
        val names = listOf("email", "nome", "sobrenome", "telefone", "nascimento", "cep", "endereco", "numero",
            "cidade", "estado", "bairro", "complemento", "profissao", "cpf", "senha", "senha_confirma")
        for (name in names) {
            val lay = a.find<TextInputLayout>("lay_$name")
            assertEquals(View.VISIBLE, lay.visibility)
            assertEquals(Color.parseColor("#FF1565C0"), lay.boxStrokeColor)
            assertEquals(Color.parseColor("#FF212121"), edit(a, name).currentTextColor)
        }
        val spinner = a.find<Spinner>(R.id.genero_spinner)
        // Items are compared in adapter position order, so reordering the options fails the test.
        assertEquals(listOf("Feminino", "Masculino", "Outro"), (0 until spinner.count).map { spinner.getItemAtPosition(it) })
        val salvar = a.find<Button>(R.id.btn_salvar)
        assertEquals(Color.parseColor("#FF1565C0"), salvar.backgroundTintList!!.defaultColor)
        assertEquals(Color.WHITE, salvar.currentTextColor)
        assertEquals(View.VISIBLE, a.find<View>(R.id.mini_player).visibility)
    }
}
