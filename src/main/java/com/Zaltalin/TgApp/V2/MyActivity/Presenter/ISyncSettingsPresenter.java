/*
 * Events that a sync settings screen forwards to its presenter: lifecycle, the Precor and Google
 * Fit switches, per-app Fit sources, Fit connection outcomes, refresh, and the inherited
 * permission results.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Presenter;

import com.Zaltalin.TgApp.V2.MyActivity.Common.GoogleFitPermissionsHelper;

public interface ISyncSettingsPresenter extends GoogleFitPermissionsHelper.ICallback {

    void onCreate();
    void onDestroy();

    void onChangePrecor(boolean state);
    void onChangeGoogleFit(boolean state);

    void onChangeGoogleFitSource(String appSource, boolean state);
    void onGoogleFitConnected();
    void onGoogleFitNoConnection();

    void onRefresh();
}
