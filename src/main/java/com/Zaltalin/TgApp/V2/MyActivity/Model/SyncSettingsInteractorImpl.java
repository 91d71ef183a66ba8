/*
 * Backs the sync settings: it clears or reads the Precor preference file, turns Google Fit sync
 * and single Google Fit app sources on and off, and starts or follows a Google Fit sync. Unlinking
 * keeps the main data source consistent: when the removed source is the main one, it is reset to
 * DataSource.NO_DATA_SOURCE. Sync state lives in GoogleFitPreferences and is updated by
 * SyncGoogleFitService. A watcher on the Handler polls it every 500 ms and reports progress, then
 * finish or error.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.GoogleFitPreferences;
import com.Zaltalin.TgApp.V2.MyActivity.Data.MyActivityPreferences;
import com.Zaltalin.TgApp.V2.MyActivity.Service.SyncGoogleFitService;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SyncSettingsInteractorImpl implements ISyncSettingsInteractor {

    private static final long SYNC_WATCHER_DELAY_MILLIS = 500;

    private final Handler handler = new Handler();
    private boolean destroyed = false;

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public void unsyncPrecor(){
        SharedPreferences prefsInfoPrecor = ClassApplication.getContext().getSharedPreferences("PREFS_INFO_PRECOR", Context.MODE_PRIVATE);
        // clear() drops every key, ACCESS_PRECOR included, so isPrecorSync returns false
        // afterwards; commit() writes before returning.
        prefsInfoPrecor.edit().clear().commit();
    }

    @Override
    public boolean isPrecorSync() {
        boolean precorState = ClassApplication.getContext().getSharedPreferences("PREFS_INFO_PRECOR", Context.MODE_PRIVATE)
                .getBoolean("ACCESS_PRECOR", false);
        return precorState;
    }

    @Override
    public void unsyncGoogleFit() {
        DataSource dataSource = MyActivityPreferences.getMainDataSource();
        // The main source is reset only when it is a type-3 source; any other main source is left
        // as it is.
        if (dataSource != null && dataSource.type == 3) {
            MyActivityPreferences.setMainDataSource(DataSource.NO_DATA_SOURCE);
        }
        // Stored flags and app lists are cleared at once, while the service removes stored data in
        // the background.
        GoogleFitPreferences.clear();
        SyncGoogleFitService.purgeDataAsync(ClassApplication.getContext());
    }

    @Override
    public @NonNull Map<String,Boolean> getGoogleFitAppSources(){
        // Every available app appears once, valued true only if it is also synced; synced apps no
        // longer available are left out. For example, available {a,b} and synced {b,c} gives
        // {a=false, b=true}.
        Map<String,Boolean> result = new HashMap<>();
        Set<String> sources = GoogleFitPreferences.getAvailableApps();
        Set<String> syncedSources = GoogleFitPreferences.getSyncedApps();
        for(String source : sources){
            result.put(source, syncedSources.contains(source));
        }
        return result;
    }

    @Override
    public boolean isGoogleFitSynced() {
        return GoogleFitPreferences.isSynchronized();
    }

    @Override
    public boolean isGoogleFitSyncing() {
        return GoogleFitPreferences.isSynchronizing();
    }

    @Override
    public void forceRefreshSyncGoogleFit(ISyncProcessCallback callback){
        // Resets stored state, then syncs the whole window again.
        GoogleFitPreferences.clearLastSyncTime();
        // With isSynchronized cleared, a failed refresh ends in notifySyncError rather than an
        // earlier finished state.
        GoogleFitPreferences.setSynchronized(false);
        syncGoogleFit(callback);
    }

    @Override
    public void syncGoogleFitAppSource(String source) {
        GoogleFitPreferences.addSyncedApp(source);
    }

    @Override
    public void unsyncGoogleFitAppSource(String source) {
        // The main source is reset before the app is removed, so it never names an app that is no
        // longer synced.
        if (isMainDataSource(source)) {
            MyActivityPreferences.setMainDataSource(DataSource.NO_DATA_SOURCE);
        }
        GoogleFitPreferences.removeSyncedApp(source);
    }

    private boolean isMainDataSource(String source) {
        // The result relies on DataSource.equals with a type-3 source, and is false when no main
        // source is stored.
        DataSource dataSource = new DataSource(source, 3);
        return dataSource.equals(MyActivityPreferences.getMainDataSource());
    }

    @Override
    public void syncGoogleFit(final ISyncProcessCallback callback) {
        // Setting the flags before the service starts lets the first watcher run see a sync in
        // progress.
        GoogleFitPreferences.setSynchronizing(true);
        GoogleFitPreferences.setSynchronizingProgress(0f);

        SyncGoogleFitService.syncAsync(ClassApplication.getContext());

        handler.post(new SyncProcessWatcher(callback));
    }

    @Override
    public void listenSyncGoogleFitProcess(final ISyncProcessCallback callback) {
        // Starts nothing; if no sync is running, the first pass reports finish or error right
        // away.
        handler.post(new SyncProcessWatcher(callback));
    }

    private class SyncProcessWatcher implements Runnable {

        private final ISyncProcessCallback callback;

        public SyncProcessWatcher(ISyncProcessCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Keeps reporting progress and rescheduling until the flag clears or destroy() is
            // called. It then sends one finish or error chosen by isSynchronized.
            if (GoogleFitPreferences.isSynchronizing()) {
                if (!destroyed) {
                    callback.notifySyncProgress(GoogleFitPreferences.getSynchronizingProgress());
                    handler.postDelayed(this, SYNC_WATCHER_DELAY_MILLIS);
                }
            } else {
                if (GoogleFitPreferences.isSynchronized()) {
                    callback.notifySyncFinish();
                } else {
                    callback.notifySyncError();
                }
            }
        }

    }
}
