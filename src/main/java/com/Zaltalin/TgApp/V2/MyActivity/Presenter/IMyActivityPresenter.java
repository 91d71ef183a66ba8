/*
 * Create and resume events a data-source screen passes to its presenter.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Presenter;

public interface IMyActivityPresenter {

    void onCreate();
    void onResume();
}
