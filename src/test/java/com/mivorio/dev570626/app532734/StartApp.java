package com.mivorio.dev570626.app532734;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric, the host that runs it here, with stubs/feeds/ served on localhost:8089.
 * Each number in -Dexec.args clicks that row of the list on screen. After each step it starts the activities the
 * app started and runs the services it started to their end, then prints the screen and writes a PNG of it.
 * Run: mvn -q test-compile exec:java [-Dexec.args="0 1"]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // JUnitCore passes no arguments to the test, so the clicks travel in the start.args
        // property.
        System.setProperty("start.args", String.join(" ", args));
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon thread behind
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        FeedServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<?> screen = settle(null, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(screen.get(), 0);
        int step = 1;
        // With no arguments the split gives one empty string, which the check below skips.
        for (String row : System.getProperty("start.args", "").trim().split("\\s+")) {
            if (!row.isEmpty()) {
                ViewGroup list = (ViewGroup) screen.get().findViewById(R.id.recycler);
                // Counts laid-out child views, not adapter positions; a non-number throws
                // NumberFormatException.
                list.getChildAt(Integer.parseInt(row)).performClick();
                // A click that started no activity passes null, so the current screen stays.
                screen = settle(screen, shadowOf(app).getNextStartedActivity());
                show(screen.get(), step++);
            }
        }
    }

    /** Starts the activities the app started, each after the one before it stops, and runs the host for each. */
    private static ActivityController<?> settle(ActivityController<?> screen, Intent start) throws Exception {
        // Drains the queue, because each new activity may start others during setup.
        for (; start != null; start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            // An intent without a component names no class to build, so it is only printed.
            if (start.getComponent() == null) {
                System.out.println("the app asked for: " + start);
                continue;
            }
            if (screen != null) {
                screen.pause().stop();
            }
            screen = Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup();
            runHost();
        }
        return screen;
    }

    /** Runs the services the app started to their end and idles the main looper until the app is quiet. */
    static void runHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Ends after 10 quiet rounds in a row, about 500 ms; running a service restarts the count.
        for (int quiet = 0; quiet < 10; quiet++) {
            for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
                // Every started service intent is run as RssService, whatever component it names,
                // synchronously on this thread.
                RssService rssService = Robolectric.buildService(RssService.class, service).create().get();
                rssService.onHandleIntent(service);
                rssService.onDestroy();
                quiet = 0;
            }
            // Runs main-looper tasks such as results that background threads have posted; the
            // sleep lets those threads post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity, int step) throws Exception {
        System.out.println("=== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        dump(activity.findViewById(android.R.id.content), "");
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/step-" + step + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View view, String indent) {
        // A GONE view is skipped with its children; INVISIBLE views are still printed.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids without a resource entry throw, and are printed as numbers instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']'));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
