package com.Zaltalin.TgApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Zaltalin.TgApp.V2.Screen.Activity.SplashScreen;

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

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The program's host: starts stubs/backend, launches the launcher activity (SplashScreen) in Robolectric, starts each
 * activity the app asks for, and prints each screen it reaches. Commands on standard input: tap <view id name>,
 * type <view id name> <text>, back, shot <file.png>, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Activity shown;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        backend.Backend.start();
        stack.push(Robolectric.buildActivity(SplashScreen.class).setup());
        boolean running = settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; running && (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] cmd = line.trim().split(" ", 3);
            Activity top = stack.peek().get();
            if (cmd[0].equals("tap")) {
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

    private View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.getWindow().getDecorView().findViewById(id);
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
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
