/*
 * Stateless helpers that the form and player code call for small checks against Android system
 * services and for shortening error text. isMyServiceRunning takes its Context from the player
 * singleton instead of a parameter.
 */
package br.com.cyroto.rcappmundo.moradafm977.helpers;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import br.com.cyroto.rcappmundo.moradafm977.player.PlayerStreaming;

import com.google.android.material.textfield.TextInputEditText;

public class Utils {
    public static boolean internetIsConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // When there is no active network the call returns null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isEmpty(TextInputEditText editText) {
        // Text of only whitespace counts as empty, e.g. "   " gives true.
        return editText.getText() == null || editText.getText().toString().trim().isEmpty();
    }

    /**
     * The message without the service's details in parentheses: "User already exists (Service: ...)"
     * gives "User already exists ".
     */
    public static String formatException(Exception exception) {
        // String.valueOf turns a null message into the text "null", so indexOf never receives
        // null.
        String message = String.valueOf(exception.getMessage());
        int details = message.indexOf('(');
        return details < 0 ? message : message.substring(0, details);
    }

    /**
     * Asks the system through the player's context, which is set before the player calls this.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) PlayerStreaming.INSTANCE.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The match compares fully qualified
        // class names.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }
}
