package com.Zaltalin.TgApp.Volley;

import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Web-service calls through Volley. The request is queued under its tag, so getRequestQueue().cancelAll(tag)
 * cancels it, and the answer goes to the listener with the same tag.
 */
public class WSRequest {

    private final ListenerRequest listener;

    public WSRequest(ListenerRequest listener) {
        this.listener = listener;
    }

    /** The key Volley caches a request of this class under: its method (POST), then its URL. */
    public static String cacheKey(String url) {
        return Request.Method.POST + "-" + url;
    }

    public void RequestPOSTJsonObject(String url, JSONObject params, final String TAG) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onResponseJSONObject(response, TAG);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String code = error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : "";
                        listener.onError(String.valueOf(error.getMessage()), code);
                    }
                });
        ClassApplication.getInstance().addToRequestQueue(request, TAG);
    }
}
