/*
 * Contract between the home screen and its presenter: onCreate once the view exists, onDestroy
 * when it goes.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter;

public interface IHomePresenter {

    void onCreate();

    void onDestroy();
}
