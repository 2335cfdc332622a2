/*
 * Calls the listeners endpoint with blocking HttpURLConnection requests, so callers run it off the
 * main thread, as PerfilFragment does on the io scheduler. All three operations go through send.
 * It writes a JSON body when given one, and turns any status of 300 or more into an IOException
 * that carries the method, URL and code. Otherwise it returns the whole response body. PUT and
 * POST discard that body and return Empty, while GET parses it into a Listener.
 */
package br.com.cyroto.rcappmundo.moradafm977.service;

import android.content.Context;

import br.com.cyroto.rcappmundo.moradafm977.R;
import br.com.cyroto.rcappmundo.moradafm977.models.Empty;
import br.com.cyroto.rcappmundo.moradafm977.models.listener.Listener;

import com.google.gson.Gson;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The listeners API at the settings' endpoint. Each call throws when it fails.
 */
@Singleton
public class AccessPlayClient {
    private final String listenersUrl;
    private final Gson gson = new Gson();

    @Inject
    public AccessPlayClient(@ApplicationContext Context context) {
        listenersUrl = context.getString(R.string.api_endpoint) + "/listeners";
    }

    /** Creates the listener. */
    public Empty listenersPut(Listener listener) throws IOException {
        send("PUT", listenersUrl, listener);
        return new Empty();
    }

    /** Updates the listener. */
    public Empty listenersPost(Listener listener) throws IOException {
        send("POST", listenersUrl, listener);
        return new Empty();
    }

    public Listener listenersGet(String id) throws IOException {
        return gson.fromJson(send("GET", listenersUrl + "/" + URLEncoder.encode(id, "UTF-8"), null), Listener.class);
    }

    private String send(String method, String url, Listener body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request if it has not gone yet; a 404 on GET throws "GET
        // <url>: 404".
        if (connection.getResponseCode() >= 300)
            throw new IOException(method + " " + url + ": " + connection.getResponseCode());
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \\A delimiter matches only at the start of the input, so next() returns the
            // whole body as one token; an empty body makes next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
