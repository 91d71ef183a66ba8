/*
 * Lifecycle events the web-page screen's presenter receives from its view.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Presenter;

public interface IConfPrecorPresenter {

    void onResume();
    void onDestroy();
}
