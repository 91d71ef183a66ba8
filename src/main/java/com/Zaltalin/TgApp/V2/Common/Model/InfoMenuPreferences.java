/*
 * Stores and reads the menu settings in one private SharedPreferences file named by
 * GeneralPreferences.InfoMenuFile, and every call reopens it through the application context. save
 * writes the whole set at once, while setReservation and setSecundaryReservation each replace only
 * a type together with its URL. The getters return an empty string for keys never written.
 */
package com.Zaltalin.TgApp.V2.Common.Model;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zaltalin.TgApp.V2.Common.CommonFuctions.GeneralPreferences;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

/**
 * The member's menu permissions and reservation settings, as the server sent them.
 */
public class InfoMenuPreferences {

    private static SharedPreferences prefs() {
        return ClassApplication.getContext().getSharedPreferences(GeneralPreferences.InfoMenuFile.NAME, Context.MODE_PRIVATE);
    }

    public static void save(String integracionDieta, String chat, String premios, String reservationType,
                            String lopdDieta, boolean isQrActive, String secundaryReservationType) {
        // commit writes synchronously. A later save overwrites tipoReserva and
        // tipoReservaSecundaria but leaves the URLs set by the setters untouched.
        prefs().edit().putString("integracionDieta", integracionDieta).putString("chat", chat)
                .putString("premios", premios).putString("tipoReserva", reservationType)
                .putString("lopdDieta", lopdDieta).putBoolean("isQrActive", isQrActive)
                .putString("tipoReservaSecundaria", secundaryReservationType).commit();
    }

    public static void setReservation(String type, String url) {
        prefs().edit().putString("tipoReserva", type).putString("URLReserva", url).commit();
    }

    public static void setSecundaryReservation(String type, String url) {
        prefs().edit().putString("tipoReservaSecundaria", type).putString("URLReservaSecundaria", url).commit();
    }

    public static String getReservationType() {
        return prefs().getString("tipoReserva", "");
    }

    public static String getReservationURL() {
        return prefs().getString("URLReserva", "");
    }
}
