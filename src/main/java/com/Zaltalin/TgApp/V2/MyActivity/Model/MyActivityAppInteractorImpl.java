/*
 * Serves one DataSource fixed at construction: unit preferences read from shared preferences,
 * Google Fit sync, and loading of that source's stored data. Sync and data calls act only when the
 * source has type 3; any other type gets notifySyncError or notifyError at once. A sync sets the
 * shared Google Fit flags and starts SyncGoogleFitService. A watcher Runnable on the Handler then
 * polls those flags every 500 ms, so the service and this class share state only through
 * GoogleFitPreferences. destroy() stops further progress polling.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Model;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.GoogleFitData;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.GoogleFitPreferences;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.GoogleFitRealmPersistence;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.IGoogleFitPersistence;
import com.Zaltalin.TgApp.V2.MyActivity.Service.SyncGoogleFitService;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import java.util.List;

public class MyActivityAppInteractorImpl implements IMyActivityAppInteractor {

    private static final String TAG = "MyActivityAppInteractor";

    /**
     * Poll interval for the watcher, so progress reaches the callback at most about twice a
     * second.
     */
    private static final long SYNC_WATCHER_DELAY_MILLIS = 500;

    private static final String UNITS_PREFERENCES = "InfoUnidades";

    private static final String UNIT_M_KEY = "UnidadM";
    private static final String UNIT_M_METRIC_VALUE = "m";
    private static final String UNIT_M_IMPERIAL_VALUE = "ft";

    private static final String UNIT_KG_KEY = "UnidadKg";
    private static final String UNIT_KG_METRIC_VALUE = "Kg";
    private static final String UNIT_KG_IMPERIAL_VALUE = "Lb";

    /**
     * Created with no Looper argument, so it binds to the creating thread's Looper: construction
     * needs a thread with a Looper, and every callback runs on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Set by destroy() and read only by the watcher, which then stops rescheduling itself.
     */
    private boolean destroyed = false;

    private final DataSource dataSource;
    private final IGoogleFitPersistence googleFitPersistence;

    public MyActivityAppInteractorImpl(DataSource dataSource) {
        this.dataSource = dataSource;
        this.googleFitPersistence = new GoogleFitRealmPersistence();
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    // Preferences data

    @Override
    public boolean useMeterUnit() {
        // Meters is the default. A missing key reads as "m", and any value that is neither "m" nor
        // "ft" logs a warning and keeps true.
        boolean result = true;

        String unitM = ClassApplication.getContext()
                .getSharedPreferences(UNITS_PREFERENCES, Context.MODE_PRIVATE)
                .getString(UNIT_M_KEY, UNIT_M_METRIC_VALUE);

        // Case is ignored, so "M" or "FT" also match.
        boolean isMeterUnit = unitM.toUpperCase().equals(UNIT_M_METRIC_VALUE.toUpperCase());
        boolean isFtUnit = unitM.toUpperCase().equals(UNIT_M_IMPERIAL_VALUE.toUpperCase());

        if (isMeterUnit) {
            result = true;
        } else if (isFtUnit) {
            result = false;
        } else {
            Log.w(TAG, "Unknown '" + UNIT_M_KEY + "' value: " + unitM +
                    " (using meters by default)");
        }

        return result;
    }

    @Override
    public boolean useKgUnit() {
        // Same rules as useMeterUnit. A missing key reads as "Kg", "kg" or "LB" match regardless
        // of case, and unknown values fall back to kilograms with a warning.
        boolean result = true;

        String unitKg = ClassApplication.getContext()
                .getSharedPreferences(UNITS_PREFERENCES, Context.MODE_PRIVATE)
                .getString(UNIT_KG_KEY, UNIT_KG_METRIC_VALUE);

        boolean isKgUnit = unitKg.toUpperCase().equals(UNIT_KG_METRIC_VALUE.toUpperCase());
        boolean isLbUnit = unitKg.toUpperCase().equals(UNIT_KG_IMPERIAL_VALUE.toUpperCase());

        if (isKgUnit) {
            result = true;
        } else if (isLbUnit) {
            result = false;
        } else {
            Log.w(TAG, "Unknown '" + UNIT_KG_KEY + "' value: " + unitKg +
                    " (using kg by default)");
        }

        return result;
    }

    @Override
    public boolean useCubicCentimiterUnit() {
        return true; // always cm3
    }

    // Synchronization

    @Override
    public boolean canSynchronize() {
        return isGoogleFit();
    }

    private boolean isGoogleFit() {
        return dataSource.type == 3;
    }

    @Override
    public boolean isSynchronizing() {
        // A source that isn't type 3 never reports a sync in progress.
        return isGoogleFit() ? GoogleFitPreferences.isSynchronizing() : false;
    }

    @Override
    public void synchronize(final ISyncProcessCallback callback) {
        if (isGoogleFit()) {
            // The flags are set before the service starts and before the watcher is posted, so the
            // watcher's first run sees a sync in progress rather than the result of an earlier
            // run.
            GoogleFitPreferences.setSynchronizing(true);
            GoogleFitPreferences.setSynchronizingProgress(0f);

            SyncGoogleFitService.syncAsync(ClassApplication.getContext());

            // The first watcher run happens on a later turn of the Handler, not inside this call.
            handler.post(new GoogleFitSyncProcessWatcher(callback));
        } else {
            callback.notifySyncError();
        }
    }

    @Override
    public void listenSyncProcess(final ISyncProcessCallback callback) {
        if (isGoogleFit()) {
            // Attaches to a sync that may already be running without starting one. If none is
            // running, the first pass reports finish or error at once from isSynchronized.
            handler.post(new GoogleFitSyncProcessWatcher(callback));
        } else {
            callback.notifySyncError();
        }
    }

    /**
     * Polling loop shared by synchronize and listenSyncProcess; each instance reschedules itself
     * until the synchronizing flag clears.
     */
    private class GoogleFitSyncProcessWatcher implements Runnable {

        private final ISyncProcessCallback callback;

        public GoogleFitSyncProcessWatcher(ISyncProcessCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // While syncing, it reports progress and reschedules unless destroyed. Once the flag
            // clears, it gives a single finish or error based on isSynchronized. A run already
            // queued can still deliver that result after destroy().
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

    // Data

    @Override
    public void loadData(final ILoadDataCallback callback) {
        if (isGoogleFit()) {

            // Loads what is stored for dataSource.source and forwards data or error unchanged; the
            // GoogleFitData list is passed on as the interface's List<? extends IAppDayData>.
            googleFitPersistence.loadDataAsync(dataSource.source, new IGoogleFitPersistence.ILoadDataCallback() {
                @Override
                public void notifyData(@Nullable List<GoogleFitData> data) {
                    callback.notifyData(data);
                }

                @Override
                public void notifyError() {
                    callback.notifyError();
                }
            });

        } else {
            callback.notifyError();
        }
    }

}
