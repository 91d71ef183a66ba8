/*
 * Application object that other code reaches through statics for its context and shared network
 * tools. onCreate saves the instance; getContext and getInstance depend on that having happened.
 * The Volley queue and the image loader are made lazily on first use and then reused. Requests are
 * tagged when they join the queue so they can later be found by tag. Analytics events and
 * exceptions are written to the log.
 */
package com.Zaltalin.TgApp.libfuncionescomunestg;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Application class: holds the app context, the Volley request queue and its image loader.
 */
public class ClassApplication extends Application {

    private static final String TAG = ClassApplication.class.getSimpleName();
    /**
     * Static so that code with no Context can reach the app; set once in onCreate.
     */
    private static ClassApplication mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized ClassApplication getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        // Returns the application context, which lives as long as the app and not any one screen.
        return mInstance.getApplicationContext();
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Created on first use with the application context and kept for the life of the
            // process.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // Null or empty tags fall back to this class's simple name, so every queued request still
        // has a tag to cancel by.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // LruCache counts entries here, since sizeOf is not overridden, so at most 20 bitmaps
            // are kept by URL and the least recently used one is evicted.
            final LruCache<String, Bitmap> cache = new LruCache<>(20);
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    /**
     * Analytics stand-in: the analytics service is not part of this build, the event is logged.
     */
    public void logAnalyticsEvent(String event, Analytics.Params params) {
        // Params are appended through HashMap's toString, for example {screen=home}; with null
        // params only the event name is logged.
        Log.i(TAG, "analytics " + event + (params != null ? " " + params : ""));
    }

    public void reportException(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
