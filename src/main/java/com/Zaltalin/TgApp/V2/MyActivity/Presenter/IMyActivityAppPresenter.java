/*
 * Lifecycle and click events an activity-data screen passes to its presenter.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Presenter;

public interface IMyActivityAppPresenter {

    void onCreate();
    void onDestroy();

    void onSynchronizeClick();
    void onScrollToTopClick();
}
