package com.Zaltalin.TgApp.V2.Login.Model;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zaltalin.TgApp.IniciarSesion.Usuario;
import com.Zaltalin.TgApp.V2.Login.Data.InfoCenter;
import com.Zaltalin.TgApp.V2.Login.Data.LoginStaff;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What a login stores: the session that the start (SplashScreenInteractorImpl) restores, the centre picked in premium
 * builds (DatosCentro, read by the pre-registration), and the accounts used on this device, which the account picker
 * lists ("CuentasLogin", kept after a logout).
 */
class LoginPreferences {

    private static final String CUENTAS = "CuentasLogin";

    private static SharedPreferences prefs(String file) {
        return ClassApplication.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    static void saveUser(Usuario usuario) {
        prefs("PreferenciaLogin").edit().putString("accessToken", usuario.getAccessToken())
                .putInt("idCentro", usuario.getIdCentro()).commit();
        prefs("TYPE_LOGIN_SELECT").edit().putString("TAG", "getLoginUser").commit();
    }

    static void saveStaff(LoginStaff staff) {
        prefs("LOGIN_STAFF").edit().putString("TOKEN", staff.getToken()).putInt("ID_CENTRO", staff.getIdCentro()).commit();
        prefs("TYPE_LOGIN_SELECT").edit().putString("TAG", "getLoginStaff").commit();
    }

    static void saveEvo(String auth, String messageResult, String token) {
        prefs("DatosLoginEvo").edit().putString("Auth", auth).putString("MessageResult", messageResult)
                .putString("Token", token).commit();
    }

    static void saveCenter(InfoCenter center) {
        prefs("DatosCentro").edit().putInt("idArrayCentros", center.getId())
                .putString("nombreArrayCentros", center.getNombre()).commit();
    }

    static boolean isFirstAccessDone() {
        return prefs("FIRTS_ACCESS").getBoolean("FIRTS_ACCESS", false);
    }

    /** Adds a login's accounts to the stored ones of that kind; a stored account with the same idField is replaced. */
    static void addAccounts(String kind, String idField, JSONArray accounts) throws JSONException {
        JSONArray stored = new JSONArray(prefs(CUENTAS).getString(kind, "[]"));
        JSONArray all = new JSONArray(accounts.toString());
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < accounts.length(); i++) ids.add(accounts.getJSONObject(i).getString(idField));
        for (int i = 0; i < stored.length(); i++) {
            if (!ids.contains(stored.getJSONObject(i).getString(idField))) all.put(stored.get(i));
        }
        prefs(CUENTAS).edit().putString(kind, all.toString()).commit();
    }

    static <T> List<T> getAccounts(String kind, Class<T[]> type) {
        return Arrays.asList(new Gson().fromJson(prefs(CUENTAS).getString(kind, "[]"), type));
    }
}
