/*
 * Wraps one private SharedPreferences file named sessao, shared app-wide as a Hilt singleton so
 * every injected user sees the same values. Writes use apply, which updates memory at once and
 * saves to disk in the background, so a get right after a set already sees the new value. Maps are
 * stored as Gson JSON under an ordinary string key, so calling get on a map's key returns the raw
 * JSON text.
 */
package br.com.cyroto.rcappmundo.moradafm977.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's session, kept in SharedPreferences: plain strings, and maps stored as JSON.
 */
@Singleton
public class Sessao {
    private final SharedPreferences preferences;

    @Inject
    public Sessao(@ApplicationContext Context context) {
        preferences = context.getSharedPreferences("sessao", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key holds nothing.
     */
    public String get(String key) {
        return preferences.getString(key, "");
    }

    public void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key holds nothing.
     */
    @SuppressWarnings("unchecked")
    public Map<String, String> getMap(String key) {
        String json = preferences.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, HashMap.class);
    }

    public void setMap(String key, Map<String, String> map) {
        set(key, new Gson().toJson(map));
    }
}
