/*
 * Drives the issue screens the way a user would, under Robolectric, with all data going through
 * TestServer. Each test first builds its data through the ProjectManager and UserManager
 * singletons. It then taps views and builds each next screen from the Intent the previous one
 * started. project() must run first, because it sets main and loads pm.projectInfo, and user(),
 * email(), issue(), openIssue() and firstIssue() all read these. Detail rows are found by their
 * IssuePropertyInfo type rather than by position. pick() and open() chain clickRow, next and back,
 * so each child screen has closed and the detail screen has resumed before the next step. Row
 * contents are compared as text flattened by texts().
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.TestServer;
import com.lantevan.bug.bugcloudandroid.data.UserManager;
import com.lantevan.bug.bugcloudandroid.data.entity.Issue;
import com.lantevan.bug.bugcloudandroid.data.entity.Project;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.IssuePropertyInfo;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectUserInfo;
import com.lantevan.bug.bugcloudandroid.module.mainpage.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.lantevan.bug.bugcloudandroid.module.Jobs.account;
import static com.lantevan.bug.bugcloudandroid.module.Jobs.click;
import static com.lantevan.bug.bugcloudandroid.module.Jobs.drag;
import static com.lantevan.bug.bugcloudandroid.module.Jobs.idle;
import static com.lantevan.bug.bugcloudandroid.module.Jobs.login;
import static com.lantevan.bug.bugcloudandroid.module.Jobs.ok;
import static com.lantevan.bug.bugcloudandroid.module.Jobs.text;
import static com.lantevan.bug.bugcloudandroid.module.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The issue jobs as a user does them on the issue screens, against the stand-in server: data set up through
 * the app's own managers, then MainActivity → IssueDetaillActivity → property / description / note screens.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueDetailJobsTest {

    /**
     * Shared singleton. Its current project, projectInfo and issueInfo carry over from one call to
     * the next, and the helpers below rely on that.
     */
    private final ProjectManager pm = ProjectManager.getInstance();
    /**
     * Assigned only by project(), so every helper that reads it needs project() to have run first
     * in the same test.
     */
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, before any test, because every set-up call and every screen
        // request goes to it.
        TestServer.start();
    }

    /** The managers are singletons for the whole run: leave no one logged in for the next class. */
    @After
    public void logOut() {
        // Only the user field is reset. Other singleton state stays as the last test left it.
        UserManager.getInstance().user = null;
    }

    // ---------------------------------------------------------------- jobs

    /** Create with every property, description, due date, then open it from the list. */
    @Test
    public void createIssueWithAllProperties_listedAndOpened() throws Exception {
        // Both extra members join the project, so user() can find them by name when ticking
        // assignee and follower rows.
        project("Bob", "Cat");
        // The right toolbar icon on the main screen opens the detail screen in create mode, as the
        // create_question title check confirms.
        click(main.get(), R.id.app_right_icon);
        ActivityController<IssueDetaillActivity> detail = next(main.get(), IssueDetaillActivity.class);
        IssueDetaillActivity d = detail.get();
        assertEquals(d.getString(R.string.create_question), text(d, R.id.toolbar_title));
        ((EditText) d.findViewById(R.id.quetion_title)).setText("Crash on start");

        // Tapping the description opens a viewer screen; its complete button then leads on to the
        // editor.
        click(d, R.id.question_describe);
        ActivityController<AddIssueDescribeActivity> show = next(d, AddIssueDescribeActivity.class);
        click(show.get(), R.id.complete);
        EditDescribeActivity edit = next(show.get(), EditDescribeActivity.class).get();
        ((EditText) edit.findViewById(R.id.issue_describetion)).setText("# Steps\n1. open **app**\n<img src=\"shot.png\">");
        // Saving finishes the editor; back() asserts that and resumes the viewer so it shows the
        // new text.
        click(edit, R.id.complete);
        back(show, edit);
        // The viewer renders the markdown into a WebView. Its shadow keeps the last HTML loaded,
        // so heading and bold markup can be checked in it.
        String html = shadowOf((WebView) show.get().findViewById(R.id.markdownView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>Steps</h1>") && html.contains("<strong>app</strong>"));
        click(show.get(), R.id.cancel);
        back(detail, show.get()); // create mode survives the return from a description edit
        assertEquals("# Steps 1. open **app** [图片]", text(d, R.id.question_describe)); // one line, words apart

        pick(detail, 0, 0);                        // priority High
        pick(detail, 1, 2);                        // type Task
        pick(detail, 7, 1);                        // module Server
        pick(detail, 8, 1);                        // version 2.0
        // Ticks two followers by their indexes in the project user list. The followers row later
        // reads "2".
        pick(detail, 5, user("Bob"), user("Cat"));
        pick(detail, 4);                           // "sure" with no pick while the issue has followers
        pick(detail, 4, user("Bob"));
        // The due-date row opens a DatePickerDialog in place of a property screen, so the latest
        // dialog is taken from ShadowDialog.
        clickRow(d, 6);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 appears as 05 in the row text.
        date.updateDate(2030, 4, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(row(d, 6).contains("2030-05-09"));
        assertEquals("Crash on start", text(d, R.id.quetion_title)); // typed title kept after property screens

        // Saving goes to the server before the screen closes, so the test waits for finishing
        // instead of asserting it at once.
        click(d, R.id.complete);
        waitFor(d::isFinishing);
        // Resuming main is expected to reload its list; firstIssue() then reads the newly saved
        // issue.
        main.pause().resume();
        Issue issue = firstIssue();
        // Joins every saved field into one string so a mismatch shows them all together. Note that
        // priority row 0, shown as High, is stored as "1".
        assertEquals("Crash on start|Task|1|Bob|Server|2.0|2030-05-09", issue.getIssueTitle() + "|" + issue.getIssueType()
                + "|" + issue.getIssuePriority() + "|" + issue.getIssueAssignee() + "|" + issue.getIssueModule()
                + "|" + issue.getIssueVersion() + "|" + issue.getIssueFinished());

        // Opening an existing issue shows the issue_detail title rather than create_question.
        IssueDetaillActivity opened = openIssue().get();
        assertEquals(opened.getString(R.string.issue_detail), text(opened, R.id.toolbar_title));
        assertEquals("Crash on start", text(opened, R.id.quetion_title));
        assertTrue(text(opened, R.id.question_describe).contains("Steps"));
        assertTrue(row(opened, 0).contains("High"));
        assertTrue(row(opened, 1).contains("Task"));
        // Status was never picked, yet the row reads New for a freshly created issue.
        assertTrue(row(opened, 2).contains("New"));
        assertTrue(row(opened, 4).contains("Bob"));
        assertTrue(row(opened, 5).contains("2"));
        assertTrue(row(opened, 6).contains("2030-05-09"));
        assertTrue(row(opened, 7).contains("Server"));
        assertTrue(row(opened, 8).contains("2.0"));
    }

    /** Edit title and status and save, assignee/followers in edit mode, the history shows the change. */
    @Test
    public void editIssueAndSave_listAndHistoryShowChange() throws Exception {
        project("Bob");
        // The creator is the assignee and one member is the only follower. Follower emails are
        // joined with a ";" after each one.
        issue(UserManager.getInstance().user.getUserEmail(), email("Bob") + ";");
        ActivityController<IssueDetaillActivity> detail = openIssue();
        IssueDetaillActivity d = detail.get();
        ((EditText) d.findViewById(R.id.quetion_title)).setText("Crash fixed");
        // The history later records this as a change from "New" to "Resolved".
        pick(detail, 2, 2);                        // status Resolved
        assertEquals("Crash fixed", text(d, R.id.quetion_title));
        pick(detail, 4, user("Bob"));
        // Reopens the assignee screen to check that the pick above left exactly one tick.
        IssuePropertyDetailActivity again = open(detail, 4).get();
        ListView users = again.findViewById(R.id.property_setting_list);
        assertEquals(View.VISIBLE, check(users, user("Bob")));
        assertEquals(View.GONE, check(users, user("Ann")));    // the old assignee is not left checked
        click(again, R.id.cancel);
        back(detail, again);
        pick(detail, 5, user("Bob"));              // untick the only follower: save with no followers
        assertTrue(row(d, 5).contains("0"));

        click(d, R.id.complete);
        waitFor(d::isFinishing);
        main.pause().resume();
        assertEquals("Crash fixed Resolved Bob", firstIssue().getIssueTitle() + " " + firstIssue().getIssueStatusText()
                + " " + firstIssue().getIssueAssignee());

        ActivityController<IssueDetaillActivity> opened = openIssue();
        // Type 9 is the history screen, which is read-only, so its complete button is hidden.
        IssuePropertyDetailActivity history = open(opened, 9).get();
        assertEquals(history.getString(R.string.issue_history), text(history, R.id.toolbar_title));
        assertEquals(View.GONE, history.findViewById(R.id.complete).getVisibility());
        String logs = rows(list(history));
        assertTrue(logs, logs.contains("changed title from \"Crash on start\" to \"Crash fixed\"")
                && logs.contains("changed status from \"New\" to \"Resolved\"")
                && logs.contains("changed assignee from \"Ann\" to \"Bob\"")
                && logs.contains("changed followers from \"Bob\" to \"\"")
                && logs.indexOf("changed followers") < logs.indexOf("changed title")); // newest first
        // Kept aside because login() replaces UserManager.user, and the test must switch back
        // afterwards.
        String me = UserManager.getInstance().user.getUserEmail();
        login(email("Bob"));                       // a teammate's note, then a pull-down shows it first
        // The note goes to pm's current issue, the one opened above, under the teammate's login.
        ok(r -> pm.addNote("Seen it", r));
        login(me);
        // Pulling down makes the screen fetch its rows again, so the new note can appear.
        pullDown(history);
        // The first shown row flattens to name|time|action|, and ".*" accepts any time text.
        waitFor(() -> texts(shown(list(history)).get(0)).matches("Bob\\|.*\\|added a note\\|"));
    }

    /** Notes listed; an empty note is refused; a note added shows in the list and in the count. */
    @Test
    public void addNote_emptyRefused_addedNoteListed() throws Exception {
        // No other members: only the logged-in creator is in the project.
        project();
        issue("", "");
        ActivityController<IssueDetaillActivity> detail = openIssue();
        ActivityController<IssuePropertyDetailActivity> notes = open(detail, 10);
        // rows() returns an empty string when the list shows no rows.
        assertEquals("", rows(list(notes.get())));
        click(notes.get(), R.id.app_right_icon);
        AddNoteActvity add = next(notes.get(), AddNoteActvity.class).get();
        EditText field = add.findViewById(R.id.add_note);
        // Text made only of spaces counts as empty: the note_empty toast appears and the screen
        // stays open.
        field.setText("   ");
        click(add, R.id.complete);
        assertEquals(add.getString(R.string.note_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The check below expects "Looks fixed|". Since texts() appends "|" right after a
        // TextView's text, the trailing space must be gone.
        field.setText(" Looks fixed ");
        click(add, R.id.complete);
        waitFor(add::isFinishing);
        back(notes, add);
        assertTrue(rows(list(notes.get())).contains("Looks fixed|"));
        ok(r -> pm.addNote("Second look", r));     // a note added meanwhile shows after a pull-down
        pullDown(notes.get());
        waitFor(() -> rows(list(notes.get())).contains("Second look|") && rows(list(notes.get())).contains("Looks fixed|"));
        click(notes.get(), R.id.cancel);
        back(detail, notes.get());
        // The notes row on the detail screen now counts both notes.
        assertTrue(row(detail.get(), 10).contains("2"));
    }

    /** Two photos from the gallery uploaded (token, Qiniu form upload), recorded on save, listed, one deleted. */
    @Test
    public void attachPhotos_savedAndListed_thenOneDeleted() throws Exception {
        project();
        issue("", "");
        ActivityController<IssueDetaillActivity> detail = openIssue();
        IssuePropertyDetailActivity files = open(detail, 3).get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int n = 1; n <= 2; n++) {
            click(files, R.id.app_right_icon);
            // Each tap starts an ACTION_GET_CONTENT Intent. The test answers it with
            // receiveResult, as if the gallery had returned a file.
            Intent pick = shadowOf(files).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            File photo = File.createTempFile("photo", ".png");
            // The last byte is n, so the two uploaded files have different contents.
            Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, (byte) n});
            shadowOf(files).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // Copied because the lambda below can capture only an effectively final local, not the
            // loop variable.
            int count = n;
            // The upload runs in the background; the row count reaches 1 and then 2 as each upload
            // finishes.
            waitFor(() -> shown(list(files)).size() == count);
        }
        // rows() starts each row with a newline, so this checks that the first row's first text
        // begins with "image".
        assertTrue(rows(list(files)).startsWith("\nimage"));
        click(files, R.id.cancel);
        back(detail, files);
        assertTrue(row(detail.get(), 3).contains("2"));
        click(detail.get(), R.id.complete);
        waitFor(detail.get()::isFinishing);

        main.pause().resume();
        // After saving with files attached, the listed issue reports hasFile "1".
        assertEquals("1", firstIssue().getHasFile());
        IssuePropertyDetailActivity saved = open(openIssue(), 3).get();
        ListView savedList = list(saved);
        assertEquals(2, shown(savedList).size());
        shown(savedList).get(0).findViewById(R.id.file_delete).performClick();
        waitFor(() -> shown(savedList).size() == 1);
        // Fetches the issue again from the server to show that the deletion was stored, not only
        // removed from the list.
        ok(pm::getIssueInfo);
        assertEquals(1, pm.issueInfo.getFileList().size());
    }

    // ---------------------------------------------------------------- set-up through the app's data layer

    /** Registers the other members, then Ann, who creates a project, invites them and opens it in MainActivity. */
    private void project(String... others) throws Exception {
        // Keys are collected while logging in as each member, because each later login replaces
        // UserManager.user.
        String[] keys = new String[others.length];
        for (int i = 0; i < others.length; i++) {
            login(account(others[i]));
            keys[i] = UserManager.getInstance().user.getUserKey();
        }
        login(account("Ann"));
        ok(r -> pm.addNewProject("Tracker", 3, "desc", r));
        ok(r -> pm.getAllProjectLists(r));
        // The creator has just this one project, so it is the first child of the first navigation
        // group.
        Project p = (Project) pm.changeNavDataStructure().get(0).getList().get(0);
        // inviteUser and getProjectInfo take no project key, so they act on the project loaded
        // here.
        ok(r -> pm.getProjectIssue(p.getProjectKey(), r, null));
        for (String key : keys) ok(r -> pm.inviteUser(key, r));
        // Loads projectInfo, whose user and type lists user(), email() and issue() read.
        ok(r -> pm.getProjectInfo(r));
        // Built only after the data exists, so the main screen opens on the prepared project.
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** An issue "Crash on start" made through the data layer, then the list refreshed in MainActivity. */
    private void issue(String assignee, String followers) throws Exception {
        // Uses the project's first issue type, so the issue matches whatever types the project
        // has.
        String type = pm.projectInfo.getTypeList().get(0).getProjectTypeName();
        ok(r -> pm.addIssue("steps", "Crash on start", type, 2, assignee, followers, null, null, null, r));
        // Refreshes pm's issue list; resuming main then shows the new issue.
        ok(r -> pm.updateProjectIssue(r));
        main.pause().resume();
    }

    /**
     * The index in the project user list, which these tests also use as the row index on member
     * screens. An unknown name fails the test with that name as the message.
     */
    private int user(String name) {
        List<ProjectUserInfo> users = pm.projectInfo.getUserList();
        for (int i = 0; i < users.size(); i++) if (users.get(i).getUserName().equals(name)) return i;
        throw new AssertionError(name);
    }

    private String email(String name) {
        return pm.projectInfo.getUserList().get(user(name)).getUserEmail();
    }

    // ---------------------------------------------------------------- driving the screens

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) throws Exception {
        // Waits because a screen may start its child only after a server reply.
        // getNextStartedActivity then takes the Intent off the queue, so a later next() sees only
        // newer starts.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built from the captured Intent, so the child receives the extras its parent put in it.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    /** The child screen has closed; the screen under it comes back. */
    private static void back(ActivityController<?> parent, Activity child) {
        assertTrue(child.isFinishing());
        // Pausing and resuming lets the parent react as if the user had returned to it.
        parent.pause().resume();
        idle();
    }

    /** Taps an issue in MainActivity's list, which loads it and opens its detail. */
    private ActivityController<IssueDetaillActivity> openIssue() throws Exception {
        idle();
        ListView list = ((PullToRefreshListView) main.get().findViewById(R.id.refresh_list)).getRefreshableView();
        // Position 1, because the pull-to-refresh header takes position 0; firstIssue() uses the
        // same offset.
        list.performItemClick(null, 1, 0);
        return next(main.get(), IssueDetaillActivity.class);
    }

    private Issue firstIssue() {
        ListView list = ((PullToRefreshListView) main.get().findViewById(R.id.refresh_list)).getRefreshableView();
        return (Issue) list.getAdapter().getItem(1);
    }

    /**
     * Rows are looked up by type because their positions are not fixed. A missing type fails the
     * test.
     */
    private static int position(IssueDetaillActivity d, int type) {
        ListAdapter adapter = ((ListView) d.findViewById(R.id.list_question_property)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((IssuePropertyInfo) adapter.getItem(i)).getType() == type) return i;
        }
        throw new AssertionError("no row of type " + type);
    }

    private static void clickRow(IssueDetaillActivity d, int type) {
        // Runs pending work first so the adapter reflects the latest data before the tap.
        idle();
        int position = position(d, type);
        ((ListView) d.findViewById(R.id.list_question_property)).performItemClick(null, position, position);
        idle();
    }

    private static String row(IssueDetaillActivity d, int type) {
        ListView list = d.findViewById(R.id.list_question_property);
        // A fresh row view is built from the adapter, so this reads what the row would show now,
        // whether or not it is laid out.
        return texts(list.getAdapter().getView(position(d, type), null, list));
    }

    private static ActivityController<IssuePropertyDetailActivity> open(ActivityController<IssueDetaillActivity> detail,
                                                                        int type) throws Exception {
        clickRow(detail.get(), type);
        ActivityController<IssuePropertyDetailActivity> c = next(detail.get(), IssuePropertyDetailActivity.class);
        // Confirms the row opened the property screen for the requested type, read from the Intent
        // extra.
        assertEquals(type, c.getIntent().getIntExtra("property_type", -1));
        return c;
    }

    /** Opens the property screen of the row, taps the given rows, presses "sure" and comes back. */
    private static void pick(ActivityController<IssueDetaillActivity> detail, int type, int... rows) throws Exception {
        IssuePropertyDetailActivity p = open(detail, type).get();
        ListView list = p.findViewById(R.id.property_setting_list);
        // Taps each given row in turn. With none given, "sure" is pressed with no pick.
        for (int row : rows) list.performItemClick(null, row, row);
        click(p, R.id.complete);
        back(detail, p);
    }

    private static int check(ListView users, int row) {
        // Returns the tick mark's visibility: View.VISIBLE when the row is chosen, View.GONE when
        // it is not.
        return users.getAdapter().getView(row, null, users).findViewById(R.id.issue_setting_checked).getVisibility();
    }

    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.refresh_list)).getRefreshableView();
    }

    /** The rows the list shows: its laid-out children, less the pull-to-refresh header and footer. */
    private static List<View> shown(ListView list) {
        idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i shows adapter position first-visible + i. For example, with one header and
            // one footer around two rows, count is 4, so only positions 1 and 2 are kept.
            int position = list.getFirstVisiblePosition() + i;
            if (position >= list.getHeaderViewsCount() && position < list.getCount() - list.getFooterViewsCount()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static String rows(ListView list) {
        StringBuilder s = new StringBuilder();
        // Each row is preceded by a newline, so an empty list yields "".
        for (View row : shown(list)) s.append('\n').append(texts(row));
        return s.toString();
    }

    /** A finger pulls the list down from its top. */
    private static void pullDown(Activity activity) {
        // Scrolls to the top first; a pull-down refreshes only from there.
        list(activity).setSelection(0);
        drag(activity.findViewById(R.id.refresh_list), 20);
    }

    private static String texts(View view) {
        // A TextView contributes its text followed by "|". Groups are walked depth-first, and
        // other views add nothing. For example, a row holding TextViews "A" and "B" yields "A|B|".
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }
}
