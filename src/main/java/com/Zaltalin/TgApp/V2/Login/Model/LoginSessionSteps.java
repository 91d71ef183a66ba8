package com.Zaltalin.TgApp.V2.Login.Model;

import com.Zaltalin.TgApp.V2.Screen.Model.ISplashScreenInteractor;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

/**
 * How the login form and the account picker hear the start's session steps (SplashScreenInteractorImpl): the member's
 * info, the staff menu or the Evo info done lead to toMain(); their general failures are an onError().
 */
abstract class LoginSessionSteps implements ISplashScreenInteractor.onFinishedListener {

    /** The end of the session steps: the main screen, or first the tutorials while the first access is not recorded. */
    abstract void toMain();

    static void cancel(String tag) {
        try {
            ClassApplication.getInstance().getRequestQueue().cancelAll(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessCheckLogin(String tagLogin) {
    }

    @Override
    public void onSuccessGetInfo() {
        toMain();
    }

    @Override
    public void onSuccessGetMenu() {
        toMain();
    }

    @Override
    public void onNavigateToMainActivity(boolean existeEvo, boolean existeTg, String TAGLogin) {
        toMain();
    }

    @Override
    public void onErrorGeneralGetInfo() {
        onError();
    }

    @Override
    public void onErrorGeneralGetMenu() {
        onError();
    }
}
