/*
 * Keeps Google Fit sync state in the private SharedPreferences file named by GOOGLE_FIT_PREFS_KEY.
 * The state covers the packages seen as available, the packages chosen for syncing, the last sync
 * time, a synchronizing flag with its progress, and a synchronized flag. Every method opens the
 * file from the application context returned by ClassApplication.getContext(). Every write commits
 * synchronously, so the next read in any method sees it. Set getters return a new HashSet, and set
 * updates read, copy, modify and write back the whole set.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GoogleFitPreferences {

    /**
     * An immutable empty default, which is why every stored set is copied into a HashSet before it
     * is modified.
     */
    public static final Set<String> NO_APPS = Collections.emptySet();
    public static final String AVAILABLE_APPS_KEY = "AvailableApps";
    public static final String SYNCED_APPS_KEY = "SyncedApps";

    /**
     * 0 means no sync time has been stored, whether never set, removed by clearLastSyncTime, or
     * wiped by clear.
     */
    public static final long NO_SYNC_TIME = 0;
    public static final String LAST_SYNC_TIME_KEY = "LastSyncTime";

    public static final float NO_PROGRESS = 0;
    public static final String SYNCHRONIZING_PROGRESS_KEY = "SynchronizingProgress";
    public static final String SYNCHRONIZING_KEY = "Synchronizing";

    public static final String SYNCHRONIZED_KEY = "Synchronized";

    public static final String GOOGLE_FIT_PREFS_KEY = "GoogleFitPreferences";

    /**
     * Removes every key in this file, so all getters return their defaults afterwards.
     */
    public static void clear() {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    public static void addAvailableApps(Set<String> apps) {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE);
        // Copied because the set returned by getStringSet must not be modified; writing a new
        // instance back makes the change get stored.
        Set<String> allApps = new HashSet<>(preferences.getStringSet(AVAILABLE_APPS_KEY, NO_APPS));
        // Apps are only ever added here; a package that is already stored collapses into the same
        // set entry.
        allApps.addAll(apps);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(AVAILABLE_APPS_KEY, allApps);
        editor.commit();
    }

    public static Set<String> getAvailableApps() {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE);
        // Returns a copy, so callers can change it without altering the stored set.
        return new HashSet<>(preferences.getStringSet(AVAILABLE_APPS_KEY, NO_APPS));
    }

    public static void addSyncedApp(String app) {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE);
        Set<String> syncedApps = new HashSet<>(preferences.getStringSet(SYNCED_APPS_KEY, NO_APPS));
        // Adding an app that is already synced leaves the set unchanged, though it is still
        // written back.
        syncedApps.add(app);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(SYNCED_APPS_KEY, syncedApps);
        editor.commit();
    }

    public static void removeSyncedApp(String app) {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE);
        Set<String> syncedApps = new HashSet<>(preferences.getStringSet(SYNCED_APPS_KEY, NO_APPS));
        // Removing an app that is not present is a no-op, but the set is still committed.
        syncedApps.remove(app);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(SYNCED_APPS_KEY, syncedApps);
        editor.commit();
    }

    public static Set<String> getSyncedApps() {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE);
        return new HashSet<>(preferences.getStringSet(SYNCED_APPS_KEY, NO_APPS));
    }

    public static long getLastSyncTime() {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE);
        // Returns NO_SYNC_TIME (0) when no time is stored.
        return preferences.getLong(LAST_SYNC_TIME_KEY, NO_SYNC_TIME);
    }

    public static void setLastSyncTime(long timestamp) {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(LAST_SYNC_TIME_KEY, timestamp);
        editor.commit();
    }

    public static void clearLastSyncTime() {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes the key rather than storing 0; getLastSyncTime still reports 0 afterwards
        // through its default.
        editor.remove(LAST_SYNC_TIME_KEY);
        editor.commit();
    }

    public static void setSynchronized(boolean synchronizedData) {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SYNCHRONIZED_KEY, synchronizedData);
        editor.commit();
    }

    public static boolean isSynchronized() {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE);
        // Defaults to false when the flag has never been written or after clear.
        return preferences.getBoolean(SYNCHRONIZED_KEY, false);
    }

    public static void setSynchronizing(boolean synchronizing) {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SYNCHRONIZING_KEY, synchronizing);
        editor.commit();
    }

    public static boolean isSynchronizing() {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE);
        // Defaults to false when the flag has never been written or after clear.
        return preferences.getBoolean(SYNCHRONIZING_KEY, false);
    }

    public static void setSynchronizingProgress(float progress) {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The value is stored as given; no range is enforced.
        editor.putFloat(SYNCHRONIZING_PROGRESS_KEY, progress);
        editor.commit();
    }

    public static float getSynchronizingProgress() {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE);
        // Returns NO_PROGRESS (0) when no progress has been stored.
        return preferences.getFloat(SYNCHRONIZING_PROGRESS_KEY, NO_PROGRESS);
    }

}
