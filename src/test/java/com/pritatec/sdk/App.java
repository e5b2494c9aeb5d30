package com.pritatec.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gugame.gusdk.GuGame;
import com.pritatec.sdk.control.Config;
import com.pritatec.sdk.tap.ImplSplashActivity;
import com.pritatec.sdk.tap.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app in Robolectric as a user would. */
class App {
    /**
     * One config server per run. reset stops it so the next serve can bind the same port.
     */
    static HttpServer server;
    static final List<String> requested = new ArrayList<>();

    /** Forgets the singletons of an earlier run in this process and stops its config server; each test starts with it. */
    static void reset() throws Exception {
        // Nulls every static field whose type is its own class, so each GetInstance builds a fresh
        // object.
        for (Class<?> type : new Class<?>[]{Config.class, MiliControl.class, GudaControl.class, GuGame.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // stop(0) closes at once and frees the port before the next test binds it.
        if (server != null) server.stop(0);
        server = null;
        requested.clear();
    }

    /** Serves json (single quotes stand for double ones) at the control-config setting's port. */
    static void serve(String json) throws Exception {
        String setting = RuntimeEnvironment.getApplication().getString(R.string.mili_string_control_url);
        // Only the port of the configured URL is used, on the loopback address. Every path gets
        // the same body.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(setting).getPort()), 0);
        server.createContext("/", exchange -> {
            // Kept so tests can check which path was fetched.
            requested.add(exchange.getRequestURI().getPath());
            // Every single quote turns into a double one, so a served value cannot contain an
            // apostrophe.
            byte[] body = json.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
            // The length is the byte count, since UTF-8 can use several bytes for one character.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** Idles the main looper until done holds, or fails after ten seconds. */
    static void waitFor(BooleanSupplier done) {
        // Uses the wall clock because the config server answers on its own thread in real time. So
        // the loop sleeps between idles.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Answers the activity's last permission request as a user tapping Allow, or Deny. */
    static void answer(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Grants before calling back, so code that checks the permission inside the callback sees
        // it granted.
        if (allow) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Takes the permission screen off the started list so startNext finds the activity started
        // after it.
        shadowOf(activity).getNextStartedActivity(); // the permission screen that was answered
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    static void allow(Activity activity) {
        answer(activity, true);
    }

    /** The first view under root that shows text, or null. */
    static TextView findText(View root, String text) {
        // Compares characters only, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            // Depth first; the first match in child order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for an ad's Close button in the activity and clicks it. */
    static void clickClose(Activity activity) {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, "Close") != null);
        findText(root, "Close").performClick();
        // Runs the work the click posts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one asked for. */
    static ActivityController<? extends Activity> startNext(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        try {
            // getComponent is null for an implicit intent, so only an explicit one can be started
            // here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the start with json served as the control config (one with no splash event). */
    @SuppressWarnings("unchecked")
    static ActivityController<MainActivity> startMain(String json) throws Exception {
        // reset comes before serve because reset stops and forgets the server.
        reset();
        serve(json);
        ImplSplashActivity splash = Robolectric.buildActivity(ImplSplashActivity.class).setup().get();
        allow(splash);
        // The splash finishes without a Close because the served config has no splash event.
        waitFor(splash::isFinishing);
        return (ActivityController<MainActivity>) startNext(splash);
    }

    /** The messages logged under tag. */
    static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }
}
