/*
 * Contract between the login presenter and its model. Each start method takes the listener that
 * receives every outcome of that request and of the session steps it leads to. Each cancel method
 * stops one request or follow-up step by name. onError() carries no text while onError(String)
 * carries a server message, and the two forgot-password successes differ the same way.
 */
package com.Zaltalin.TgApp.V2.Login.Model;

import com.Zaltalin.TgApp.V2.Ads.Data.Ads;

public interface ILoginTgInteractor {

    interface onFinishedListener {
        void onError();
        void onError(String message);
        /** No member or staff account with that email. */
        void onErrorDownUser();
        /** The email is known but the password is wrong. */
        void onErrorLoginUser();
        /** The login answered several accounts: the picker follows. */
        void onSuccessGetLoginTgUser(String TAG, boolean existeEvo, boolean existeTg, String auth, String messageResult, String tokenEvo);
        /**
         * Several staff accounts answered: the staff picker follows.
         */
        void onSuccessGetLoginTgStaff(String TAG);
        void onSuccessForgetPassword();
        void onSuccessForgetPassword(String message);
        void onErrorForgetPassword();
        /**
         * First access not yet done: the tutorials come first.
         */
        void onNavigateToContainerTutorialLoginUser(String TAG);
        void onNavigateToContainerTutorialLoginStaff(String TAG);
        void onNavigateToMainActivity(String TAG, boolean existeEvo, boolean existeTg, String auth, String messageResult, String tokenEvo);
        void onErrorGetMenu();
        void onSuccessNavigateToAdsView(Ads ads, String TAG);
    }

    void loginEvo(onFinishedListener listener, String email, String password);
    void getLoginTgUser(onFinishedListener listener, String email, String password);
    void getLoginStaff(onFinishedListener listener, String email, String password);
    void getForgetPassword(onFinishedListener listener, String email);
    void cancelWSGetLoginUser();
    void cancelWSGetLoginStaff();
    void cancelWSGetForgetPassword();
    void cancelTaskRenewPasswordEvo();
    void cancelTaskLoginEvo();
    void cancelWSGetMenu();
    void cancelTaskLoginEvoTg();
    void cancelTaskGetAds();
}
