package com.talvinex.zaishengyunserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.OkHttp.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Test helper: one backend replacement for the whole test JVM (Url reads its base once), the app
 * pointed at it through the SpUtils keys that api/Url.java reads, and the app's threads settled.
 */
public final class AppRun {

    private static StubServer server;

    private AppRun() {
    }

    /** The server, started on the port of the setting server.port (0, the default, takes a free one). */
    public static synchronized StubServer server() {
        if (server == null) {
            server = new StubServer(Integer.getInteger("server.port", 0)).start();
        }
        return server;
    }

    /** Points the app at the server; call before the app's first request. */
    public static Application pointAppAtServer() {
        Application app = RuntimeEnvironment.getApplication();
        String api = server().apiUrl();
        SpUtils.putString(app, "URL_url_api", api);
        SpUtils.putString(app, "URL_url_api_dlete_api", server().rootUrl());
        SpUtils.putString(app, "URL_url_api_dlete_line", api.substring(0, api.length() - 1));
        return app;
    }

    /**
     * Signs this mobile in as the app's logins leave it: the server's token under the SpUtils key
     * "Authorization-app" and the "login" flag. Returns the token.
     */
    public static String login(String mobile) {
        String token = server().loginAs(mobile);
        SpUtils.putString(context(), "Authorization-app", token);
        SpUtils.putBoolean(context(), "login", true);
        return token;
    }

    /** Runs the main looper for a while, so that network replies and timers reach the screens. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the next activity the app asked for, which must be of this class. */
    public static Intent nextStarted(Class<? extends Activity> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return next;
    }

    /** Starts the activity that the app asked for next, as the system would. */
    public static <T extends Activity> ActivityController<T> startNext(Class<T> expected) {
        return Robolectric.buildActivity(expected, nextStarted(expected)).setup();
    }

    /** The texts a person sees on this view tree. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The text of the TextView with this id. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(root(a), id);
    }

    /** The list with this id, measured and laid out tall enough that its rows exist. */
    public static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    public static RecyclerView list(Activity a, int id) {
        return list(root(a), id);
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    public static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** Draws the view tree into a PNG file (needs native graphics). */
    public static File savePng(View root, File file) throws IOException {
        int w = root.getWidth() > 0 ? root.getWidth() : 360;
        int h = root.getHeight() > 0 ? root.getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The last GPS fix of the device, as its location service holds it for the app. */
    public static void locate(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
