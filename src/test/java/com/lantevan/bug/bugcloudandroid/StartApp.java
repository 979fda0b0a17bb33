package com.lantevan.bug.bugcloudandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lantevan.bug.bugcloudandroid.module.ShufflingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): the app from its launcher activity under Robolectric, talking to
 * the server at system property bugcloud.baseUrl. It swipes the intro to its last page, taps the
 * button, opens the login screen it leads to, and leaves PNGs of both screens under target/.
 * Not a test: surefire runs it only when asked by name (-Dtest=StartApp). start.sh asks for
 * Robolectric's native graphics where its native library exists (x86_64), so that the PNGs show
 * the screens; elsewhere they come out blank.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity intro = Robolectric.buildActivity(ShufflingActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.view_pager);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        save(intro, "start-intro.png");
        intro.findViewById(R.id.experience).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(login, "start-login.png");
        System.out.println("Started: " + intro.getClass().getSimpleName() + " -> "
                + login.getClass().getSimpleName() + "; screens in target/start-*.png");
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
