/*
 * Calls the configuration tab view makes on its presenter, including row clicks with the screen
 * density.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter;

public interface IConfigurationTabPresenter {

    void onDestroy();

    void getOptions();

    void onConfigurationItemClick(int position, int densityDpi);

}
