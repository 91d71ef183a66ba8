/*
 * Requests the diet menus from the web service and turns the reply into Menu objects for the
 * listener. getMenus stores the listener and posts the request under a fixed tag; the response
 * arrives in onResponseJSONObject, which unwraps it with MemberRequest.result and parses the list
 * with Gson. Any failure on the way, including a null result or a parse error, goes through
 * onError to the same listener, and cancelGetMenus cancels by that tag.
 */
package com.Zaltalin.TgApp.V2.Nutrition.Model;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Nutrition.Data.Menu;
import com.Zaltalin.TgApp.Volley.ListenerRequest;
import com.Zaltalin.TgApp.Volley.MemberRequest;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Diet web service, with the member's session (PreferenciaLogin accessToken, idCentro).
 */
public class NutritionInteractorImpl implements INutritionInteractor, ListenerRequest {

    /**
     * Used both to tag the request and to cancel it, so the two must match.
     */
    private static final String taskGetMenus = "taskGetMenus";
    /**
     * Replaced on each getMenus call; a response is always reported to the last listener given.
     */
    private onFinishedListener listener;

    @Override
    public void getMenus(onFinishedListener listener) {
        this.listener = listener;
        try {
            // The request body is an empty JSON object.
            MemberRequest.post(this, R.string.url_get_menus_dieta, new JSONObject(), taskGetMenus);
        } catch (Exception e) {
            // A failure to send is reported like a failed response.
            onError(e.getMessage(), "");
        }
    }

    @Override
    public void cancelGetMenus() {
        ClassApplication.getInstance().getRequestQueue().cancelAll(taskGetMenus);
    }

    @Override
    public void onResponseJSONObject(JSONObject response, String tag) {
        try {
            JSONObject result = MemberRequest.result(response);
            // A null result is reported as an error.
            if (result == null) {
                onError("", "");
                return;
            }
            // The "d" field holds the list as JSON text, which Gson parses into an array; it is
            // then copied into a mutable ArrayList.
            listener.onSuccessGetMenus(new ArrayList<>(Arrays.asList(new Gson().fromJson(result.getString("d"), Menu[].class))));
        } catch (Exception e) {
            onError(e.getMessage(), "");
        }
    }

    @Override
    public void onResponseJSONArray(JSONArray response, String tag) {
    }

    @Override
    public void onError(String response, String code) {
        // Whatever the cause, the listener gets the text of one fixed string resource; the
        // response and code passed here are not used.
        listener.onError(ClassApplication.getContext().getString(R.string.txt_error_load_training));
    }
}
