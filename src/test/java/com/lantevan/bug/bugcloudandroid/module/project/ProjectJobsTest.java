/*
 * Tests the projects screen, project creation and the user settings under Robolectric, with every
 * request going to TestServer. Users are logged in through Jobs. Screens are built with
 * Robolectric and driven by clicks, and the checks read both the views and the UserManager and
 * ProjectManager singletons, which keep the current user and project between calls. settings()
 * logs in and then builds ProjectActivity; home() expects someone to be logged in already. signOut
 * clears the user after each test.
 */
package com.lantevan.bug.bugcloudandroid.module.project;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.TestServer;
import com.lantevan.bug.bugcloudandroid.data.UserManager;
import com.lantevan.bug.bugcloudandroid.data.entity.User;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.NavigationData;
import com.lantevan.bug.bugcloudandroid.data.entity.Project;
import com.lantevan.bug.bugcloudandroid.data.remote.HttpMethods;
import com.lantevan.bug.bugcloudandroid.module.CreatProjectActivity;
import com.lantevan.bug.bugcloudandroid.module.Jobs;
import com.lantevan.bug.bugcloudandroid.module.LoginActivity;
import com.lantevan.bug.bugcloudandroid.module.mainpage.MainActivity;
import com.lantevan.bug.bugcloudandroid.module.userSetting.AboutUsActivity;
import com.lantevan.bug.bugcloudandroid.module.userSetting.BadageTelActivity;
import com.lantevan.bug.bugcloudandroid.module.userSetting.SettingNameAvtivity;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.lantevan.bug.bugcloudandroid.module.Jobs.click;
import static com.lantevan.bug.bugcloudandroid.module.Jobs.createProject;
import static com.lantevan.bug.bugcloudandroid.module.Jobs.idle;
import static com.lantevan.bug.bugcloudandroid.module.Jobs.ok;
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
 * My projects by group and open one, create a project, settings, driven through ProjectActivity
 * and the screens it starts, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, before any test logs in.
        TestServer.start();
    }

    /** The signed-in user is app-wide: leave none behind for other tests. */
    @After
    public void signOut() {
        // Clears the user data through UserManager, so the next test starts with nobody signed in.
        UserManager.getInstance().clearData();
    }

    /** The projects screen of a logged-in user, its list loaded. */
    private static ActivityController<ProjectActivity> home() throws InterruptedException {
        ActivityController<ProjectActivity> c = Robolectric.buildActivity(ProjectActivity.class).setup();
        ExpandableListView list = c.get().findViewById(R.id.project_list);
        // setup() returns before the project list arrives, so this waits until the loading dialog
        // is gone and an adapter is attached.
        waitFor(() -> !c.get().loadingDialog.isShowing() && list.getExpandableListAdapter() != null);
        return c;
    }

    /** The settings tab of a new logged-in user's projects screen. */
    private static ActivityController<ProjectActivity> settings() throws Exception {
        Jobs.login(Jobs.account("Ann"));
        ActivityController<ProjectActivity> c = Robolectric.buildActivity(ProjectActivity.class).setup();
        // The settings controls used by the tests below are on this tab.
        click(c.get(), R.id.tab_setting);
        return c;
    }

    @Test
    public void projectsGrouped_createRefusesEmptyName_newOneAppears_openedShowsItsName() throws Exception {
        String me = Jobs.account("Ann");
        Jobs.login(me);
        // Saved before switching accounts, because the owner must invite this user by key.
        String myKey = UserManager.getInstance().user.getUserKey();
        // Bob's project, which he invites me to
        Jobs.login(Jobs.account("Bob"));
        createProject("Shared");
        // inviteUser takes no project key; it acts on the project createProject just made current.
        ok(r -> ProjectManager.getInstance().inviteUser(myKey, r));
        Jobs.login(me);

        ActivityController<ProjectActivity> c = home();
        ProjectActivity home = c.get();
        click(home, R.id.create_project);
        CreatProjectActivity create = opened(home, CreatProjectActivity.class);
        // Pressing complete with an empty name shows the toast and sends no request, so no loading
        // dialog appears.
        click(create, R.id.complete);
        assertEquals("填写项目名称", ShadowToast.getTextOfLatestToast());
        assertFalse(create.loadingDialog.isShowing());
        type(create, R.id.project_name, "Mine");
        click(create, R.id.complete);
        waitFor(create::isFinishing);

        // Resuming reloads the list, which should now hold the new project.
        c.pause().resume();
        ExpandableListView list = home.findViewById(R.id.project_list);
        // Waits for two groups: projects the user created, then projects the user takes part in.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2 && !home.loadingDialog.isShowing());
        String[][] groups = {{home.getString(R.string.my_create_projects), "Mine"},
                {home.getString(R.string.my_participant_projects), "Shared"}};
        for (int g = 0; g < 2; g++) {
            NavigationData group = (NavigationData) list.getExpandableListAdapter().getGroup(g);
            assertEquals(groups[g][0], group.getName());
            assertEquals(1, group.getList().size());
            assertEquals(groups[g][1], ((Project) group.getList().get(0)).getProjectName());
        }

        // Converts child 0 of group 1 into a flat list position. getChildAt counts from the first
        // visible row, so that offset is subtracted.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        MainActivity main = opened(home, MainActivity.class);
        // The main screen opens on the tapped project and shows its name in the toolbar.
        assertEquals("Shared", text(main, R.id.toolbar_title));
    }

    @Test
    public void settingsNameAndPhone_badInputRefused_goodInputKeptByServer() throws Exception {
        ActivityController<ProjectActivity> c = settings();
        ProjectActivity home = c.get();

        click(home, R.id.user_name);
        SettingNameAvtivity name = opened(home, SettingNameAvtivity.class);
        // Complete is pressed with an empty name, then with an 11-letter one. The name_reminder
        // toast is checked after the second try.
        type(name, R.id.user_name, "");
        click(name, R.id.complete);
        type(name, R.id.user_name, "Elevenchars");
        click(name, R.id.complete);
        assertEquals(name.getString(R.string.name_reminder), ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        // A 3-letter name is accepted and the screen closes once the server has it.
        type(name, R.id.user_name, "Neo");
        click(name, R.id.complete);
        waitFor(name::isFinishing);

        // "13" followed by 9 digits of nanoTime gives an 11-digit number that differs between
        // runs.
        String tel = "13" + String.valueOf(System.nanoTime()).substring(0, 9);
        click(home, R.id.user_tel_linear);
        BadageTelActivity phone = opened(home, BadageTelActivity.class);
        // Five digits are refused with setting_right_tel before any request is sent, so the
        // loading dialog stays hidden.
        type(phone, R.id.user_tel, "12345");
        click(phone, R.id.go_to_send_message);
        assertEquals(phone.getString(R.string.setting_right_tel), ShadowToast.getTextOfLatestToast());
        assertFalse(phone.loadingDialog.isShowing());
        type(phone, R.id.user_tel, tel);
        // A valid number makes the screen request a code. The screen stays open afterwards to
        // receive it.
        click(phone, R.id.go_to_send_message);
        waitFor(() -> !phone.loadingDialog.isShowing());
        assertFalse(phone.isFinishing());
        // The code comes from TestServer, which keeps the one it issued for this number.
        type(phone, R.id.messgae_code, TestServer.server.phoneCode(tel));
        click(phone, R.id.badge_tel);
        waitFor(phone::isFinishing);

        c.pause().resume();
        assertEquals("Neo", text(home, R.id.user_name));
        assertEquals(tel, text(home, R.id.user_tel));
        // Fetches the user again so the check covers the server's copy, not only the local one.
        ok(UserManager.getInstance()::getUserInfo);
        User user = UserManager.getInstance().user;
        assertEquals("Neo", user.getUserName());
        assertEquals(tel, user.getUserTel());
    }

    @Test
    public void notificationSwitches_keptAfterReopening_refusedChangeTurnsBack() throws Exception {
        Jobs.failOnCrash();
        ProjectActivity home = settings().get();
        // A fresh account starts with all five switches on. Each is tapped once to turn it off.
        int[] switches = {R.id.switch_emial, R.id.switch_message, R.id.switch_project_acticity,
                R.id.switch_issue_acticity, R.id.switch_invite};
        for (int id : switches) {
            assertTrue(((CompoundButton) home.findViewById(id)).isChecked());
            click(home, id);
        }
        // the five requests run concurrently: ask the server until it has them all
        for (long end = System.currentTimeMillis() + 15000; ; ) {
            ok(UserManager.getInstance()::getUserInfo);
            User u = UserManager.getInstance().user;
            // Joins the five flags. "00000" means the server has stored every switch as off.
            String flags = u.getUserIsAcceptEmail() + u.getUserIsAcceptSmsNotification()
                    + u.getUserIsAcceptProjectActiveNotify() + u.getUserIsAcceptIssueActiveNotify()
                    + u.getUserIsAcceptInviteNotify();
            // Stops after about 15 seconds even if not done. The reopened switches below then show
            // any difference.
            if (flags.equals("00000") || System.currentTimeMillis() > end) break;
        }
        home.finish();

        // A new screen takes its switch states from the refetched user, proving the values
        // persisted.
        ActivityController<ProjectActivity> c = Robolectric.buildActivity(ProjectActivity.class).setup();
        ProjectActivity reopened = c.get();
        click(reopened, R.id.tab_setting);
        for (int id : switches) {
            assertFalse(((CompoundButton) reopened.findViewById(id)).isChecked());
        }

        HttpMethods.getInstance().setAPI_KEY("expired"); // the server refuses what follows
        CompoundButton email = reopened.findViewById(R.id.switch_emial);
        click(reopened, R.id.switch_emial);
        // The refused request flips the switch back off, and the local flag stays "0".
        waitFor("the refused change turned back", () -> !email.isChecked());
        assertEquals("0", UserManager.getInstance().user.getUserIsAcceptEmail());
        reopened.findViewById(R.id.switch_message).performClick();
        // The second request is still pending while the screen is destroyed. Its refusal brings
        // the toast count to two.
        c.pause().stop().destroy(); // the refusal comes after the user left
        waitFor("the second refusal", () -> ShadowToast.shownToastCount() == 2);
    }

    /** Avatar: gallery, crop, upload; the settings tab and the issue rows it assigns then show the new picture. */
    @Test
    public void avatarFromGallery_croppedAndUploaded_shownFromServer() throws Exception {
        ProjectActivity home = settings().get();
        ImageView shown = home.findViewById(R.id.user_avator);
        String before = UserManager.getInstance().user.getUserAvator();
        // Before any upload the placeholder is square, so wide() is false.
        assertFalse(wide(shown));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(home, R.id.user_avator);
        assertTrue(home.setAvatarDialog.isShowing());
        // Choosing the picture option starts the gallery chooser for a result.
        home.setAvatarDialog.findViewById(R.id.picture).performClick();

        ShadowActivity shadow = shadowOf(home);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        File photo = png(new File(home.getCacheDir(), "photo.png"));
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After a picked image the screen starts a crop for a result. The test writes the cropped
        // file to UCrop's output Uri itself and returns that Uri.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The image is 16 by 8, so once loaded it satisfies wide().
        png(new File(out.getPath()));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        waitFor(() -> !home.setAvatarDialog.isShowing());

        // The local user already carries the new avatar value, and the server's copy must match
        // it.
        String after = UserManager.getInstance().user.getUserAvator();
        assertNotEquals(before, after);
        ok(UserManager.getInstance()::getUserInfo);
        assertEquals(after, UserManager.getInstance().user.getUserAvator());
        waitFor("the uploaded avatar, fetched from the server", () -> wide(shown));

        createProject("Avatars");
        // An issue assigned to the current user, so its row in the issue list shows that user's
        // avatar.
        ok(r -> ProjectManager.getInstance().addIssue("", "Mine", "Bug", 1, UserManager.getInstance().user.getUserEmail(),
                "", null, null, null, r));
        ok(ProjectManager.getInstance()::updateProjectIssue);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListView issues = ((PullToRefreshListView) main.findViewById(R.id.refresh_list)).getRefreshableView();
        // Child 1, because the pull-to-refresh header takes child 0.
        waitFor("the assignee's avatar in the issue row", () -> wide(issues.getChildAt(1).findViewById(R.id.issue_avatar)));
    }

    /** The picture shown is the 2:1 one uploaded (the placeholder is square). */
    private static boolean wide(ImageView view) {
        // Runs pending work first, so any image load queued for the view has been applied.
        idle();
        Drawable d = view.getDrawable();
        // For the uploaded 16 by 8 image, 16 == 2 × 8 holds; the square placeholder fails this.
        return d.getIntrinsicWidth() == 2 * d.getIntrinsicHeight();
    }

    @Test
    public void aboutThenLogOutBackToLogin() throws Exception {
        ProjectActivity home = settings().get();
        click(home, R.id.about_us);
        AboutUsActivity about = opened(home, AboutUsActivity.class);
        // The label is the version_name string immediately followed by the version text.
        assertEquals(about.getString(R.string.version_name) + "1.8.0", text(about, R.id.version_name));

        // Logging out opens the login screen, clears the user and finishes the projects screen.
        click(home, R.id.quite);
        opened(home, LoginActivity.class);
        assertNull(UserManager.getInstance().user);
        assertTrue(home.isFinishing());
    }

    private static File png(File file) throws Exception {
        // try-with-resources closes the stream, so the file is complete before anyone reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
