/*
 * Sends JSON requests over Volley for GET, POST, PUT and DELETE, each in two modes. Sync variants
 * block on a RequestFuture and either return the parsed object or throw. Async variants enqueue
 * the request and report through an IRequestCallback. Either mode can first return a cached body
 * stored under the URL without touching the network. Each request reads its headers from IHeaders
 * when Volley asks for them, gets a retry policy built from this instance's timeout, and joins the
 * application-wide queue under the caller's tag. Responses are parsed by a request subclass that
 * turns an empty body into an empty JSONObject instead of a parse error.
 */
package com.Zaltalin.TgApp.V2.Common.Volley;

import android.support.annotation.AnyThread;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.Zaltalin.TgApp.V2.Common.Volley.Headers.IHeaders;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.RequestFuture;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyRequest {
    /**
     * No-op callback used when none is supplied, so deliverResponse and deliverError can call it
     * without null checks; async results are then simply dropped.
     */
    private static final IRequestCallback NULL_CALLBACK = new IRequestCallback() {
        @Override
        public void onRequestSuccess(JSONObject response, String tag) {
        }

        @Override
        public void onRequestError(@Nullable VolleyError e, String tag) {
        }
    };
    /**
     * One minute, that is 60000 ms, used both as the first attempt's socket timeout and as the
     * wait limit of sync calls.
     */
    private static final int DEFAULT_TIMEOUT_MILLIS = (int) TimeUnit.MINUTES.toMillis(1);
    private final IRequestCallback callback;
    private final int timeoutMillis;

    public VolleyRequest() {
        this(null, DEFAULT_TIMEOUT_MILLIS);
    }

    public VolleyRequest(IRequestCallback callback) {
        this(callback, DEFAULT_TIMEOUT_MILLIS);
    }

    public VolleyRequest(int timeoutMillis) {
        this(null, timeoutMillis);
    }

    public VolleyRequest(IRequestCallback callback, int timeoutMillis) {
        this.callback = (callback == null) ? NULL_CALLBACK : callback;
        // The timeout is not checked, so zero or negative values reach DefaultRetryPolicy and
        // future.get as given.
        this.timeoutMillis = timeoutMillis;
    }

    @WorkerThread //blocks the thread until the server responds or the timeout ends
    public JSONObject getSync(String url, IHeaders headers, boolean useCacheIfCan, final String tag) throws Exception {
        return performRequestSync(Request.Method.GET, url, null, headers, useCacheIfCan, tag);
    }

    @AnyThread //doesn't block the thread
    public void getAsync(String url, IHeaders headers, boolean useCacheIfCan, final String tag) {
        performRequestAsync(Request.Method.GET, url, null, headers, useCacheIfCan, tag);
    }

    @WorkerThread //blocks the thread until the server responds or the timeout ends
    public JSONObject postSync(String url, JSONObject content, IHeaders headers, boolean useCacheIfCan, final String tag) throws Exception {
        return performRequestSync(Request.Method.POST, url, content, headers, useCacheIfCan, tag);
    }

    @AnyThread //doesn't block the thread
    public void postAsync(String url, JSONObject content, IHeaders headers, boolean useCacheIfCan, final String tag) {
        performRequestAsync(Request.Method.POST, url, content, headers, useCacheIfCan, tag);
    }

    @WorkerThread //blocks the thread until the server responds or the timeout ends
    public JSONObject putSync(String url, JSONObject content, IHeaders headers, boolean useCacheIfCan, final String tag) throws Exception {
        return performRequestSync(Request.Method.PUT, url, content, headers, useCacheIfCan, tag);
    }

    @AnyThread //doesn't block the thread
    public void putAsync(String url, JSONObject content, IHeaders headers, boolean useCacheIfCan, final String tag) {
        performRequestAsync(Request.Method.PUT, url, content, headers, useCacheIfCan, tag);
    }

    @WorkerThread
    public JSONObject deleteSync(String url, IHeaders headers, boolean useCacheIfCan, final String tag) throws Exception {
        return performRequestSync(Request.Method.DELETE, url, null, headers, useCacheIfCan, tag);
    }

    @AnyThread //doesn't block the thread
    public void deleteAsync(String url, IHeaders headers, boolean useCacheIfCan, final String tag) {
        performRequestAsync(Request.Method.DELETE, url, null, headers, useCacheIfCan, tag);
    }

    private JSONObject performRequestSync(final int method, final String url, final JSONObject content,
                                          final IHeaders headers, boolean useCacheIfCan, String tag) throws Exception {
        // The lookup uses only the URL, for every method, so the request content plays no part in
        // a cache match.
        if (useCacheIfCan) {
            final JSONObject response = tryToGetFromCache(url);
            if (response != null) {
                return response;
            }
        }

        // The future acts as both success and error listener, so future.get below wakes on either
        // outcome.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequestWithNull request = new JsonObjectRequestWithNull(method, url, content, future, future) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // headers must not be null; getMap is called when Volley prepares the request, on
                // its network thread.
                return headers.getMap();
            }
        };

        // One retry with backoff multiplier 1: with 60000 ms the first attempt times out at 60000
        // ms and the retry gets 60000 + 60000 * 1 = 120000 ms. Together that can outlast the wait
        // in future.get.
        RetryPolicy policy = new DefaultRetryPolicy(timeoutMillis, 1, 1f);
        request.setRetryPolicy(policy);
        ClassApplication.getInstance().addToRequestQueue(request, tag);
        // Throws TimeoutException after timeoutMillis, ExecutionException wrapping the VolleyError
        // on failure, or InterruptedException; all of them reach the caller through throws
        // Exception.
        JSONObject response = future.get(timeoutMillis, TimeUnit.MILLISECONDS); //Synchronous API call
        if (response == null) {
            throw new IllegalArgumentException("Invalid response");
        }
        return response;
    }

    private void performRequestAsync(final int method, String url, final JSONObject content,
                                     final IHeaders headers, boolean useCacheIfCan, final String tag) {
        // On a cache hit the callback runs on the calling thread before this method returns, not
        // on Volley's delivery thread.
        if (useCacheIfCan) {
            final JSONObject response = tryToGetFromCache(url);
            if (response != null) {
                deliverResponse(response, tag);
                return;
            }
        }
        JsonObjectRequestWithNull request = new JsonObjectRequestWithNull(method, url, content, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                deliverResponse(response, tag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deliverError(error, tag);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers.getMap();
            }
        };

        RetryPolicy policy = new DefaultRetryPolicy(timeoutMillis, 1, 1f);
        request.setRetryPolicy(policy);
        ClassApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * Returns the cached body for the URL as JSON. Empty data becomes an empty object. It returns
     * null when there is no entry or the data is not valid JSON, so callers fall through to the
     * network.
     */
    private static JSONObject tryToGetFromCache(String url) {
        Cache cache = ClassApplication.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(url);
        try {
            if (entry != null) {
                // Always decoded as UTF-8, whereas network responses use the charset from their
                // headers.
                String data = new String(entry.data, "UTF-8");
                if (TextUtils.isEmpty(data)) {
                    return new JSONObject();
                }
                try {
                    return new JSONObject(data);
                } catch (Exception e) {
                    e.printStackTrace(); //Report error
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace(); //Report error
        }
        return null;
    }

    /**
     * Exceptions thrown by the caller's callback are caught and printed so they do not propagate
     * into Volley's delivery code.
     */
    private void deliverResponse(JSONObject response, String tag) {
        try {
            callback.onRequestSuccess(response, tag);
        } catch (Exception e) {
            e.printStackTrace(); //Report error
        }
    }

    private void deliverError(@Nullable VolleyError error, String tag) {
        try {
            callback.onRequestError(error, tag);
        } catch (Exception e) {
            e.printStackTrace(); //Report error
        }
    }

    /**
     * The tag given with a request is passed back unchanged, which lets one callback tell
     * concurrent requests apart.
     */
    public interface IRequestCallback {
        void onRequestSuccess(JSONObject response, String tag);

        void onRequestError(@Nullable VolleyError e, String tag);
    }

    private static class JsonObjectRequestWithNull extends JsonRequest<JSONObject> {

        public JsonObjectRequestWithNull(int method, String url, JSONObject jsonRequest,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            // A null JSON body becomes a null body string, so Volley sends GET and DELETE without
            // a body.
            super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            Response returnResponse;
            try {
                // The charset comes from the Content-Type header, falling back to PROTOCOL_CHARSET
                // when none is given.
                String jsonString = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
                if (TextUtils.isEmpty(jsonString)) {
                    // An empty body, for example from a 204, still succeeds with an empty object.
                    // Parsing the cache headers lets the response be stored for tryToGetFromCache.
                    returnResponse = Response.success(new JSONObject(), HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    returnResponse = Response.success(new JSONObject(jsonString),
                            HttpHeaderParser.parseCacheHeaders(response));
                }
            } catch (UnsupportedEncodingException | JSONException e) {
                // Malformed JSON or an unknown charset reaches the error listener as a ParseError,
                // or arrives wrapped in ExecutionException for sync calls.
                returnResponse = Response.error(new ParseError(response));
            }
            return returnResponse;
        }

    }
}
