/*
 * The calls a sync-settings presenter makes on its view: switch states, refresh button, source
 * list, navigation, Google Fit steps, progress and errors.
 */
package com.Zaltalin.TgApp.V2.MyActivity.View;

import android.support.annotation.StringRes;

import java.util.Map;

public interface ISyncSettingsView {

    void checkedStatePrecor(boolean checked);
    void checkedStateGoogleFit(boolean checked);

    void enableRefresh();
    void disableRefresh();

    void showGoogleFitSources(Map<String, Boolean> sources);

    void navigateToConfigurationPrecor();

    void askGoogleFitPermissions();
    void launchGoogleFitClient();

    void showLoadingGoogleFit(float progress);
    /**
     * Takes a string resource id, not the message text.
     */
    void showGoogleFitError(@StringRes int msgResId);
}
