/*
 * Runs SplashScreenInteractorImpl.checkLogin against preference files that are filled one at a
 * time, and checks which login tag it reports. Only onSuccessCheckLogin is recorded; every other
 * listener callback is ignored.
 */
package com.Zaltalin.TgApp.V2.Screen;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.V2.Screen.Model.ISplashScreenInteractor;
import com.Zaltalin.TgApp.V2.Screen.Model.SplashScreenInteractorImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order in which the start picks the stored session: first match wins. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenCheckLoginTest {

    private String tag;

    /**
     * Reads tag right after the call, so it relies on checkLogin reporting before it returns;
     * otherwise the value from the previous check would come back.
     */
    private String check() {
        new SplashScreenInteractorImpl().checkLogin(new ISplashScreenInteractor.onFinishedListener() {
            public void onSuccessCheckLogin(String tagLogin) { tag = tagLogin; }
            public void onSuccessGetInfo() { }
            public void onSuccessGetMenu() { }
            public void onError() { }
            public void onError(String m) { }
            public void onErrorGeneralGetInfo() { }
            public void onErrorGeneralGetMenu() { }
            public void onErrorGetMenu() { }
            public void onNavigateToMainActivity(boolean existeEvo, boolean existeTg, String tagLogin) { }
            public void onSuccessNavigateToAdsView(Ads ads) { }
        });
        return tag;
    }

    /**
     * Booleans are stored as booleans and anything else is cast to String. commit writes
     * synchronously, so the next check sees the value.
     */
    private void put(String file, String key, Object value) {
        android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value); else e.putString(key, (String) value);
        e.commit();
    }

    @Test
    public void sessionsArePickedInOrder() {
        // Preferences accumulate through the test, so each new session sits on top of the earlier
        // ones. After the staff token is added, the custom and evo tokens are still present, yet
        // getLoginStaff is reported, so staff outranks them and the member token outranks all.
        assertEquals("firtsAccess", check());
        put("FIRTS_ACCESS", "FIRTS_ACCESS", true);
        assertEquals("", check());
        put("DatosLoginEvo", "Token", "evo");
        assertEquals("getLoginEvo", check());
        put("Token_UsuarioTgCustom", "tokenUsuarioTgCustom", "custom");
        assertEquals("getLoginCustom", check());
        put("LOGIN_STAFF", "TOKEN", "staff");
        assertEquals("getLoginStaff", check());
        put("PreferenciaLogin", "accessToken", "user");
        assertEquals("getLoginUser", check());
    }
}
