/*
 * Presenter for the screen that loads a web page: on the first resume after creation it reads the
 * logged-in member's id from the PreferenciaLogin preferences and hands it to the view once.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Presenter;

import android.content.Context;

import com.Zaltalin.TgApp.V2.MyActivity.View.IConfPrecorView;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

/**
 * Opens the Precor link page once, for the logged-in member's id.
 */
public class ConfPrecorPresenterImpl implements IConfPrecorPresenter {

    private IConfPrecorView view;
    /**
     * Set on the first load so later resumes do not reload the page.
     */
    private boolean loaded = false;

    public ConfPrecorPresenterImpl(IConfPrecorView view) {
        this.view = view;
    }

    @Override
    public void onResume() {
        // Skipped once onDestroy has cleared the view.
        if (view != null && !loaded) {
            loaded = true;
            view.loadWebViewPrecor(ClassApplication.getContext()
                    .getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).getString("idSocio", ""));
        }
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
