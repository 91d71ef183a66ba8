package com.Zaltalin.TgApp.Volley;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web-service calls made with the member's session (PreferenciaLogin accessToken, idCentro), whose answers
 * come in a "d" envelope with "Result" ("0" = success) and the data in its own "d".
 */
public class MemberRequest {

    /** Adds the session to params and posts them to url (a string resource) under TAG. */
    public static void post(ListenerRequest listener, int url, JSONObject params, String TAG) throws JSONException {
        Context context = ClassApplication.getContext();
        SharedPreferences prefsLogin = context.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE);
        params.put("accessToken", prefsLogin.getString("accessToken", ""));
        params.put("idCentro", prefsLogin.getInt("idCentro", 0));
        new WSRequest(listener).RequestPOSTJsonObject(context.getString(url), params, TAG);
    }

    /** The answer's envelope, or null when its Result is not "0". */
    public static JSONObject result(JSONObject response) throws JSONException {
        JSONObject result = new JSONObject(response.getString("d"));
        return result.getString("Result").equals("0") ? result : null;
    }
}
