/*
 * Presenter calls for the container screen, which resumes on a menu position.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter;

public interface IViewContainerPresenter {

    void onDestroy();

    void onResume(int positionOptionMenu);

}
