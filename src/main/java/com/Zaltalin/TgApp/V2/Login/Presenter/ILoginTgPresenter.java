package com.Zaltalin.TgApp.V2.Login.Presenter;

public interface ILoginTgPresenter {

    void onResume();
    void onDestroy();
    void onClickListener(int id, String txtEmail, String txtPassword);
    /** Styles the view for the premium, Evo or plain build. */
    void isPremiunApp();
}
