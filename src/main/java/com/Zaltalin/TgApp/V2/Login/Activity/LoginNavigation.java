package com.Zaltalin.TgApp.V2.Login.Activity;

import android.app.Activity;
import android.content.Intent;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Ads.Activity.AdsActivity;
import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.V2.Main.Activity.MainActivity;
import com.Zaltalin.TgApp.V2.Tutorials.Activity.ContainerTutorials;

/**
 * The screens both the login form and the account picker open; open() puts one in place of the calling screen.
 */
final class LoginNavigation {

    static void open(Activity from, Intent intent) {
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        from.finish();
    }

    static void openTutorials(Activity from, String TAG) {
        open(from, new Intent(from, ContainerTutorials.class).putExtra("TAG", TAG));
    }

    /** The main screen for the access TAG (its TIPO_ACCESO). */
    static void openMain(Activity from, String TAG, boolean existeEvo, boolean existeTg) {
        open(from, new Intent(from, MainActivity.class).putExtra("ExisteEvo", existeEvo).putExtra("ExisteTg", existeTg)
                .putExtra("variableSocio", "0").putExtra("TIPO_ACCESO", TAG));
    }

    static void openAds(Activity from, Ads ads, String TAG) {
        open(from, new Intent(from, AdsActivity.class).putExtra("TAG", TAG).putExtra("ADS", ads));
    }

    /** The pre-registration at the centre (Custom.Promociones.PreInscripciones); the calling screen stays open behind it. */
    static void openCreateAccount(Activity from) {
        from.startActivity(new Intent().setClassName(from, "com.Zaltalin.TgApp.Custom.Promociones.PreInscripciones"));
    }
}
