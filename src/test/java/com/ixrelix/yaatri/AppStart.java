package com.ixrelix.yaatri;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: `mvn test -Dtest=AppStart`. It launches the activity that the manifest names
 * for the launcher, as a tap on the icon would, and plays the system's part for every activity and
 * service the app then starts, until a screen waits for the user. It prints that screen and its
 * visible texts and saves it as target/start.png. Tests drive the app through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        stubs.StubServer.start();
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : texts(screen.getWindow().getDecorView()))
            System.out.println("  " + text);
        File png = new File("target/start.png");
        save(screen, png);
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /** The controller of each activity that follow started, to pause, resume, recreate or destroy it. */
    static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** Taps the launcher icon and follows the app until a screen waits for the user. */
    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The first run with its default choices (English, first stations): ends on the main screen. */
    static Activity firstRun() {
        AppStart.launch().findViewById(R.id.nextActivity).performClick();
        follow(null).findViewById(R.id.imageView1).performClick();
        return follow(null);
    }

    /** Starts the activity of the intent (if any) and follows what the app starts after it. */
    @SuppressWarnings("unchecked")
    static Activity follow(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = null;
        while (true) {
            if (intent != null) {
                ActivityController<? extends Activity> controller =
                        Robolectric.buildActivity((Class<? extends Activity>) type(intent), intent).setup();
                screen = controller.get();
                controllers.put(screen, controller);
            }
            boolean services = runServices();
            settle();
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null && !services && !runServices())
                return screen;
        }
    }

    @SuppressWarnings("unchecked")
    static boolean runServices() {
        boolean any = false;
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; any = true)
            Robolectric.buildService((Class<? extends Service>) type(s), s).create().startCommand(0, 1);
        return any;
    }

    /** Runs the main looper while background work (services, tasks) finishes. */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Class<?> type(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The visible texts of a view tree, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE)
            return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    static void save(Activity screen, File png) throws Exception {
        View root = screen.getWindow().getDecorView();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
