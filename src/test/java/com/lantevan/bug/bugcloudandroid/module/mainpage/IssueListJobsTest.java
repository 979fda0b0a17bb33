/*
 * Builds a project of 12 issues through the data layer, then opens MainActivity on it and checks
 * the issue list. It covers paging by pull-up, reload by pull-down, each sort choice, and the
 * filter panel's type, module, status, priority, version, assignee and author choices. setUp
 * registers Bea and Ann, logs in Ann, invites Bea and reloads the project before building the
 * activity, because the screen reads ProjectManager's loaded state. The list adapter has a loading
 * row at each end, so issues sit at positions 1 to count−2. Small helpers apply a filter and read
 * the shown issue numbers back.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.UserManager;
import com.lantevan.bug.bugcloudandroid.data.entity.Issue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lantevan.bug.bugcloudandroid.module.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A project's issue list in MainActivity / IssueFragment, against the stand-in server.
 * The project holds 12 issues: #n has type Bug (odd n) or Feature (even n), priority 1 + n % 3, assignee
 * Bea for #1-#3 (else the owner), version 2.0 (even n), module Server (n >= 8); #6 is then set Resolved and
 * #3 In progress, in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueListJobsTest {

    private MainActivity activity;
    /**
     * The pull-to-refresh wrapper receives the drag gestures, while list is its inner ListView
     * that holds the rows.
     */
    private PullToRefreshListView refresh;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        String bea = account("Bea");
        String me = account("Ann");
        login(me);
        createProject("List" + System.nanoTime());
        invite(bea);
        ProjectManager pm = ProjectManager.getInstance();
        for (int n = 1; n <= 12; n++) {
            // The lambda below needs an effectively final copy of the loop counter.
            int no = n;
            // Worked example: #8 is a Feature with priority 1 + 8 % 3 = 3, assigned to Ann, with
            // version 2.0 and module Server. #3 is a Bug with priority 1, assigned to Bea.
            ok(r -> pm.addIssue("", "Issue " + no, no % 2 == 1 ? "Bug" : "Feature", 1 + no % 3,
                    no <= 3 ? bea : me, "", no % 2 == 0 ? "2.0" : null, no >= 8 ? "Server" : null, null, r));
        }
        // The order matters: #3 is updated after #6, so the two have distinct, ordered update
        // times.
        setStatus("6", "3");
        setStatus("3", "2");
        // Reloads the project so that ProjectManager's issues include the status changes before
        // the screen reads them.
        load(pm.PKEY);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        refresh = activity.findViewById(R.id.refresh_list);
        list = refresh.getRefreshableView();
    }

    /**
     * Selects the issue by number and fetches its info without checking the result. It then
     * updates the status and passes the creation priority 1 + n % 3 again, so the priority filters
     * and colours still follow that formula.
     */
    private static void setStatus(String no, String status) throws Exception {
        ProjectManager pm = ProjectManager.getInstance();
        pm.setiNo(no);
        call(pm::getIssueInfo);
        Thread.sleep(2); // a later update time than anything before
        ok(r -> pm.updataIssueInfo(null, null, null, status, 1 + Integer.parseInt(no) % 3, null, null,
                null, null, null, r));
    }

    /** The issue numbers in the list, top to bottom. */
    private List<String> shown() {
        List<String> nos = new ArrayList<>();
        // Example: with 12 adapter items, positions 1 to 10 are issues, and positions 0 and 11 are
        // the loading rows.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) { // past the loading header and footer
            nos.add(((Issue) list.getAdapter().getItem(i)).getIssueNo());
        }
        return nos;
    }

    /**
     * Checks the row's dot against the given priority colour resource, and the type badge against
     * the colour that projectInfo's type list holds at the given index.
     */
    private void assertColours(View row, int priority, int type) {
        GradientDrawable dot = (GradientDrawable) row.findViewById(R.id.user_avatar_status).getBackground();
        assertEquals(activity.getResources().getColor(priority), dot.getColor().getDefaultColor());
        GradientDrawable badge = (GradientDrawable) row.findViewById(R.id.issue_type).getBackground();
        String colour = ProjectManager.getInstance().projectInfo.getTypeList().get(type).getProjectTypeBackground();
        assertEquals(Color.parseColor(colour), badge.getColor().getDefaultColor());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Taps the toggle inside the grid cell at pos, which is how the filter panel records a choice.
     */
    private void toggle(int grid, int pos) {
        ((GridView) activity.findViewById(grid)).getChildAt(pos).findViewById(R.id.context).performClick();
        idle();
    }

    /** filtrate_done, then the reloaded list. */
    private List<String> done() throws Exception {
        click(R.id.filtrate_done);
        waitFor("filtered list", () -> !activity.loadingDialog.isShowing());
        idle();
        return shown();
    }

    /** Picks a user by name in the filter's user picker. */
    private static void pick(String name) {
        // indexOf returns −1 if the name is not offered, so a missing user shows up as a failed
        // click.
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        picker.clickOnItem(Arrays.asList(picker.getItems()).indexOf(name));
        idle();
    }

    @Test
    public void listShowsRows_pullDownReloads_pullUpAddsNextPage() throws Exception {
        // The first page holds 10 of the 12 issues, newest first.
        assertEquals(10, list.getAdapter().getCount() - 2); // header and footer loading rows
        View first = list.getChildAt(1);
        List<String> row = texts(first); // title, number, type, status, time
        assertEquals("[Issue 12, #12, Feature, New]", row.subList(0, 4).toString());
        assertTrue(row.get(4), row.get(4).matches("刚刚|\\d+分钟前"));
        // #12 has priority 1 + 12 % 3 = 1, which is the high colour. #11 has 1 + 11 % 3 = 3, which
        // is the lower colour.
        assertColours(first, R.color.properity_hight, 1); // Feature
        assertColours(list.getChildAt(2), R.color.properity_lower, 0); // #11: Bug, each row its own colours

        // Scrolls to the last issue row so that the upward drag of 30 × 20 px starts at the bottom
        // and asks for the next page.
        list.setSelection(list.getAdapter().getCount() - 2);
        idle();
        drag(refresh, -20);
        waitFor("next page", () -> !refresh.isRefreshing());
        assertEquals(12, list.getAdapter().getCount() - 2);

        // #13 is added directly on the server, so only a reload can bring it into the list.
        call(r -> ProjectManager.getInstance().addIssue("", "Issue 13", "Bug", 2,
                UserManager.getInstance().user.getUserEmail(), "", null, null, null, r));
        list.setSelection(0);
        idle();
        // From the top, a downward drag reloads: the list is back to one page of 10, with the new
        // #13 first.
        drag(refresh, 20);
        waitFor("reload", () -> !refresh.isRefreshing());
        assertEquals(10, list.getAdapter().getCount() - 2);
        assertEquals("13", shown().get(0));
    }

    @Test
    public void eachSortChoiceReordersTheList() throws Exception {
        ListView sorts = activity.findViewById(R.id.sort_list);
        // The sort rows are picked out of their list order, each one starting from the previous
        // sort. The final pick must give the same first three as the initial newest-first list.
        int[] order = {3, 2, 5, 4, 1, 0};
        String[] firstThree = {"[1, 2, 3]", "[12, 11, 10]", "[1, 2, 4]", "[3, 6, 12]", "[6, 3, 12]", "[12, 11, 10]"};
        for (int i = 0; i < order.length; i++) {
            click(R.id.checked_sort);
            assertEquals(View.VISIBLE, sorts.getVisibility());
            View row = sorts.getChildAt(order[i]);
            sorts.performItemClick(row, order[i], order[i]);
            waitFor("sorted list", () -> !activity.loadingDialog.isShowing());
            idle();
            assertEquals("sort " + order[i], firstThree[i], shown().subList(0, 3).toString());
            // The sort header must take the label of the chosen row.
            assertEquals(texts(row).get(0), texts(activity.findViewById(R.id.checked_sort)).get(0));
            assertEquals(View.GONE, sorts.getVisibility());
            assertTrue("the list is enabled again", refresh.isEnabled());
        }
    }

    @Test
    public void filtersNarrowTheList_resetBringsAllBack() throws Exception {
        click(R.id.filtrate_text);
        toggle(R.id.grid_list_type, 0); // Bug
        // Bug keeps the odd numbers only, newest first.
        assertEquals("[11, 9, 7, 5, 3, 1]", done().toString());
        click(R.id.filtrate_text);                // a second filter after a search, no reset
        toggle(R.id.grid_list_module, 1); // Server
        // Adding Server (n ≥ 8) to Bug leaves #11 and #9.
        assertEquals("[11, 9]", done().toString());

        click(R.id.filtrate_text);
        // Resetting must uncheck the earlier toggles, which is shown here on the Bug cell.
        click(R.id.filtrate_reset);
        ToggleButton bug = ((GridView) activity.findViewById(R.id.grid_list_type)).getChildAt(0).findViewById(R.id.context);
        assertFalse(bug.isChecked());
        // Status cell 2 matches only #6, the issue set Resolved in setUp.
        toggle(R.id.grid_list_status, 2); // Resolved
        assertEquals("[6]", done().toString());

        click(R.id.filtrate_text);
        click(R.id.filtrate_reset);
        toggle(R.id.grid_list_priority, 2); // Low
        toggle(R.id.grid_list_module, 1); // Server
        toggle(R.id.grid_list_version, 1); // 2.0
        // Of the even issues with n ≥ 8, only #8 has priority 1 + 8 % 3 = 3. #10 has 2 and #12 has
        // 1.
        assertEquals("[8]", done().toString());

        click(R.id.filtrate_text);
        click(R.id.filtrate_reset);
        click(R.id.assignee_icon);
        pick("Bea");
        assertEquals("[Bea]", texts(activity.findViewById(R.id.flow_tag_assignee)).toString());
        // Bea is the assignee of #1 to #3 only.
        assertEquals("[3, 2, 1]", done().toString());
        click(R.id.assignee_icon); // a chosen user is not offered again
        assertEquals("[Ann]", Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        click(R.id.author_icon);
        pick("Bea");
        // The assignee filter is still set, and Ann created every issue, so requiring Bea as
        // author leaves nothing and shows no_issue.
        assertEquals("[]", done().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_issue).getVisibility());

        click(R.id.filtrate_text);
        click(R.id.filtrate_reset);
        // The reset must also clear the author tags, bringing back the full first page of 10.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.flow_tag_author)).getChildCount());
        assertEquals(10, done().size());
        assertEquals(View.GONE, activity.findViewById(R.id.no_issue).getVisibility());
    }
}
