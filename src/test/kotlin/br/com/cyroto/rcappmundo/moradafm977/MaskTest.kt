/*
 * Types digits one at a time into each masked field and checks the formatted text and the hint
 * that shows the mask's shape. It then sets whole strings in the phone field to see which of its
 * two masks applies.
 */
package br.com.cyroto.rcappmundo.moradafm977

import org.junit.Assert.assertEquals
import org.junit.Test

class MaskTest : Base() {
    @Test
    fun fieldsFormatAsTypedAndHintTheirMask() {
        val a = start()
        for ((name, typed, shown, hint) in listOf(
            listOf("telefone", "11912345678", "(11) 9 1234-5678", "(00) 0 0000-0000"),
            listOf("cep", "43434000", "43434-000", "00000-000"),
            listOf("cpf", "12345678901", "123.456.789-01", "000.000.000-00"),
            listOf("nascimento", "01012001", "01/01/2001", "00/00/0000"))) {
            val field = edit(a, name)
            typed.forEach { field.text!!.append(it.toString()) }
            assertEquals(shown, field.text.toString())
            assertEquals(hint, field.hint)
        }
        // The alternate phone mask wins only when the text fits it better.
        val telefone = edit(a, "telefone")
        telefone.setText("(123) 456-78-90")
        assertEquals("(123) 456-78-90", telefone.text.toString())
        telefone.setText("1234567890")
        // Ten plain digits still follow the main mask, giving (12) 3 4567-890 with its last group
        // short.
        assertEquals("(12) 3 4567-890", telefone.text.toString())
    }
}
