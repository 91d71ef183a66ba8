/*
 * Builds the request body from whichever session is stored, posts it through WSRequest and reports
 * back through onFinishedListenerAds. The caller's TAG is kept in a field and returned with every
 * answer so the caller can tell which flow asked; a second call before the first answers
 * overwrites it. Answers arrive in onResponseJSONObject or onError, and taskGetAdvertising is both
 * the request's tag and what cancelTaskGetAdvertising cancels on the shared queue.
 */
package com.Zaltalin.TgApp.V2.Ads.Model;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.Volley.ListenerRequest;
import com.Zaltalin.TgApp.Volley.WSRequest;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the centre's current ad for the member or, without a member session, for the staff session.
 */
public class AdsModuleImpl implements IAdsModule, ListenerRequest {

    /**
     * Volley tag shared by the request and its cancellation.
     */
    private static final String taskGetAdvertising = "taskGetAdvertising";
    private final onFinishedListenerAds listener;
    private String TAG;

    public AdsModuleImpl(onFinishedListenerAds listener) {
        this.listener = listener;
    }

    @Override
    public void getAdvertising(String utcDate, String TAG) {
        this.TAG = TAG;
        try {
            Context context = ClassApplication.getContext();
            SharedPreferences prefsLogin = context.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE);
            SharedPreferences prefsStaff = context.getSharedPreferences("LOGIN_STAFF", Context.MODE_PRIVATE);
            JSONObject params = new JSONObject();
            String token = prefsLogin.getString("accessToken", "");
            // A stored member token wins; only when it is empty is the staff session used, with
            // its own key casing ("Token", "IdCentro"). A missing centre id is sent as 0.
            if (!token.equals("")) {
                params.put("accessToken", token);
                params.put("idCentro", prefsLogin.getInt("idCentro", 0));
            } else {
                params.put("Token", prefsStaff.getString("TOKEN", ""));
                params.put("IdCentro", prefsStaff.getInt("ID_CENTRO", 0));
            }
            params.put("date", utcDate);
            new WSRequest(this).RequestPOSTJsonObject(context.getString(R.string.url_get_ads), params, taskGetAdvertising);
        } catch (Exception e) {
            // Failures while building the request reach the listener with an empty code, as parse
            // failures below do.
            listener.onErrorAds(e.getMessage(), "", TAG);
        }
    }

    @Override
    public void cancelTaskGetAdvertising() {
        ClassApplication.getInstance().getRequestQueue().cancelAll(taskGetAdvertising);
    }

    @Override
    public void onResponseJSONObject(JSONObject response, String tag) {
        try {
            // The answer is wrapped twice: "d" holds a JSON string whose "Result" is "0" on
            // success and whose own "d" holds the ad as another JSON string. Any other Result goes
            // on as the error code with an empty message.
            JSONObject result = new JSONObject(response.getString("d"));
            if (!result.getString("Result").equals("0")) {
                listener.onErrorAds("", result.getString("Result"), TAG);
                return;
            }
            JSONObject ad = new JSONObject(result.getString("d"));
            // "id" is required and throws into the catch if absent; the other fields fall back to
            // "" through optString, which is why AdsActivity can test the image URL with isEmpty.
            listener.onSuccessGetAdvertising(new Ads(ad.getInt("id"), ad.optString("titulo"),
                    ad.optString("texto"), ad.optString("urlImagen")), TAG);
        } catch (Exception e) {
            listener.onErrorAds(e.getMessage(), "", TAG);
        }
    }

    @Override
    public void onResponseJSONArray(JSONArray response, String tag) {
    }

    @Override
    public void onError(String response, String code) {
        // Network and server errors from WSRequest are passed on unchanged with the stored TAG.
        listener.onErrorAds(response, code, TAG);
    }
}
