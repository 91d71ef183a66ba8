/*
 * Robolectric tests for the activity tab and its settings screens. They seed the Realm store, the
 * Google Fit history and shared preferences, then drive MyActivityFragment,
 * ChangeDataSourceActivity, SyncSettingsActivity and ConfPrecorActivity through clicks and
 * lifecycle calls. Robolectric does not run a started service by itself, so after an action that
 * starts SyncGoogleFitService a test takes the queued intent and runs it with runStartedService.
 * It then polls with waitFor until the asynchronous result shows up. Every test begins from an
 * empty store because emptyStore purges it first.
 */
package com.Zaltalin.TgApp.V2.MyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.MyActivity.Activity.ChangeDataSourceActivity;
import com.Zaltalin.TgApp.V2.MyActivity.Activity.ConfPrecorActivity;
import com.Zaltalin.TgApp.V2.MyActivity.Activity.SyncSettingsActivity;
import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.GoogleFitData;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.GoogleFitPreferences;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.GoogleFitRealmPersistence;
import com.Zaltalin.TgApp.V2.MyActivity.Data.MyActivityPreferences;
import com.Zaltalin.TgApp.V2.MyActivity.Fragment.MyActivityFragment;
import com.Zaltalin.TgApp.V2.MyActivity.Service.SyncGoogleFitService;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    /**
     * The Robolectric application. Every preference, permission grant and started-intent check in
     * these tests goes through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private static final String FIT = DataSource.GOOGLE_FIT_SOURCE;

    /**
     * Runs before each test, so rows saved by an earlier test cannot change the item counts or
     * purge results checked here.
     */
    @Before
    public void emptyStore() throws Exception {
        new GoogleFitRealmPersistence().purgeData();
    }

    /**
     * Grants the two permissions the Fit sync is run with. syncSettingsSwitches calls it only
     * after the screen has asked, so the request itself can still be checked.
     */
    void grantFitPermissions() {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.BODY_SENSORS");
    }

    /** Records one point of today into the Google Fit history, as an app would through the History API. */
    static void fitToday(String app, DataType type, Field field, float value) {
        // Each call builds a fresh data set with one point, so two calls for the same type give
        // two separate points: 600 and 400 metres later add up to one day's 1000.
        DataSet set = DataSet.create(new com.google.android.gms.fitness.data.DataSource.Builder()
                .setAppPackageName(app).setDataType(type).build());
        // Stamped one second in the past, so the point lies before now and, except in the first
        // second after midnight, still falls within today.
        DataPoint point = set.createDataPoint().setTimestamp(System.currentTimeMillis() - 1000, TimeUnit.MILLISECONDS);
        point.getValue(field).setFloat(value);
        set.add(point);
        Fitness.HistoryApi.insertData(null, set);
    }

    /** The "My activity" tab, as HomeFragment shows it. */
    static ActivityController<AppCompatActivity> tab() {
        // setup() takes the host through create, start and resume before the fragment is added.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow attaches the fragment synchronously, and idling the main looper then runs
        // anything it posted while loading, so callers see its views at once.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyActivityFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /**
     * Binds one row off screen: it creates a holder of view type 0, binds the given position and
     * reads the text. It expects each row's root view to be a TextView; any other root type makes
     * the cast throw.
     */
    static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }

    /**
     * Polls at most 300 times. Each round advances the main looper clock by 100 ms and sleeps 20
     * ms of real time for background threads, so it gives up after 30 s of looper time and about 6
     * s of sleep.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // This check after the loop fails the test when the condition never held, instead of
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** Runs the service the app last started, as Android would. */
    void runStartedService() {
        // getNextStartedService removes the intent from the queue, so each started service runs
        // once and the next call sees the one after it.
        Intent intent = shadowOf(app).getNextStartedService();
        // create followed by startCommand with no flags and start id 1 plays the part of the
        // system delivering the intent.
        Robolectric.buildService(SyncGoogleFitService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Builds an unsaved day record for the given source. The key joins day, zero-based month, year
     * and source with no separator: 5 March 2024 gives "522024" followed by the source name.
     */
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
        // Queries the default Realm at call time, so a waitFor lambda that calls it sees rows the
        // service wrote after the test started.
        return Realm.getDefaultInstance().where(GoogleFitData.class).equalTo("sourceName", source).findAll();
    }

    /** A sync purges what is older than 30 days and ends at 100 %; the purge action empties the store. */
    @Test
    public void serviceSyncPurgesOldDaysAndPurgeEmptiesStore() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.BODY_SENSORS");
        String src = "com.google.android.gms";
        long now = System.currentTimeMillis(), day = TimeUnit.DAYS.toMillis(1);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Two stored days, 40 and 3 days back. With the 30-day limit, only the second should
        // survive the sync.
        realm.copyToRealmOrUpdate(Arrays.asList(record(src, now - 40 * day), record(src, now - 3 * day)));
        realm.commitTransaction();
        // The last sync was late yesterday: the run resumes from yesterday (2 days to fetch).
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, -1);
        last.set(Calendar.HOUR_OF_DAY, 23);
        last.set(Calendar.MINUTE, 59);
        GoogleFitPreferences.setLastSyncTime(last.getTimeInMillis());
        // Set to true beforehand, so the wait below cannot pass before the service has run and
        // cleared the flag.
        GoogleFitPreferences.setSynchronizing(true);

        SyncGoogleFitService.syncAsync(app);
        runStartedService();
        waitFor(() -> !GoogleFitPreferences.isSynchronizing());

        assertTrue(GoogleFitPreferences.isSynchronized());
        assertEquals(100f, GoogleFitPreferences.getSynchronizingProgress(), 0.01f);
        List<GoogleFitData> left = stored(src);
        assertEquals(1, left.size());
        // The surviving row is matched by its exact timestamp, which shows the older row was
        // removed rather than the newer one.
        assertEquals(now - 3 * day, left.get(0).realmGet$timestamp());

        // The purge also goes through a started service, so it too needs runStartedService before
        // the store empties.
        SyncGoogleFitService.purgeDataAsync(app);
        runStartedService();
        waitFor(() -> stored(src).isEmpty());
    }

    /** With no main source the tab prompts to choose one; once one is chosen it lists that source's days. */
    @Test
    public void tabPromptsForSourceThenListsItsDays() throws Exception {
        long now = System.currentTimeMillis(), day = TimeUnit.DAYS.toMillis(1);
        // Three rows for today and yesterday: two from the Fit source and one from another
        // package, which the tab must leave out.
        GoogleFitData today = record(FIT, now), other = record("com.example.other", now);
        today.realmSet$steps(4321);
        new GoogleFitRealmPersistence().saveData(Arrays.asList(today, record(FIT, now - day), other));
        ActivityController<AppCompatActivity> host = tab();
        // With no main source yet, the no-data button opens ChangeDataSourceActivity instead of
        // rows being shown.
        host.get().findViewById(R.id.btn_no_data).performClick();
        assertEquals(ChangeDataSourceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        MyActivityPreferences.setMainDataSource(new DataSource(FIT, DataSource.TYPE_GOOGLE_FIT_APP));
        // Pausing and resuming gives the fragment a chance to pick up the main source set just
        // above.
        host.pause().resume();
        // A one-element array, because the lambda below can only capture effectively final locals
        // but has to hand the found view back.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> (list[0] = host.get().findViewById(R.id.recyclerview)) != null && list[0].getAdapter().getItemCount() == 2);
        // Row 0 holds today's record, so the newest day comes first.
        assertTrue(row(list[0], 0).contains("Pasos: 4321"));
    }

    /** A pull on the list syncs the Fit history into the store and shows the days in the member's units. */
    @Test
    public void syncFillsStoreAndShowsDaysInMemberUnits() throws Exception {
        grantFitPermissions();
        // Member units are feet for distance and pounds for weight, stored under these preference
        // keys.
        app.getSharedPreferences("InfoUnidades", Context.MODE_PRIVATE).edit().putString("UnidadM", "ft").putString("UnidadKg", "Lb").commit();
        String me = app.getPackageName();
        // The two distance points of 600 and 400 metres add up to 1000 m, shown as 1000 × 3.28084
        // ≈ 3281 ft. The 60 kg weight becomes 60 × 2.20462 ≈ 132.3 lb.
        fitToday(me, DataType.TYPE_DISTANCE_DELTA, Field.FIELD_DISTANCE, 600);
        fitToday(me, DataType.TYPE_DISTANCE_DELTA, Field.FIELD_DISTANCE, 400);
        fitToday(me, DataType.TYPE_WEIGHT, Field.FIELD_WEIGHT, 60);
        // A point from a package that is not installed. The last assertion checks it is not
        // offered as an available app.
        fitToday("com.example.notinstalled", DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 50);
        MyActivityPreferences.setMainDataSource(new DataSource(me, DataSource.TYPE_GOOGLE_FIT_APP));
        AppCompatActivity host = tab().get();
        RecyclerView list = host.findViewById(R.id.recyclerview);
        // Nothing has been synced before the pull, so the list starts with no rows.
        assertEquals(0, list.getAdapter().getItemCount());

        // The refresh listener is a private field of SwipeRefreshLayout. Reading it by reflection
        // lets the test fire onRefresh just as a pull gesture would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(host.findViewById(R.id.swipe_container))).onRefresh();
        runStartedService();
        // All points are from today and from one source, so the sync yields one row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // The row text is the failure message, so a mismatch shows what was rendered.
        assertTrue(row(list, 0), row(list, 0).contains("Distancia: 3281 ft") && row(list, 0).contains("Peso: 132.3 lb"));
        assertFalse(GoogleFitPreferences.getAvailableApps().contains("com.example.notinstalled"));
    }

    /** The synced apps are listed (only once Google Fit is synchronized); a tap makes one main, a second clears it. */
    @Test
    public void chooseAndClearMainSource() throws Exception {
        GoogleFitPreferences.addSyncedApp(FIT);
        GoogleFitPreferences.addSyncedApp(app.getPackageName());
        ActivityController<ChangeDataSourceActivity> screen = Robolectric.buildActivity(ChangeDataSourceActivity.class).setup();
        LinearLayout list = screen.get().findViewById(R.id.ll_data_sources);
        // Synced apps are not listed while Google Fit is not marked synchronized.
        assertEquals(0, list.getChildCount());

        GoogleFitPreferences.setSynchronized(true);
        // Resuming rebuilds the list now that the synchronized flag is set.
        screen.pause().resume();
        assertEquals(2, list.getChildCount());
        RadioButton fit = (RadioButton) list.getChildAt(1);
        assertEquals("Google Fit", fit.getText());
        // The first tap makes Fit the main source and checks its button. Tapping the checked
        // button again clears the main source to null.
        fit.performClick();
        assertEquals(new DataSource(FIT, DataSource.TYPE_GOOGLE_FIT_APP), MyActivityPreferences.getMainDataSource());
        assertTrue(((RadioButton) list.getChildAt(1)).isChecked());
        list.getChildAt(1).performClick();
        assertEquals(null, MyActivityPreferences.getMainDataSource());

        // The add button leads to SyncSettingsActivity.
        screen.get().findViewById(R.id.btn_add_data_sources).performClick();
        assertEquals(SyncSettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Precor off clears its link, on opens its page; Google Fit on asks permissions, connects, syncs and lists
     * the apps; refresh syncs again; Google Fit off drops a Fit main source and purges. */
    @Test
    public void syncSettingsSwitches() throws Exception {
        // The link flag is preset, so the sw_precor switch starts checked.
        app.getSharedPreferences("PREFS_INFO_PRECOR", Context.MODE_PRIVATE).edit().putBoolean("ACCESS_PRECOR", true).commit();
        fitToday(FIT, DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 1200);
        SyncSettingsActivity screen = Robolectric.buildActivity(SyncSettingsActivity.class).setup().get();
        Switch precor = screen.findViewById(R.id.sw_precor), fit = screen.findViewById(R.id.sw_google_fit);
        assertTrue(precor.isChecked());
        precor.performClick();
        // Turning the switch off removes the key entirely rather than storing false.
        assertFalse(app.getSharedPreferences("PREFS_INFO_PRECOR", Context.MODE_PRIVATE).contains("ACCESS_PRECOR"));
        precor.performClick();
        assertEquals(ConfPrecorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        fit.performClick();
        // The Fit switch first asks for two permissions. Robolectric does not answer the request,
        // so the test grants them and delivers the result itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);
        grantFitPermissions();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The sync service starts only after asynchronous work following the grant, hence the wait
        // before runStartedService.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        runStartedService();
        LinearLayout sources = screen.findViewById(R.id.ll_google_fit_sources);
        waitFor(() -> sources.getChildCount() > 0 && GoogleFitPreferences.isSynchronized());
        Switch fitApp = null;
        for (int i = 0; i < sources.getChildCount(); i++) {
            // Picks the switch labelled Google Fit. If none exists, fitApp stays null and the
            // click below throws, failing the test.
            if (((Switch) sources.getChildAt(i)).getText().equals("Google Fit")) fitApp = (Switch) sources.getChildAt(i);
        }
        fitApp.performClick();
        assertTrue(GoogleFitPreferences.getSyncedApps().contains(FIT));

        screen.findViewById(R.id.btn_refresh_google_fit).performClick();
        // Refresh queues a service whose action is synchronize.
        assertEquals("synchronize", shadowOf(app).getNextStartedService().getAction());

        // A Fit main source is set first, so the test can see that switching Fit off clears it,
        // empties the synced apps and starts a purge.
        MyActivityPreferences.setMainDataSource(new DataSource(FIT, DataSource.TYPE_GOOGLE_FIT_APP));
        fit.performClick();
        assertFalse(fit.isChecked());
        assertEquals(null, MyActivityPreferences.getMainDataSource());
        assertTrue(GoogleFitPreferences.getSyncedApps().isEmpty());
        assertEquals("purge", shadowOf(app).getNextStartedService().getAction());
    }

    /** The Precor page opens for the member; only a finished page whose URL carries code= links and closes. */
    @Test
    public void precorLinksOnCodeUrl() throws Exception {
        // Starts the local backend that serves the linking page and the follow-up URL.
        backend.Backend.start();
        // The member id is read from the login preferences and added to the page URL as idSocio.
        app.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit().putString("idSocio", "101").commit();
        ActivityController<ConfPrecorActivity> screen = Robolectric.buildActivity(ConfPrecorActivity.class).setup();
        WebView web = screen.get().findViewById(R.id.webview_precor);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8765/precor?idSocio=101", url);
        // Fetches the page body over HTTP to learn the next URL the page leads to.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // In dotall mode the pattern spans lines and keeps only the text after url= up to the next
        // quote. If nothing matches, replaceAll returns the whole page unchanged and the later
        // check fails.
        String next = page.replaceAll("(?s).*url=([^\"]*)\".*", "$1");

        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // Finishing the first page, whose URL has no code= part, must leave the screen open.
        assertFalse(screen.get().isFinishing());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:" + backend.Backend.PORT + next);
        // The extracted path is the failure message, to show what the backend sent.
        assertTrue(next, screen.get().isFinishing());
        assertTrue(app.getSharedPreferences("PREFS_INFO_PRECOR", Context.MODE_PRIVATE).getBoolean("ACCESS_PRECOR", false));
    }
}
