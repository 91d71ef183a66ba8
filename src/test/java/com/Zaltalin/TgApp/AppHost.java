package com.Zaltalin.TgApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.Zaltalin.TgApp.V2.Screen.Activity.SplashScreen;
import com.fenvinia.data.Data_Fourbyte;
import com.fenvinia.data.Data_Session;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import band.Band;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Deque;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The program's host: it plays the device and the user. It starts stubs/backend, launches the launcher activity
 * (SplashScreen) in Robolectric on a phone-sized screen, starts each activity and service the app starts (answering
 * permission requests as a user who allows them, printing intents for other apps as leaving the app), loads the
 * loopback pages a WebView is sent to as a browser would, and prints each screen it reaches with its dialog, field
 * errors and toasts. Commands on standard input (see the README): tap, type, pick, swipe, back, restart, shot, quit.
 * A band (stubs/band) is in reach with two days of minutes, a night's sleep and a workout, and Google Fit holds
 * today's steps. The build flavours run as the test methods premium and evo (-Dflavour=).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class AppHost {
    private static final Pattern REFRESH = Pattern.compile("http-equiv=\"refresh\" content=\"\\d+; *url=([^\"]*)\"");

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Set<ComponentName> bound = new HashSet<>();
    private Activity shown;
    private ShadowActivity.PermissionsRequest answered;
    private Toast toasted;
    private String browsed;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        String flavour = System.getProperty("flavour", "");
        Result result = new JUnitCore().run(Request.method(AppHost.class, flavour.isEmpty() ? "run" : flavour));
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @Config(qualifiers = "+mcc999")
    public void premium() throws Exception {
        run();
    }

    @Test
    @Config(qualifiers = "+mcc998")
    public void evo() throws Exception {
        run();
    }

    @Test
    public void run() throws Exception {
        backend.Backend.start();
        Band band = new Band("C4:7C:8D:6A:11:22");
        Calendar minute = Calendar.getInstance(); // from the day before yesterday at 23:00: a whole night, then on to now
        minute.add(Calendar.DATE, -2);
        minute.set(Calendar.HOUR_OF_DAY, 23);
        minute.set(Calendar.MINUTE, 0);
        for (; minute.getTimeInMillis() <= System.currentTimeMillis(); minute.add(Calendar.MINUTE, 1)) {
            int m = minute.get(Calendar.HOUR_OF_DAY) * 60 + minute.get(Calendar.MINUTE);
            band.minutes.add(m < 420 || m >= 1380 ? new Data_Fourbyte(0, 0, m % 90 < 30 ? 10 : 50, 40, true, false)
                    : new Data_Fourbyte(0, m % 6 == 0 ? 40 : 0, m % 6 == 0 ? 60 : 0, 100, false, m % 6 == 0));
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        band.sessions.add(new Data_Session(new SimpleDateFormat("yy-MM-dd").format(yesterday.getTime()), 18 * 60 + 30, 0,
                19 * 60 + 5, 20, 52000000, 6400, 3800000)); // 5.2 km and 380 kcal, in the band's units
        band.start();
        ShadowView.setUseRealViewAnimations(true); // view animations run as the screen is drawn, with their end callbacks
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        DataSet steps = DataSet.create(new DataSource.Builder().setAppPackageName(RuntimeEnvironment.getApplication()
                .getPackageName()).setDataType(DataType.TYPE_STEP_COUNT_DELTA).build());
        steps.add(steps.createDataPoint().setTimestamp(System.currentTimeMillis() - 1000, TimeUnit.MILLISECONDS));
        steps.getDataPoints().get(0).getValue(Field.FIELD_STEPS).setFloat(4321);
        Fitness.HistoryApi.insertData(null, steps);
        stack.push(Robolectric.buildActivity(SplashScreen.class).setup());
        boolean running = settle(2500);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; running && (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] cmd = line.trim().split(" ", 2);
            Activity top = stack.peek().get();
            try {
                if (cmd[0].equals("tap")) tap(top, cmd[1]);
                else if (cmd[0].equals("type")) ((TextView) view(top, cmd[1].split(" ")[0])).setText(arg(cmd[1]));
                else if (cmd[0].equals("pick")) pick(view(top, cmd[1].split(" ")[0]), arg(cmd[1]));
                else if (cmd[0].equals("swipe")) swipe(view(top, cmd[1].split(" ")[0]), arg(cmd[1]));
                else if (cmd[0].equals("back") && dialog(top) != null) dialog(top).onBackPressed();
                else if (cmd[0].equals("back")) top.onBackPressed();
                else if (cmd[0].equals("restart")) restart();
                else if (cmd[0].equals("shot")) {
                    try (FileOutputStream out = new FileOutputStream(cmd[1])) {
                        draw(top).compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("!! " + line + ": " + e);
            }
            running = settle(cmd[0].equals("wait") ? Integer.parseInt(cmd[1]) * 1000 : 2500);
        }
    }

    /** What follows the first word of a command's argument. */
    private static String arg(String args) {
        return args.contains(" ") ? args.substring(args.indexOf(' ') + 1) : "";
    }

    /**
     * tap <id> clicks the view of that id (opens a drawer), or chooses the drawer's entry of that id; tap <id> <n>
     * selects a tab of a TabLayout or clicks row n of a list, scrolled to first; tap <text> clicks the shown view with
     * that text (or its clickable parent).
     */
    private void tap(Activity top, String args) {
        String[] words = args.split(" ");
        View found = id(top, words[0]) != 0 ? find(top, words[0]) : null;
        View drawer = top.findViewById(id(top, "nav_view"));
        if (found == null && drawer instanceof NavigationView && ((NavigationView) drawer).getMenu().findItem(id(top, words[0])) != null) {
            ((NavigationView) drawer).getMenu().performIdentifierAction(id(top, words[0]), 0);
        } else if (found == null) {
            View text = byText(top, args);
            while (!text.isClickable() && text.getParent() instanceof View) text = (View) text.getParent();
            text.performClick();
        } else if (found instanceof DrawerLayout) {
            ((DrawerLayout) found).openDrawer(Gravity.START);
        } else if (words.length == 1) {
            found.performClick();
        } else {
            int row = Integer.parseInt(words[1]);
            if (found instanceof TabLayout) ((TabLayout) found).getTabAt(row).select();
            else if (found instanceof AdapterView) ((AdapterView<?>) found).performItemClick(null, row, row);
            else {
                RecyclerView list = (RecyclerView) found;
                list.scrollToPosition(row);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                list.findViewHolderForAdapterPosition(row).itemView.performClick();
            }
        }
    }

    /** pick <id> <value>: a NumberPicker's value, or a DatePicker's date as yyyy-mm-dd. */
    private void pick(View picker, String value) {
        if (picker instanceof NumberPicker) {
            ((NumberPicker) picker).setValue(Integer.parseInt(value));
        } else {
            String[] date = value.split("-");
            ((DatePicker) picker).updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }
    }

    /** swipe <id>: a finger pulls the view down from its top, as on a SwipeRefreshLayout; swipe <id> left|right: a
     *  finger moves across its middle that way, as to a pager's next or previous page. */
    private void swipe(View view, String way) {
        long t = SystemClock.uptimeMillis();
        float w = view.getWidth(), across = way.equals("left") ? -0.8f * w : way.equals("right") ? 0.8f * w : 0;
        float x = (w - across) / 2, y = way.isEmpty() ? 10 : view.getHeight() / 2f, down = way.isEmpty() ? 600 : 0;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i <= 30; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + across * i / 30, y + down * i / 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x + across, y + down, 0));
    }

    /** Closes the app (every activity) and launches it again; what it stored stays. */
    private void restart() {
        stack.pop().pause().stop().destroy();
        while (!stack.isEmpty()) stack.pop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        System.out.println("== (closed)");
        stack.push(Robolectric.buildActivity(SplashScreen.class).setup());
    }

    /** Draws the screen (drawing also moves the views' scroll and view animations on). */
    private Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The dialog shown over that activity, if any. */
    private Dialog dialog(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog != null && dialog.isShowing() ? dialog.getContext() : null;
        while (owner instanceof ContextWrapper && owner != activity) owner = ((ContextWrapper) owner).getBaseContext();
        return owner == activity ? dialog : null;
    }

    private int id(Activity activity, String idName) {
        return activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    }

    /** The view of that id on the dialog shown over the screen, or else on the screen (null if none). */
    private View find(Activity activity, String idName) {
        Dialog dialog = dialog(activity);
        View view = dialog != null ? dialog.findViewById(id(activity, idName)) : null;
        return view != null ? view : activity.getWindow().getDecorView().findViewById(id(activity, idName));
    }

    private View view(Activity activity, String idName) {
        View view = id(activity, idName) != 0 ? find(activity, idName) : null;
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on this screen");
        return view;
    }

    /** The shown view with that text, on the dialog shown over the screen or else on the screen. */
    private View byText(Activity activity, String text) {
        Dialog dialog = dialog(activity);
        View view = dialog != null ? byText(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) view = byText(activity.getWindow().getDecorView(), text);
        if (view == null) throw new IllegalArgumentException("no view or text " + text + " on this screen");
        return view;
    }

    private View byText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Runs the app until its screen has not changed for that long (2.5 s after a command: the splash waits 2 s; wait <s>
     * for a band sync), for a minute at most, following started and finished activities, and prints the screen. False
     * once the app has closed its last activity.
     */
    private boolean settle(long quiet) throws Exception {
        String printed = "", seen = "";
        long quietSince = System.currentTimeMillis(), end = quietSince + Math.max(quiet, 60000);
        while (System.currentTimeMillis() - quietSince < quiet && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            draw(stack.peek().get());
            Application app = RuntimeEnvironment.getApplication();
            // Robolectric records a bindService as a started service too: only services never bound are started.
            Map<ComponentName, ?> records = ReflectionHelpers.getField(ReflectionHelpers.getField(
                    Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices"), "records");
            bound.addAll(records.keySet());
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && !bound.contains(service.getComponent())) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
            ShadowActivity.PermissionsRequest asked = shadowOf(stack.peek().get()).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                stack.peek().get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[asked.requestedPermissions.length]);
            }
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && toast != toasted) {
                toasted = toast;
                System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
            }
            browse(stack.peek().get().getWindow().getDecorView());
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("== (leaves the app) " + next.getAction() + " " + (next.getData() != null ? next.getData() : ""));
            } else if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.peek().pause().stop();
                stack.push(Robolectric.buildActivity(type, next).setup());
            } else if (stack.peek().get().isFinishing()) {
                while (!stack.isEmpty() && stack.peek().get().isFinishing()) stack.pop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("== (closed)");
                    return false;
                }
                stack.peek().restart().resume();
            }
            if (stack.peek().get() != shown) {
                shown = stack.peek().get();
                printed = print(shown, printed);
            }
            String now = screen(shown); // a new activity changes it too
            if (!now.equals(seen)) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        print(stack.peek().get(), printed);
        return true;
    }

    /**
     * As a browser would, loads the loopback page a WebView on screen was last sent to, and the pages it redirects to
     * (HTTP or meta refresh), telling the view's WebViewClient as each page finishes.
     */
    private void browse(View view) throws Exception {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) browse(((ViewGroup) view).getChildAt(i));
        }
        String url = view instanceof WebView ? shadowOf((WebView) view).getLastLoadedUrl() : null;
        if (url == null || !url.startsWith("http://127.0.0.1") || url.equals(browsed)) return;
        browsed = url;
        while (url != null) {
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            page.setInstanceFollowRedirects(false);
            Matcher refresh = REFRESH.matcher(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            String next = page.getHeaderField("Location") != null ? page.getHeaderField("Location")
                    : refresh.find() ? refresh.group(1) : null;
            shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, url);
            url = next == null ? null : new URL(new URL(url), next).toString();
        }
    }

    /** Prints the screen unless it is what was printed last. */
    private String print(Activity activity, String printed) {
        String screen = screen(activity);
        if (!screen.equals(printed)) {
            System.out.print(screen);
            System.out.flush();
        }
        return screen;
    }

    /** The screen: activity class, visible texts (and field errors), the dialog shown over it. */
    private String screen(Activity activity) {
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getName() + "\n");
        texts(activity.getWindow().getDecorView(), screen);
        Dialog dialog = dialog(activity);
        if (dialog != null) {
            screen.append("  -- dialog\n");
            texts(dialog.getWindow().getDecorView(), screen);
        }
        return screen.toString();
    }

    private void texts(View view, StringBuilder screen) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? name(view) + ": " : "";
            screen.append("  ").append(id).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof TextView && ((TextView) view).getError() != null) {
            screen.append("  ").append(name(view)).append(": (error) ").append(((TextView) view).getError()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), screen);
        }
    }

    private String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
