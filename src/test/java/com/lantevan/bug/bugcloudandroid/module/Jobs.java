package com.lantevan.bug.bugcloudandroid.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lantevan.bug.bugcloudandroid.data.TestServer.Result;
import com.lantevan.bug.bugcloudandroid.data.UserManager;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the start and project job tests: waiting, typing, clicking, following a started screen. */
public final class Jobs {

    public static final String PASSWORD = "secret12";

    /** Idles the paused main looper until done (at most 15 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks, then lets the looper run (ButterKnife drops a second click until it does). */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last, built and shown. */
    public static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** A new account, registered through UserManager; returns its email. */
    public static String account(String name) throws InterruptedException {
        String email = "u" + System.nanoTime() + "@test.org";
        Result r = new Result();
        UserManager.getInstance().register(name, email, PASSWORD, r);
        assertEquals(1, r.await().next);
        return email;
    }

    public static void login(String email) throws InterruptedException {
        Result r = new Result();
        UserManager.getInstance().login(email, PASSWORD, r);
        assertEquals(1, r.await().next);
    }
}
