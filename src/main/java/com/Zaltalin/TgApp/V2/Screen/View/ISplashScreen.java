package com.Zaltalin.TgApp.V2.Screen.View;

import com.Zaltalin.TgApp.V2.Ads.Data.Ads;

/**
 * Esta interfaz se encarga de definir los métodos que la clase que se encarga de la view nos
 * ofrece para que podamos comunicarnos mediante el presenter con esta.
 */
@SuppressWarnings("ALL")
public interface ISplashScreen {

    //Métodos para navegar a través de las actividades de la app
    void navigateToViewLogin();
    void navigateToListCenter();
    void navigateToMain();
    void navigateToTutorialLogin();
    //Metodo cuando existe publicidad
    void navigateToAdsView(Ads ads);

    //Lógica de control
    void accessLoginUser();
    void accessLoginStaff();
    /**
     * Receives the tag from the interactor's login check, unchanged by the presenter.
     */
    void openApp(String TAGLogin);
    
    //Métodos para mostrar la interfaz
    void showProgressBar();
    /**
     * The presenter calls this before forwarding results, except for the login check, ads
     * navigation and onErrorGetMenu.
     */
    void hideProgressBar();
    void onError();
    void onError(String mensaje);
    void onErrorGetMenu();
    void navigateToMainActivity(boolean existeEvo, boolean existeTg, String TAGLogin);
}
