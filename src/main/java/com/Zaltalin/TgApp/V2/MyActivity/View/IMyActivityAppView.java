/*
 * Activity-data screen: units, the sync control, sync progress and errors, scrolling and the list
 * of per-day data.
 */
package com.Zaltalin.TgApp.V2.MyActivity.View;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.Zaltalin.TgApp.V2.MyActivity.Data.IAppDayData;

import java.util.List;

public interface IMyActivityAppView {

    void setUnits(boolean meter, boolean kg, boolean cm3);

    void enableSynchronization();
    void disableSynchronization();

    /**
     * Progress 0-100 while a sync runs; -1 when idle.
     */
    void showSynchronizing(float progress);
    /**
     * Takes a string resource id, not the message text.
     */
    void showSynchronizingError(@StringRes int msgResId);

    void scrollToTop();

    /**
     * The list may be null.
     */
    void showData(@Nullable List<? extends IAppDayData> data);
}
