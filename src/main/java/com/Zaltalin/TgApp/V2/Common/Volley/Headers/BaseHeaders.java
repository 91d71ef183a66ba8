package com.Zaltalin.TgApp.V2.Common.Volley.Headers;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers of a request, as VolleyRequest sends them.
 */
public class BaseHeaders implements IHeaders {

    private final Map<String, String> headers = new HashMap<>();

    protected void putHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public Map<String, String> getMap() {
        return headers;
    }
}
