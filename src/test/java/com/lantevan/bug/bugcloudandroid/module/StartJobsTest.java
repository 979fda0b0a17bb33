/*
 * Drives the intro, login and register screens end to end under Robolectric against the StubServer
 * that TestServer starts once per JVM. It types through the Jobs helpers and asserts on toasts,
 * the loading dialog, button clickability and the next started activity. The signed-in user lives
 * in the UserManager singleton, so signOut clears it after every test. Emails carry
 * System.nanoTime so that repeated registrations against the same running server get distinct
 * addresses. The last test swaps the server for a silent socket on the same port and then restarts
 * it there, because the bugcloud.* system properties keep pointing at that port.
 */
package com.lantevan.bug.bugcloudandroid.module;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.TestServer;
import com.lantevan.bug.bugcloudandroid.data.UserManager;
import com.lantevan.bug.bugcloudandroid.module.project.ProjectActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Files;

import bugcloud.stub.StubServer;

import static com.lantevan.bug.bugcloudandroid.module.Jobs.PASSWORD;
import static com.lantevan.bug.bugcloudandroid.module.Jobs.click;
import static com.lantevan.bug.bugcloudandroid.module.Jobs.opened;
import static com.lantevan.bug.bugcloudandroid.module.Jobs.text;
import static com.lantevan.bug.bugcloudandroid.module.Jobs.type;
import static com.lantevan.bug.bugcloudandroid.module.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Intro → login, log in, register, driven through the screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * TestServer.start does nothing once bugcloud.baseUrl is set, so this starts a server only
     * when no earlier class in the JVM has already done so.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** The signed-in user is app-wide: leave none behind for other tests. */
    @After
    public void signOut() {
        UserManager.getInstance().clearData();
    }

    /**
     * The intro's pager has exactly three pages, and the button must be hidden on index 1 and
     * shown on index 2.
     */
    @Test
    public void intro_buttonOnlyOnLastPage_opensLogin() {
        ShufflingActivity intro = Robolectric.buildActivity(ShufflingActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.view_pager);
        View button = intro.findViewById(R.id.experience);
        assertEquals(3, pager.getAdapter().getCount());
        // Passing false skips the smooth scroll, and idling the paused main looper lets the
        // page-change callback run before the visibility is read.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(View.VISIBLE, button.getVisibility());
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button.getVisibility());

        // Jobs.click idles afterwards, so the started intent and the finish call are both recorded
        // by the time they are checked.
        click(intro, R.id.experience);
        opened(intro, LoginActivity.class);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void register_returnsToLogin_loginOpensProjects_reopenedLoginPrefilled() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.go_to_register);
        RegisterActivity register = opened(login, RegisterActivity.class);
        // This address is not made by Jobs.account because the registration here goes through the
        // register screen itself.
        String email = "r" + System.nanoTime() + "@test.org";
        type(register, R.id.register_name, "Ann");
        type(register, R.id.register_email, email);
        type(register, R.id.register_password, PASSWORD);
        // The confirmation is one character off, so the screen must refuse locally: the reminder
        // text is set and no loading dialog opens.
        type(register, R.id.confirm_password, PASSWORD + "x");
        click(register, R.id.register);
        assertEquals(register.getString(R.string.register_reminder), text(register, R.id.register_reminder));
        assertFalse(register.loadingDialog.isShowing());

        type(register, R.id.confirm_password, PASSWORD);
        click(register, R.id.register);
        // Register finishes only after the server answers. waitFor keeps idling the main looper
        // for up to 15 s until then.
        waitFor(register::isFinishing);

        // The login activity built at the start is still the one behind register, so the
        // credentials are typed into that same object.
        type(login, R.id.user_email, email);
        type(login, R.id.user_password, PASSWORD);
        click(login, R.id.login);
        waitFor(login::isFinishing);
        assertEquals(ProjectActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // A fresh LoginActivity must come up with the email and password just used, so they are
        // kept beyond the activity that used them.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(email, text(again, R.id.user_email));
        assertEquals(PASSWORD, text(again, R.id.user_password));
    }

    @Test
    public void badInputRefusedUnsent_wrongPasswordServerErrorReenables_duplicateRegisterRefused() throws Exception {
        String email = Jobs.account("Bob");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String reminder = login.getString(R.string.register_reminder);
        // Two inputs that must be refused before sending: an email with no dot after the @, and a
        // five-character password.
        String[][] bad = {{"bob@test", PASSWORD}, {email, "12345"}};
        for (String[] input : bad) {
            type(login, R.id.user_email, input[0]);
            type(login, R.id.user_password, input[1]);
            click(login, R.id.login);
            assertEquals(reminder, ShadowToast.getTextOfLatestToast());
            assertFalse(login.loadingDialog.isShowing());
            assertTrue(login.findViewById(R.id.login).isClickable());
        }

        // After the loop the email field still holds the real address from the second pair, so
        // only the password is wrong and the request reaches the server.
        type(login, R.id.user_password, "wrong123");
        click(login, R.id.login);
        waitFor(() -> "wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.login).isClickable());
        assertTrue(login.findViewById(R.id.go_to_register).isClickable());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The same email is registered a second time. Once the dialog closes, the server's refusal
        // must show the reminder and keep the screen open.
        click(login, R.id.go_to_register);
        RegisterActivity register = opened(login, RegisterActivity.class);
        type(register, R.id.register_name, "Bob");
        type(register, R.id.register_email, email);
        type(register, R.id.register_password, PASSWORD);
        type(register, R.id.confirm_password, PASSWORD);
        click(register, R.id.register);
        waitFor(() -> !register.loadingDialog.isShowing());
        assertEquals(reminder, text(register, R.id.register_reminder));
        assertFalse(register.isFinishing());
    }

    @Test
    public void serverNotAnswering_loginFailsAfterTheTimeout_screenUsableAgain() throws Exception {
        String email = Jobs.account("Cid");
        // The port is kept so that a silent socket, and afterwards a new server, can take the
        // address the app is configured with.
        int port = TestServer.server.port();
        TestServer.server.stop();
        try (ServerSocket silent = new ServerSocket(port)) { // takes connections, never answers
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.user_email, email);
            type(login, R.id.user_password, PASSWORD);
            click(login, R.id.login);
            // The dialog is checked right after the click, while the request is still waiting on a
            // socket that never replies.
            assertTrue(login.loadingDialog.isShowing());
            Thread.sleep(15000); // the app's read timeout
            // On top of the sleep, waitFor allows up to 15 s more for the failure to reach the
            // main looper.
            waitFor("the failed login", () -> !login.loadingDialog.isShowing());
            assertTrue(login.findViewById(R.id.login).isClickable());
            assertFalse(login.isFinishing());
        } finally {
            // This restart runs even when an assertion fails, so later tests in the JVM still find
            // a server on the configured port, this time with a fresh temp directory.
            TestServer.server = StubServer.start(port, Files.createTempDirectory("bugcloud-stub").toFile());
        }
    }
}
