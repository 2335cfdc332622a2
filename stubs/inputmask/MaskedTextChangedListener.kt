// Stand-in for the input-mask library (com.redmadrobot.inputmask), which the package registries reached
// here don't serve: only the members the registration form calls, written from those calls. It formats for
// real: in a mask, each character in brackets is a digit slot and every other character is fixed.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy

class MaskedTextChangedListener(
    private val primaryFormat: String,
    private val affineFormats: List<String>,
    private val valueListener: ValueListener
) : TextWatcher {
    fun interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private var inserting = false
    private var formatting = false

    /** The mask with a sample character in each slot, e.g. "(00) 0 0000-0000". */
    fun placeholder() = primaryFormat.filter { it != '[' && it != ']' }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        inserting = count > before
    }

    // PREFIX affinity: the mask whose formatting keeps the longest prefix of the text wins; the
    // primary mask wins ties.
    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        val text = s.toString()
        val (formatted, filled) = (listOf(primaryFormat) + affineFormats).map { apply(it, text) }
            .maxByOrNull { it.first.commonPrefixWith(text).length }!!
        formatting = true
        if (formatted != text) s.replace(0, s.length, formatted)
        formatting = false
        // The extracted value here is every digit of the formatted text, fixed digits of the mask
        // included, whereas the library extracts only the characters in slots.
        valueListener.onTextChanged(filled, formatted.filter { it.isDigit() }, formatted)
    }

    // Places the text's digits in the slots; fixed characters show up to the last digit, and after it
    // while typing. Returns the text and whether every slot is filled.
    private fun apply(format: String, text: String): Pair<String, Boolean> {
        val digits = text.filter { it.isDigit() }
        val out = StringBuilder()
        var next = 0
        var slot = false
        for (c in format) {
            when {
                c == '[' -> slot = true
                c == ']' -> slot = false
                slot && next < digits.length -> out.append(digits[next++])
                !slot && (next < digits.length || inserting && next > 0) -> out.append(c)
                else -> return out.toString() to false
            }
        }
        return out.toString() to true
    }

    companion object {
        fun installOn(editText: EditText, primaryFormat: String, valueListener: ValueListener) =
            installOn(editText, primaryFormat, emptyList(), AffinityCalculationStrategy.PREFIX, valueListener)

        /**
         * The strategy argument is ignored and prefix affinity always applies, whereas the library
         * honours the strategy it is given.
         */
        fun installOn(
            editText: EditText,
            primaryFormat: String,
            affineFormats: List<String>,
            affinityCalculationStrategy: AffinityCalculationStrategy,
            valueListener: ValueListener
        ) = MaskedTextChangedListener(primaryFormat, affineFormats, valueListener)
            .also { editText.addTextChangedListener(it) }
    }
}
