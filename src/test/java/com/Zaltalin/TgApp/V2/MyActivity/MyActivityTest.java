package com.Zaltalin.TgApp.V2.MyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.GoogleFitData;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.GoogleFitPreferences;
import com.Zaltalin.TgApp.V2.MyActivity.Service.SyncGoogleFitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the service the app last started, as Android would. */
    void runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(SyncGoogleFitService.class, intent).create().startCommand(0, 1);
    }

    static GoogleFitData record(String source, long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        GoogleFitData d = new GoogleFitData();
        d.realmSet$key("" + c.get(Calendar.DAY_OF_MONTH) + c.get(Calendar.MONTH) + c.get(Calendar.YEAR) + source);
        d.realmSet$sourceName(source);
        d.realmSet$year(c.get(Calendar.YEAR));
        d.realmSet$month(c.get(Calendar.MONTH));
        d.realmSet$day(c.get(Calendar.DAY_OF_MONTH));
        d.realmSet$timestamp(time);
        return d;
    }

    static List<GoogleFitData> stored(String source) {
        return Realm.getDefaultInstance().where(GoogleFitData.class).equalTo("sourceName", source).findAll();
    }

    /** J25: a sync purges what is older than 30 days and ends at 100 %; the purge action empties the store. */
    @Test
    public void serviceSyncPurgesOldDaysAndPurgeEmptiesStore() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.BODY_SENSORS");
        String src = "com.google.android.gms";
        long now = System.currentTimeMillis(), day = TimeUnit.DAYS.toMillis(1);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(Arrays.asList(record(src, now - 40 * day), record(src, now - 3 * day)));
        realm.commitTransaction();
        // The last sync was late yesterday: the run resumes from yesterday (2 days to fetch).
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, -1);
        last.set(Calendar.HOUR_OF_DAY, 23);
        last.set(Calendar.MINUTE, 59);
        GoogleFitPreferences.setLastSyncTime(last.getTimeInMillis());
        GoogleFitPreferences.setSynchronizing(true);

        SyncGoogleFitService.syncAsync(app);
        runStartedService();
        waitFor(() -> !GoogleFitPreferences.isSynchronizing());

        assertTrue(GoogleFitPreferences.isSynchronized());
        assertEquals(100f, GoogleFitPreferences.getSynchronizingProgress(), 0.01f);
        List<GoogleFitData> left = stored(src);
        assertEquals(1, left.size());
        assertEquals(now - 3 * day, left.get(0).realmGet$timestamp());

        SyncGoogleFitService.purgeDataAsync(app);
        runStartedService();
        waitFor(() -> stored(src).isEmpty());
    }
}
