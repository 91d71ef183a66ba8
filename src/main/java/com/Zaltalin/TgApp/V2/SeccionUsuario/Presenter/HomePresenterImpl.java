package com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter;

import com.Zaltalin.TgApp.V2.SeccionUsuario.View.IHome;

/**
 * Presenter of the home screen: sets up its tabs once the view exists.
 */
public class HomePresenterImpl implements IHomePresenter {

    private IHome iHome;

    public HomePresenterImpl(IHome iHome) {
        this.iHome = iHome;
    }

    @Override
    public void onCreate() {
        if (iHome != null) iHome.setupTab();
    }

    @Override
    public void onDestroy() {
        iHome = null;
    }
}
