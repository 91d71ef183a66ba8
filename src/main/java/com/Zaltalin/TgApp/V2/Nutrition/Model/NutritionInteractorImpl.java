package com.Zaltalin.TgApp.V2.Nutrition.Model;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Nutrition.Data.Menu;
import com.Zaltalin.TgApp.Volley.ListenerRequest;
import com.Zaltalin.TgApp.Volley.WSRequest;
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

    private static final String taskGetMenus = "taskGetMenus";
    private onFinishedListener listener;

    @Override
    public void getMenus(onFinishedListener listener) {
        this.listener = listener;
        try {
            Context context = ClassApplication.getContext();
            SharedPreferences prefsLogin = context.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE);
            JSONObject params = new JSONObject();
            params.put("accessToken", prefsLogin.getString("accessToken", ""));
            params.put("idCentro", prefsLogin.getInt("idCentro", 0));
            new WSRequest(this).RequestPOSTJsonObject(context.getString(R.string.url_get_menus_dieta), params, taskGetMenus);
        } catch (Exception e) {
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
            JSONObject result = new JSONObject(response.getString("d"));
            if (!result.getString("Result").equals("0")) {
                onError("", result.getString("Result"));
                return;
            }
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
        listener.onError(ClassApplication.getContext().getString(R.string.txt_error_load_training));
    }
}
