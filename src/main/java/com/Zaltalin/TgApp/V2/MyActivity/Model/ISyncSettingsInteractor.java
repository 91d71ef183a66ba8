/*
 * Contract for the sync settings: clearing the Precor link, switching Google Fit sync and single
 * app sources on or off, and starting or following a Google Fit sync. Sync progress and result
 * arrive through ISyncProcessCallback.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Model;

import android.support.annotation.NonNull;

import java.util.Map;

public interface ISyncSettingsInteractor {

    void destroy();

    void unsyncPrecor();
    boolean isPrecorSync();

    void unsyncGoogleFit();

    /**
     * Maps each available Google Fit app to whether it is currently synced.
     */
    @NonNull Map<String,Boolean> getGoogleFitAppSources();
    void forceRefreshSyncGoogleFit(ISyncProcessCallback callback);
    void syncGoogleFitAppSource(String source);
    void unsyncGoogleFitAppSource(String source);

    boolean isGoogleFitSynced();
    boolean isGoogleFitSyncing();

    void syncGoogleFit(ISyncProcessCallback callback);

    void listenSyncGoogleFitProcess(final ISyncProcessCallback callback);
    interface ISyncProcessCallback {
        void notifySyncProgress(final float progress);
        void notifySyncFinish();
        void notifySyncError();
    }

}
