package com.lantevan.bug.bugcloudandroid.module.mainpage;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the issue-list and member job tests: users and projects made through the app's data layer
 * against the stand-in server, bounded waits on the paused main looper, a finger pull, the texts on screen.
 */
final class MainPageFixture {

    static String register(String name) throws Exception {
        TestServer.start();
        String email = name.toLowerCase() + System.nanoTime() + "@test.org";
        assertEquals(1, call(r -> UserManager.getInstance().register(name, email, "secret12", r)).next);
        return email;
    }

    static void login(String email) throws Exception {
        assertEquals(1, call(r -> UserManager.getInstance().login(email, "secret12", r)).next);
    }

    /** Creates a project and loads it as the screens expect (ProjectManager.projectInfo, issues, PKEY). */
    static String createProject(String name) throws Exception {
        ProjectManager pm = ProjectManager.getInstance();
        assertEquals(1, call(r -> pm.addNewProject(name, 2, "", r)).next);
        assertEquals(1, call(pm::getAllProjectLists).next);
        for (Project p : pm.allProjectLists.getCreatedProjectList()) {
            if (p.getProjectName().equals(name)) {
                load(p.getProjectKey());
                return p.getProjectKey();
            }
        }
        throw new AssertionError("project not listed: " + name);
    }

    static void load(String pKey) throws Exception {
        assertEquals(1, call(r -> ProjectManager.getInstance().getProjectIssue(pKey, r, null)).next);
    }

    /** Invites a registered user into the loaded project by email, through the invite calls the screen uses. */
    static void invite(String email) throws Exception {
        ProjectManager pm = ProjectManager.getInstance();
        assertEquals(1, call(r -> pm.searchUser(email, r)).next);
        String key = pm.searchUsers.get(0).getUserKey();
        assertEquals(1, call(r -> pm.inviteUser(key, r)).next);
    }

    interface Call {
        void run(Result r) throws Exception;
    }

    static Result call(Call c) throws Exception {
        Result r = new Result();
        c.run(r);
        return r.await();
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out: " + what, done.getAsBoolean());
    }

    /** Runs what is due on the main looper, frames (layout) included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A finger drag on the view: down, thirty moves of the given step, up. */
    static void drag(View v, float step) {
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
    static List<String> texts(View root) {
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

    private MainPageFixture() {
    }
}
