/*
 * Applies the session's colour strings COR_PRIMARIA, COR_TEXTO and COR_TEXTO_BOTAO to form fields
 * and buttons. The values are read again on every call, so a changed setting affects the next view
 * coloured. Color.parseColor throws IllegalArgumentException on a value it cannot parse, so these
 * methods rely on MainActivity having seeded the keys from resources.
 */
package br.com.cyroto.rcappmundo.moradafm977.helpers;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Colours views with the colours held in the session.
 */
public class ColorsUtils {
    public static void changeTextInputColor(Sessao session, TextInputLayout layout, TextInputEditText editText) {
        int primaria = Color.parseColor(session.get("COR_PRIMARIA"));
        layout.setBoxStrokeColor(primaria);
        layout.setHintTextColor(ColorStateList.valueOf(primaria));
        changeTextViewColor(session, editText);
    }

    /**
     * A spinner that has not laid out its selected view yet gives null: nothing to colour then.
     */
    public static void changeTextViewColor(Sessao session, TextView textView) {
        if (textView != null)
            textView.setTextColor(Color.parseColor(session.get("COR_TEXTO")));
    }

    public static void changeButtonColor(Sessao session, Button button) {
        button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(session.get("COR_PRIMARIA"))));
        button.setTextColor(Color.parseColor(session.get("COR_TEXTO_BOTAO")));
    }
}
