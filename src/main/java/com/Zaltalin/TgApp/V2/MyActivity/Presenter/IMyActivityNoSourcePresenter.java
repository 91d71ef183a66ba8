/*
 * The single click a screen with no data source passes on.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Presenter;

public interface IMyActivityNoSourcePresenter {

    void onSelectDataSourceClick();
}
