/*
 * Collects parameters in insertion order. executePost then builds a JSON body from them plus
 * accessToken and idCentro from PreferenciaLogin, sends it, and returns the reply's "d" text. Both
 * public execute methods do the same thing. The parameter map is kept across calls, so a reused
 * client sends its earlier parameters again.
 */
package com.Zaltalin.TgApp.LlamadaWSRest;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Blocking JSON POST to a bookings web service (call it off the main thread). The member's session
 * (PreferenciaLogin: accessToken, idCentro) is added to the parameters; the answer's "d" text is returned.
 */
public class RestClient {

    private final String url;
    private final Context context;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public RestClient(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public void addParamObject(String name, JSONObject value) {
        params.put(name, value);
    }

    public String executePostReservar() throws Exception {
        return executePost();
    }

    public String executePostReservas() throws Exception {
        return executePost();
    }

    private String executePost() throws Exception {
        SharedPreferences prefs = context.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE);
        JSONObject body = new JSONObject(params);
        // The session values are put after the caller's parameters, so they overwrite any
        // parameter with the same name. Missing preferences send an empty token and centre 0.
        body.put("accessToken", prefs.getString("accessToken", ""));
        body.put("idCentro", prefs.getInt("idCentro", 0));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read timeouts of 60 seconds each; on expiry, SocketTimeoutException reaches
        // the caller.
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter reads the whole stream as one token, and an empty body throws
            // NoSuchElementException. An HTTP error status makes getInputStream throw IOException,
            // and a reply without "d" throws JSONException.
            return new JSONObject(in.useDelimiter("\\A").next()).getString("d");
        }
    }
}
