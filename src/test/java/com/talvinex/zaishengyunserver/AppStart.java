package com.talvinex.zaishengyunserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.talvinex.zaishengyunserver.app.notification.main.ShopHomeActivity;
import com.talvinex.zaishengyunserver.app.notification.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The start, as a new user goes through it: the server, then the app from its launcher activity,
 * pointed at the server; each screen reached is printed (activity, visible texts) and saved as a PNG
 * under target/screens. Run it with the README's start command; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    private int shot;

    @Test
    public void start() throws Exception {
        AppRun.pointAppAtServer();
        System.out.println("server: " + AppRun.server().apiUrl());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppRun.settle(300);
        show(splash);
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("SplashActivity: privacy dialog", AppRun.root(privacy));

        privacy.findViewById(R.id.but_ty).performClick();
        AppRun.settle(2600);
        ShopHomeActivity home = AppRun.startNext(ShopHomeActivity.class).get();
        AppRun.settle(2000);
        show(home);

        for (int tab : new int[] {R.id.record_tab, R.id.contact_tab, R.id.settings_tab, R.id.settings_tab1}) {
            home.findViewById(tab).performClick();
            AppRun.settle(2000);
            show(home);
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        }
    }

    private void show(Activity activity) throws Exception {
        show(activity.getClass().getSimpleName(), AppRun.root(activity));
    }

    private void show(String name, View root) throws Exception {
        shot++;
        File png = AppRun.savePng(root, new File("target/screens", String.format("%02d-%s.png", shot, name.replaceAll("[^A-Za-z0-9]+", "-"))));
        System.out.println("== screen " + shot + ": " + name + " (" + png + ")");
        for (String text : AppRun.visibleTexts(root)) {
            System.out.println("   " + text);
        }
    }
}
