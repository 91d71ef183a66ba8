package com.Zaltalin.TgApp.V2.Ads.Model;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

/**
 * The id of the last ad shown, so that it is not shown again.
 */
public class AdsPreferences {

    private static SharedPreferences prefs() {
        return ClassApplication.getContext().getSharedPreferences("AdsPreferences", Context.MODE_PRIVATE);
    }

    public static int getIdAds() {
        return prefs().getInt("idAds", -1);
    }

    public static void setIdAds(int idAds) {
        prefs().edit().putInt("idAds", idAds).commit();
    }
}
