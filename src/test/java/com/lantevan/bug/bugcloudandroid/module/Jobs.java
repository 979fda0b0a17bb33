package com.lantevan.bug.bugcloudandroid.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.TestServer;
import com.lantevan.bug.bugcloudandroid.data.TestServer.Result;
import com.lantevan.bug.bugcloudandroid.data.UserManager;
import com.lantevan.bug.bugcloudandroid.data.entity.Project;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the job tests: users and projects made through the app's data layer against the stand-in
 * server, bounded waits on the paused main looper, typing, clicking, a finger drag, the texts on screen.
 */
public final class Jobs {

    public static final String PASSWORD = "secret12";

    /** Idles the paused main looper until done (at most 15 s). */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out: " + what, done.getAsBoolean());
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor("", done);
    }

    /**
     * From here on, an exception that would end the app (one handed to the main thread's uncaught
     * handler, as RxJava does with a callback that throws) fails the test.
     */
    public static void failOnCrash() {
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("the app crashed", e);
        });
    }

    /** Runs what is due on the main looper, frames (layout) included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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
        idle();
    }

    /** The screen the activity started last, built and shown. */
    public static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** A new account, registered through UserManager; returns its email. */
    public static String account(String name) throws Exception {
        TestServer.start();
        String email = name.toLowerCase() + System.nanoTime() + "@test.org";
        ok(r -> UserManager.getInstance().register(name, email, PASSWORD, r));
        return email;
    }

    public static void login(String email) throws Exception {
        ok(r -> UserManager.getInstance().login(email, PASSWORD, r));
    }

    /** Creates a project and loads it as the screens expect (ProjectManager.projectInfo, issues, PKEY). */
    public static String createProject(String name) throws Exception {
        ProjectManager pm = ProjectManager.getInstance();
        ok(r -> pm.addNewProject(name, 2, "", r));
        ok(pm::getAllProjectLists);
        for (Project p : pm.allProjectLists.getCreatedProjectList()) {
            if (p.getProjectName().equals(name)) {
                load(p.getProjectKey());
                return p.getProjectKey();
            }
        }
        throw new AssertionError("project not listed: " + name);
    }

    public static void load(String pKey) throws Exception {
        ok(r -> ProjectManager.getInstance().getProjectIssue(pKey, r, null));
    }

    /** Invites a registered user into the loaded project by email, through the invite calls the screen uses. */
    public static void invite(String email) throws Exception {
        ProjectManager pm = ProjectManager.getInstance();
        ok(r -> pm.searchUser(email, r));
        String key = pm.searchUsers.get(0).getUserKey();
        ok(r -> pm.inviteUser(key, r));
    }

    public interface Call {
        void run(Result r) throws Exception;
    }

    public static Result call(Call c) throws Exception {
        Result r = new Result();
        c.run(r);
        return r.await();
    }

    /** A request that must succeed. */
    public static void ok(Call c) throws Exception {
        assertEquals("request failed", 1, call(c).next);
    }

    /** A finger drag on the view: down, thirty moves of the given step, up. */
    public static void drag(View v, float step) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + 30 * step, 0));
        idle();
    }

    /** Texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private Jobs() {
    }
}
