/*
 * Background service that copies Google Fit history into local persistence or purges it, handling
 * one intent at a time on the IntentService worker thread. syncAsync and purgeDataAsync start it
 * with an action. A sync builds or reuses a GoogleApiClient, blocks in waitAPI until a connection
 * callback clears the waitAPI flag, then reads one day at a time from a start day through today.
 * Progress, the synchronizing flag, the last sync time and the available apps are shared with the
 * rest of the app through GoogleFitPreferences. A failure inside the sync clears those preferences
 * and reports the exception.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.Zaltalin.TgApp.V2.Common.CommonFuctions.DateFunctions;
import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.GoogleFitAPIHelper;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.GoogleFitData;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.GoogleFitPreferences;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.GoogleFitRealmPersistence;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.IGoogleFitPersistence;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SyncGoogleFitService extends IntentService implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {


    private static final String TAG = "SyncGoogleFitService";

    private static final String SYNC_ACTION = "synchronize";
    private static final String PURGE_ACTION = "purge";

    /**
     * Timeout in milliseconds passed to each per-day Google Fit read.
     */
    private static final long GOOGLE_FIT_TIMEOUT = TimeUnit.MINUTES.toMillis(1);

    /**
     * A sync requested within this margin after the last successful one is skipped.
     */
    private static final long MARGIN_TO_NEW_SYNC = TimeUnit.MINUTES.toMillis(5);
    /**
     * The window reaches back this many days before today, and stored data older than its start is
     * purged on each sync.
     */
    private static final int MAX_DAYS_TO_SYNC = 30;

    private GoogleApiClient googleFitClient;

    private static final String SERVICE_NAME = "SyncGoogleFitService";

    private final IGoogleFitPersistence persistence = new GoogleFitRealmPersistence();

    /**
     * The connection callbacks set this and the worker thread in onHandleIntent reads it, so it is
     * atomic.
     */
    private final AtomicBoolean isConnected = new AtomicBoolean(false);
    /**
     * True while a connection attempt is pending. waitAPI() polls until a connection callback, or
     * the missing-permission branch, clears it.
     */
    private final AtomicBoolean waitAPI = new AtomicBoolean(true);

    public static void syncAsync(Context context) {
        Intent starter = new Intent(context, SyncGoogleFitService.class);
        starter.setAction(SYNC_ACTION);
        context.startService(starter);
    }

    public static void purgeDataAsync(Context context) {
        Intent starter = new Intent(context, SyncGoogleFitService.class);
        starter.setAction(PURGE_ACTION);
        context.startService(starter);
    }

    public SyncGoogleFitService() {
        super(SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent or a null action becomes the empty string, which falls to the default
        // branch and is only logged.
        String action = intent != null ? intent.getAction() != null ? intent.getAction() : "" : "";
        switch (action) {
            case SYNC_ACTION:
                Log.d(TAG, "Google Fit synchronization launched.");

                buildFitnessClient();

                synchronize();

                break;
            case PURGE_ACTION:
                Log.d(TAG, "Google Fit purge launched.");

                tryToPurge();

                break;
            default:
                Log.w(TAG, "Unknown received action: " + action);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any exception thrown by disconnect while the service stops is ignored.
        if (googleFitClient != null) {
            try {
                googleFitClient.disconnect();
            } catch (Exception ignore) {}
        }
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    private void buildFitnessClient() {
        // Both flags are reset before every sync, so the outcome of a previous intent is not
        // reused.
        waitAPI.set(true);

        isConnected.set(false);

        if (googleFitClient == null) {
            // Without both permissions no client is built; the Fit preferences are cleared and
            // synchronize then finds isConnected false.
            if (hasPermission("android.permission.ACCESS_FINE_LOCATION") &&
                    hasPermission("android.permission.BODY_SENSORS")) {
                // Create the Google API Client
                googleFitClient = new GoogleApiClient.Builder(this)
                        .addApi(Fitness.HISTORY_API)
                        .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.read"))
                        .addScope(new Scope("https://www.googleapis.com/auth/fitness.body.read"))
                        .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.read"))
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();

                googleFitClient.connect();
            } else {
                GoogleFitPreferences.clear();
                // No client will connect, so stop waiting for the API
                waitAPI.set(false);
            }
        } else if (googleFitClient != null && googleFitClient.isConnected()) {
            // A client kept from an earlier intent that is still connected counts as connected at
            // once; any other kept client counts as failed and is not reconnected.
            onConnected(null);
        } else {
            onConnectionFailed(null);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        isConnected.set(true);
        waitAPI.set(false);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspension also ends the wait and leaves isConnected unchanged.
        waitAPI.set(false);
    }

    @Override
    public void onConnectionFailed(@Nullable ConnectionResult connectionResult) {
        waitAPI.set(false);
    }

    private void synchronize() {
        // The synchronizing flag is set before waiting and cleared at the end on every path,
        // including the early return, the catch and the not-connected branch.
        GoogleFitPreferences.setSynchronizing(true);

        waitAPI();

        if (isAPIConnected()) {
            try {
                int pendingDays, syncDays;
                int endYear, endMonth, endDay;
                int currentYear, currentMonth, currentDay;

                Calendar cal = DateFunctions.getCalendarForNow();

                long now = cal.getTimeInMillis();
                long lastSyncTime = GoogleFitPreferences.getLastSyncTime();
                // Example: last sync at 10:00 and now at 10:04 gives 10:05 >= 10:04, so nothing is
                // fetched.
                if (lastSyncTime + MARGIN_TO_NEW_SYNC >= now) {
                    Log.d(TAG, "Nothing to sync.");

                    GoogleFitPreferences.setSynchronizing(false);
                    return;
                }

                // The end marker is tomorrow's date; the loop stops when the current day reaches
                // it, so today is still read.
                cal.add(Calendar.DATE, 1);
                endYear = cal.get(Calendar.YEAR);
                endMonth = cal.get(Calendar.MONTH);
                endDay = cal.get(Calendar.DAY_OF_MONTH);
                // Back to today
                cal.add(Calendar.DATE, -1);

                cal.add(Calendar.DATE, -MAX_DAYS_TO_SYNC);
                long maxStartTime = cal.getTimeInMillis();
                currentYear = cal.get(Calendar.YEAR);
                currentMonth = cal.get(Calendar.MONTH);
                currentDay = cal.get(Calendar.DAY_OF_MONTH);

                purgeDataBefore(maxStartTime);

                // If the last sync falls inside the window, only the day of that sync is purged
                // and reading resumes from that day, so days stored earlier are not fetched again;
                // otherwise all stored data is purged and the full window is read.
                if (maxStartTime < lastSyncTime) {
                    cal.setTimeInMillis(lastSyncTime);
                    currentYear = cal.get(Calendar.YEAR);
                    currentMonth = cal.get(Calendar.MONTH);
                    currentDay = cal.get(Calendar.DAY_OF_MONTH);

                    purgeLastDay(currentYear, currentMonth, currentDay);
                } else {
                    // Clear previous historical data
                    purge();
                }

                // Whole days from the start day to the end of today. Example: a full window gives
                // 31 days, from 30 days ago through today.
                DateFunctions.setTimeToBeginningOfDay(cal);
                // The day count is truncated toward zero. Example: resuming from the start of
                // yesterday with now at noon gives 2.5 days, truncated to 2, which is yesterday
                // and today.
                pendingDays = (int) TimeUnit.DAYS.convert(
                        now + TimeUnit.DAYS.toMillis(1) - cal.getTimeInMillis(),
                        TimeUnit.MILLISECONDS);
                syncDays = 0;

                GoogleFitPreferences.setSynchronizingProgress(0);
                do {
                    // If another component clears the synchronizing flag, this throws; the catch
                    // then clears the Fit preferences and reports the exception.
                    if (!GoogleFitPreferences.isSynchronizing()) {
                        throw new IllegalStateException("Abort synchronization because global sync state is unsync");
                    }

                    Map<String, GoogleFitData> dataMap = GoogleFitAPIHelper.getData(googleFitClient,
                            currentYear, currentMonth, currentDay, GOOGLE_FIT_TIMEOUT);
                    // A null map counts as a failed read, and the whole sync fails instead of
                    // skipping that day.
                    if (dataMap == null) {
                        throw new IllegalStateException("There was an error retrieving data from Google Fit");
                    }
                    if (!dataMap.isEmpty()) {
                        // Exception: Checking the source existence because the sync tool Google Fit
                        //            could send data about any app not installed on phone.
                        Set<String> unknownAppSources = new HashSet<>();
                        for (String appSource : dataMap.keySet()) {
                            if (!DataSource.isInstalledInThisDevice(this, appSource)) {
                                unknownAppSources.add(appSource);
                            }
                        }
                        for (String unknownApp : unknownAppSources) {
                            dataMap.remove(unknownApp);
                        }

                        // Only sources installed on this device are recorded as available and
                        // saved.
                        GoogleFitPreferences.addAvailableApps(dataMap.keySet());

                        persistence.saveData(dataMap.values());
                    }

                    syncDays++;

                    // Percent of days done. Example: 3 of 31 days gives about 9.7.
                    float progress = (((float) syncDays / (float) pendingDays)) * 100;

                    GoogleFitPreferences.setSynchronizingProgress(progress);

                    Log.d(TAG, "Synchronized data process: " + dataMap.size() + " / Progress: " + syncDays + "/" + pendingDays);

                    cal.add(Calendar.DATE, 1);
                    currentYear = cal.get(Calendar.YEAR);
                    currentMonth = cal.get(Calendar.MONTH);
                    currentDay = cal.get(Calendar.DAY_OF_MONTH);
                }
                while (currentYear != endYear || currentMonth != endMonth || currentDay != endDay);

                // The stored last sync time is the moment this run began, and it is written only
                // after every day has been read.
                GoogleFitPreferences.setLastSyncTime(now);

                GoogleFitPreferences.setSynchronized(true);

                android.util.Log.d(TAG, "Synchronization finished successfully");
            } catch (Exception ex) {
                android.util.Log.e(TAG, "Error", ex);

                GoogleFitPreferences.clear();

                ClassApplication.getInstance().reportException(ex);
            }
        } else {
            android.util.Log.e(TAG, "Google Fit is not available");
        }

        GoogleFitPreferences.setSynchronizing(false);
    }

    private void purgeLastDay(int year, int month, int day) throws IGoogleFitPersistence.PersistenceException {
        persistence.purgeData(year, month, day);
    }

    private void purge() throws IGoogleFitPersistence.PersistenceException {
        persistence.purgeData();
    }

    private void purgeDataBefore(long time) throws IGoogleFitPersistence.PersistenceException {
        persistence.purgeDataBefore(time);
    }

    private void tryToPurge() {
        try {
            // Clear all historical data
            persistence.purgeData();
        } catch (Exception ex) {
            android.util.Log.e(TAG, "Error", ex);

            GoogleFitPreferences.clearLastSyncTime();

            ClassApplication.getInstance().reportException(ex);
        }
    }

    private void waitAPI() {
        while (waitAPI.get()) {
            // Polls every 500 ms until a connection callback, or the branch without permissions,
            // clears the flag.
            SystemClock.sleep(500);
        }
    }

    private boolean isAPIConnected() {
        return isConnected.get();
    }
}
