/*
 * Contract for one data source's screen. It covers unit preferences and starting or following a
 * sync, whose progress and outcome arrive through ISyncProcessCallback. It also covers
 * asynchronous loading of day data through ILoadDataCallback.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Model;

import android.support.annotation.Nullable;

import com.Zaltalin.TgApp.V2.MyActivity.Data.IAppDayData;

import java.util.List;

public interface IMyActivityAppInteractor {

    void destroy();

    // Preferences data

    boolean useMeterUnit(); // m or ft
    boolean useKgUnit(); // kg or lb
    boolean useCubicCentimiterUnit(); // cm3

    // Synchronization

    boolean canSynchronize();
    boolean isSynchronizing();
    void synchronize(ISyncProcessCallback callback);

    void listenSyncProcess(final ISyncProcessCallback callback);
    /**
     * A run reports any number of progress values, then notifySyncFinish or notifySyncError.
     */
    interface ISyncProcessCallback {
        void notifySyncProgress(final float progress);
        void notifySyncFinish();
        void notifySyncError();
    }

    // Data

    void loadData(final ILoadDataCallback callback);
    interface ILoadDataCallback {
        /**
         * The list may be null even on success.
         */
        void notifyData(final @Nullable List<? extends IAppDayData> data);
        void notifyError();
    }

}
