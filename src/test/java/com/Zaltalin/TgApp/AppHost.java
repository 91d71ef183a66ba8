package com.Zaltalin.TgApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Zaltalin.TgApp.V2.Screen.Activity.SplashScreen;
import com.fenvinia.data.Data_Fourbyte;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import band.Band;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

/**
 * The program's host: starts stubs/backend, launches the launcher activity (SplashScreen) in Robolectric, starts each
 * activity and service the app asks for (answering permission requests as a user who allows them), and prints each
 * screen it reaches. Commands on standard input: tap <view id name> [row of a list], type <view id name> <text>, back,
 * shot <file.png>, quit. A band (stubs/band) is in reach with a day of minutes, and Google Fit holds today's steps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Activity shown;
    private ShadowActivity.PermissionsRequest answered;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        backend.Backend.start();
        Band band = new Band("C4:7C:8D:6A:11:22");
        for (int i = 0; i < 60; i++) band.minutes.add(new Data_Fourbyte(0, 40 + i, 60 + i, 300, false, i % 2 == 0));
        band.start();
        DataSet steps = DataSet.create(new DataSource.Builder().setAppPackageName(RuntimeEnvironment.getApplication()
                .getPackageName()).setDataType(DataType.TYPE_STEP_COUNT_DELTA).build());
        steps.add(steps.createDataPoint().setTimestamp(System.currentTimeMillis() - 1000, TimeUnit.MILLISECONDS));
        steps.getDataPoints().get(0).getValue(Field.FIELD_STEPS).setFloat(4321);
        Fitness.HistoryApi.insertData(null, steps);
        stack.push(Robolectric.buildActivity(SplashScreen.class).setup());
        boolean running = settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; running && (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] cmd = line.trim().split(" ", 3);
            Activity top = stack.peek().get();
            if (cmd[0].equals("tap") && cmd.length > 2) {
                View list = view(top, cmd[1]);
                int row = Integer.parseInt(cmd[2]);
                if (list instanceof AdapterView) ((AdapterView<?>) list).performItemClick(null, row, row);
                else ((RecyclerView) list).findViewHolderForAdapterPosition(row).itemView.performClick();
            } else if (cmd[0].equals("tap")) {
                view(top, cmd[1]).performClick();
            } else if (cmd[0].equals("type")) {
                ((TextView) view(top, cmd[1])).setText(cmd.length > 2 ? cmd[2] : "");
            } else if (cmd[0].equals("back")) {
                top.onBackPressed();
            } else if (cmd[0].equals("shot")) {
                try (FileOutputStream out = new FileOutputStream(cmd[1])) {
                    draw(top).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            running = settle();
        }
    }

    /** Draws the screen (drawing also moves the views' scroll animations on). */
    private Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The view of that id on the dialog shown over the screen, or else on the screen. */
    private View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null) view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on this screen");
        return view;
    }

    /**
     * Runs the app until nothing has changed for 2.5 s (the splash waits 2 s), following started and finished
     * activities, and prints the screen. False once the app has closed its last activity.
     */
    private boolean settle() throws Exception {
        String printed = "";
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 2500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            draw(stack.peek().get());
            Application app = RuntimeEnvironment.getApplication();
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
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
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.peek().pause().stop();
                stack.push(Robolectric.buildActivity(type, next).setup());
                quietSince = System.currentTimeMillis();
            } else if (stack.peek().get().isFinishing()) {
                while (!stack.isEmpty() && stack.peek().get().isFinishing()) stack.pop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("== (closed)");
                    return false;
                }
                stack.peek().restart().resume();
                quietSince = System.currentTimeMillis();
            }
            if (stack.peek().get() != shown) {
                quietSince = System.currentTimeMillis();
                shown = stack.peek().get();
                printed = print(shown, printed);
            }
            Thread.sleep(50);
        }
        print(stack.peek().get(), printed);
        return true;
    }

    /** Prints the screen (activity class, visible texts) unless it is what was printed last. */
    private String print(Activity activity, String printed) {
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getName() + "\n");
        texts(activity.getWindow().getDecorView(), screen);
        if (!screen.toString().equals(printed)) {
            System.out.print(screen);
            System.out.flush();
        }
        return screen.toString();
    }

    private void texts(View view, StringBuilder screen) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? name(view) + ": " : "";
            screen.append("  ").append(id).append(((TextView) view).getText()).append('\n');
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
