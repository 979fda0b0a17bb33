/*
 * Makes Ann the owner of a fresh project with invited users through Jobs, then drives
 * MainActivity's members tab and AddUserActivity. members() renders each group and child view
 * through the ExpandableListAdapter and flattens their texts into one string, such as "[Owner
 * (1), Ann, Developer  (1), Bea]", which the tests compare after each change. controller keeps
 * MainActivity's lifecycle, so a test can pause it while the invite screen is up and later resume
 * or destroy it. The last test makes the server refuse requests and destroys both screens before
 * the refusals arrive.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.remote.HttpMethods;
import com.lantevan.bug.bugcloudandroid.module.mainpage.addUser.AddUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lantevan.bug.bugcloudandroid.module.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The members tab of MainActivity (MemberFragment) and the invite screen (AddUserActivity),
 * against the stand-in server. Ann owns the project; Bea is invited (Developer) unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** MainActivity on the loaded project, switched to the members tab. */
    private ExpandableListView membersTab() {
        // Each call builds a new MainActivity and replaces both fields, so it must come after the
        // project is loaded.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        activity.findViewById(R.id.menu_members).performClick();
        idle();
        return activity.findViewById(R.id.member_list);
    }

    /** The role headings and member names of the members tab's rows (every group expanded). */
    private String members() {
        // Idles first so that pending data updates reach the adapter before its views are
        // rendered.
        idle();
        ExpandableListView list = activity.findViewById(R.id.member_list);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int g = 0; g < rows.getGroupCount(); g++) {
            assertTrue(list.isGroupExpanded(g));
            // A group view yields the heading text with its count, and a child view's first text
            // is the member's name.
            out.addAll(texts(rows.getGroupView(g, true, null, list)));
            for (int c = 0; c < rows.getChildrenCount(g); c++) {
                out.add(texts(rows.getChildView(g, c, false, null, list)).get(0));
            }
        }
        return out.toString();
    }

    /**
     * Bea is registered before Ann logs in, so Ann creates and owns the project. The project is
     * loaded again after the invite so that projectInfo lists Bea. Returns Bea's email.
     */
    private String setUpAnnAndBea() throws Exception {
        String bea = account("Bea");
        login(account("Ann"));
        String pKey = createProject("Team" + System.nanoTime());
        invite(bea);
        load(pKey);
        return bea;
    }

    @Test
    public void membersByRole_managerMovesMemberToAnotherRole() throws Exception {
        setUpAnnAndBea();
        ExpandableListView list = membersTab();
        assertEquals(activity.getString(R.string.project_member), texts(activity.findViewById(R.id.toolbar_title)).get(0));
        assertEquals("[Owner  (1), Ann, Developer  (1), Bea]", members());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_right_icon).getVisibility());

        // The flat positions are 0 Owner heading, 1 Ann, 2 Developer heading and 3 Bea.
        list.performItemClick(list.getChildAt(1), 1, 0); // the owner's role can't change
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        list.performItemClick(list.getChildAt(3), 3, 0);
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("[Owner, Manager, Developer, Reporter]", Arrays.toString(picker.getItems()));
        picker.clickOnItem(1); // Manager, a role nobody has yet
        // the listener hears the change and then the project info reloaded after it: wait for the second
        waitFor("role change", () -> members().equals("[Owner  (1), Ann, Manager  (1), Bea]"));
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void memberWhoIsNoManager_cannotInviteOrChangeRoles() throws Exception {
        String bea = setUpAnnAndBea();
        // PKEY is read while Ann's project is loaded, so that Bea can load the same project after
        // logging in.
        String pKey = ProjectManager.getInstance().PKEY;
        login(bea);
        load(pKey);
        ExpandableListView list = membersTab();
        assertEquals("[Owner  (1), Ann, Developer  (1), Bea]", members());
        assertEquals(View.GONE, activity.findViewById(R.id.app_right_icon).getVisibility());
        list.performItemClick(list.getChildAt(3), 3, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void inviteByEmailSearchAndFromMyOtherProjects_newMembersShow() throws Exception {
        String cara = account("Cara");
        String dan = account("Dan");
        String bea = account("Bea");
        login(account("Ann"));
        // Bea and Dan also belong to Ann's other project, which is how they come to be offered as
        // users from her other projects.
        createProject("Other" + System.nanoTime());
        invite(bea);
        invite(dan);
        String pKey = createProject("Team" + System.nanoTime());
        invite(bea);
        load(pKey);
        membersTab();
        activity.findViewById(R.id.app_right_icon).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddUserActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is paused while the invite screen is up. Resuming it later must show the
        // new members.
        controller.pause();
        ActivityController<AddUserActivity> screen = inviteScreen(next);
        screen.recreate(); // turned, say: the tabs still switch one copy of each list
        AddUserActivity invite = screen.get();
        waitFor("invite screen again", () -> !invite.loadingDialog.isShowing());
        idle();
        // After recreation the container still holds just two fragments.
        assertEquals(2, ((ViewGroup) invite.findViewById(R.id.fragment_container)).getChildCount());

        TextView search = invite.findViewById(R.id.search_user);
        search.setText(cara);
        // The search runs on the keyboard's done action, not on a button.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ListView found = invite.findViewById(R.id.search_list);
        waitFor("search result", () -> found.getAdapter() != null && !invite.loadingDialog.isShowing());
        idle();
        assertEquals("[Cara, " + cara + "]", texts(found.getChildAt(0)).subList(0, 2).toString());
        add(invite, found.getChildAt(0));

        invite.findViewById(R.id.invite_used_users).performClick();
        idle();
        ListView used = invite.findViewById(R.id.list);
        // Bea's row shows only name and email, because her add button is not visible.
        assertEquals("[Bea, " + bea + "]", texts(used.getChildAt(0)).toString()); // already a member: no add
        add(invite, used.getChildAt(1));
        // Four users are expected: Ann, Bea, Cara and Dan.
        waitFor("project info", () -> ProjectManager.getInstance().projectInfo.getUserList().size() == 4);

        invite.findViewById(R.id.cancel).performClick();
        controller.resume();
        assertEquals("[Owner  (1), Ann, Developer  (3), Bea, Cara, Dan]", members());
    }

    @Test
    public void refusalsComingAfterTheUserLeft_roleChangeAndSearch_breakNothing() throws Exception {
        // Any exception reaching the main thread's uncaught handler while a refusal is handled
        // will now fail the test.
        failOnCrash();
        String bea = setUpAnnAndBea();
        // The invite screen is built first with an empty intent, and it stays alive until its
        // search is sent.
        ActivityController<AddUserActivity> invite = inviteScreen(new Intent());
        ExpandableListView list = membersTab();
        list.performItemClick(list.getChildAt(3), 3, 0);
        // With this key the server refuses both the role change and the search.
        HttpMethods.getInstance().setAPI_KEY("expired"); // the server refuses what follows
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Manager
        // MainActivity is destroyed before the refusal arrives. The refusal must still end in
        // exactly one toast.
        controller.pause().stop().destroy();
        waitFor("the refused role change", () -> ShadowToast.shownToastCount() == 1);

        TextView search = invite.get().findViewById(R.id.search_user);
        search.setText(bea);
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The invite screen is destroyed likewise before the search's refusal, which must give the
        // second toast.
        invite.pause().stop().destroy();
        waitFor("the refused search", () -> ShadowToast.shownToastCount() == 2);
    }

    /** The invite screen, its lists loaded. */
    private static ActivityController<AddUserActivity> inviteScreen(Intent intent) throws Exception {
        ActivityController<AddUserActivity> screen = Robolectric.buildActivity(AddUserActivity.class, intent).setup();
        // The fragment field and the closed dialog together show that both lists have been loaded.
        waitFor("invite screen", () -> screen.get().iniviteNewFragment != null && !screen.get().loadingDialog.isShowing());
        idle();
        return screen;
    }

    /** Taps a row's add button and waits until the invite is done and the button gone. */
    private static void add(AddUserActivity invite, View row) throws Exception {
        View button = row.findViewById(R.id.add_user);
        button.performClick();
        waitFor("invite", () -> !invite.loadingDialog.isShowing());
        idle();
        // A hidden add button after the invite is how the row marks that user as added.
        assertEquals(View.GONE, button.getVisibility());
    }
}
