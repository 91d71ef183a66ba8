package com.Zaltalin.TgApp.V2.Screen.Presenter;

/**
 * Interfaz que se encarga de definir los métodos que tendrá el presentador de esta actividad
 *
 * Estos métodos son los métodos justos que tendrá la clase actividad para consumir los recursos
 * de la clase que implemente esta interfaz.
 */
@SuppressWarnings("ALL")
public interface ISplashScreenPresenter {

    /**
     * onDestroy cancels every pending request. After it, all other methods do nothing.
     */
    void onResume();
    void onDestroy();
    void deleteCacheApp();
    void checkLogin();
    void getInfo();
    void getMenu();
    void navigateToViewLogin();
    void navigateToTutorialsLogin();
    void navigateToListCenter();
    void navigateToMain();
    void savedMenuApp(boolean existeEvo, boolean existeTg);
    /**
     * The tag is passed to the interactor unchanged.
     */
    void getInfoEvo(String TagLogin);

}
