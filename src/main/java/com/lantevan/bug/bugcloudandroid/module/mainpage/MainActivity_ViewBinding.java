/*
 * Connects a MainActivity to the views of its window. The constructor finds each view by id under
 * a root view, assigns it to a field on the activity, and gives eight of them a click listener
 * that calls the activity's onClick(View). Those eight views are also kept here, so unbind() can
 * first null the activity's fields and then still remove the listeners. Binding belongs on the UI
 * thread once the content view exists, and unbind() is allowed only once.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.view.FlowTagLayout;
import com.lantevan.bug.bugcloudandroid.view.GridviewOnScrollview;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(). A null value there means the bindings were already
   * released.
   */
  private MainActivity target;

  /**
   * This and the following View fields keep the clickable views for unbind(), which removes their
   * listeners after the matching activity fields are already null.
   */
  private View menuProjectsView;
  private View menuMembersView;
  private View appRightIconView;
  private View appBarIconView;
  private View filtrateResetView;
  private View filtrateDoneView;
  private View assigneeIconView;
  private View authorIconView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because its listener and saved copy need the View before the
    // cast.
    View view;
    // Throws IllegalStateException naming the field if toolbar_title is absent or is not a
    // TextView.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.contentMain = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'contentMain'", RelativeLayout.class);
    // Split into a find and a cast so the uncast View can be saved for unbind(). The id
    // menu_projects feeds the field menuIssue.
    view = Utils.findRequiredView(source, R.id.menu_projects, "field 'menuIssue' and method 'onClick'");
    target.menuIssue = Utils.castView(view, R.id.menu_projects, "field 'menuIssue'", RadioButton.class);
    menuProjectsView = view;
    // ButterKnife's debouncing listener ignores a click that comes in before the last one is
    // released on the main thread, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // One method serves all eight clickable views. The passed view is its only clue to which
        // one was pressed.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_members, "field 'menuMembers' and method 'onClick'");
    target.menuMembers = Utils.castView(view, R.id.menu_members, "field 'menuMembers'", RadioButton.class);
    menuMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The nav view and the drawer are bound only as fields, with no listener attached here.
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // The two toolbar icons share the common onClick like every other clickable view in this
    // binding.
    view = Utils.findRequiredView(source, R.id.app_right_icon, "field 'appRightIcon' and method 'onClick'");
    target.appRightIcon = Utils.castView(view, R.id.app_right_icon, "field 'appRightIcon'", ImageView.class);
    appRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_bar_icon, "field 'appBarIcon' and method 'onClick'");
    target.appBarIcon = Utils.castView(view, R.id.app_bar_icon, "field 'appBarIcon'", ImageView.class);
    appBarIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five grids must all be of the class GridviewOnScrollview with these ids, or binding
    // stops at the first mismatch.
    target.gridListType = Utils.findRequiredViewAsType(source, R.id.grid_list_type, "field 'gridListType'", GridviewOnScrollview.class);
    target.gridListStatus = Utils.findRequiredViewAsType(source, R.id.grid_list_status, "field 'gridListStatus'", GridviewOnScrollview.class);
    target.gridListPriority = Utils.findRequiredViewAsType(source, R.id.grid_list_priority, "field 'gridListPriority'", GridviewOnScrollview.class);
    target.gridListModule = Utils.findRequiredViewAsType(source, R.id.grid_list_module, "field 'gridListModule'", GridviewOnScrollview.class);
    target.gridListVersion = Utils.findRequiredViewAsType(source, R.id.grid_list_version, "field 'gridListVersion'", GridviewOnScrollview.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // The reset and done buttons route through the same onClick as the menu items.
    view = Utils.findRequiredView(source, R.id.filtrate_reset, "field 'filtrateReset' and method 'onClick'");
    target.filtrateReset = Utils.castView(view, R.id.filtrate_reset, "field 'filtrateReset'", Button.class);
    filtrateResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_done, "field 'filtrateDone' and method 'onClick'");
    target.filtrateDone = Utils.castView(view, R.id.filtrate_done, "field 'filtrateDone'", Button.class);
    filtrateDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.moduleText = Utils.findRequiredViewAsType(source, R.id.module_text, "field 'moduleText'", TextView.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", TextView.class);
    target.assigneeTitle = Utils.findRequiredViewAsType(source, R.id.assignee_title, "field 'assigneeTitle'", TextView.class);
    target.flowTagAssignee = Utils.findRequiredViewAsType(source, R.id.flow_tag_assignee, "field 'flowTagAssignee'", FlowTagLayout.class);
    target.authorTitle = Utils.findRequiredViewAsType(source, R.id.author_title, "field 'authorTitle'", TextView.class);
    target.flowTagAuthor = Utils.findRequiredViewAsType(source, R.id.flow_tag_author, "field 'flowTagAuthor'", FlowTagLayout.class);
    // Only the icons get listeners, while the titles and tag layouts above are plain fields.
    view = Utils.findRequiredView(source, R.id.assignee_icon, "field 'assigneeIcon' and method 'onClick'");
    target.assigneeIcon = Utils.castView(view, R.id.assignee_icon, "field 'assigneeIcon'", ImageView.class);
    assigneeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.author_icon, "field 'authorIcon' and method 'onClick'");
    target.authorIcon = Utils.castView(view, R.id.author_icon, "field 'authorIcon'", ImageView.class);
    authorIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cancel TextView is bound last, after every listener is attached. If this lookup fails,
    // all eight listeners stay installed.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target first, so the fields below can still be cleared through the local after
    // this.target is set to null.
    MainActivity target = this.target;
    // A repeated call throws, so each binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound field to null, so the activity keeps no views after release. Any later
    // access to these fields yields null.
    target.toolbarTitle = null;
    target.fragmentContainer = null;
    target.contentMain = null;
    target.menuIssue = null;
    target.menuMembers = null;
    target.navView = null;
    target.drawerLayout = null;
    target.appRightIcon = null;
    target.appBarIcon = null;
    target.gridListType = null;
    target.gridListStatus = null;
    target.gridListPriority = null;
    target.gridListModule = null;
    target.gridListVersion = null;
    target.scrollview = null;
    target.filtrateReset = null;
    target.filtrateDone = null;
    target.moduleText = null;
    target.versionText = null;
    target.assigneeTitle = null;
    target.flowTagAssignee = null;
    target.authorTitle = null;
    target.flowTagAuthor = null;
    target.assigneeIcon = null;
    target.authorIcon = null;
    target.cancel = null;

    // Each listener captures the activity, so detaching it removes that link from the view. The
    // saved reference is dropped afterwards.
    menuProjectsView.setOnClickListener(null);
    menuProjectsView = null;
    menuMembersView.setOnClickListener(null);
    menuMembersView = null;
    appRightIconView.setOnClickListener(null);
    appRightIconView = null;
    appBarIconView.setOnClickListener(null);
    appBarIconView = null;
    filtrateResetView.setOnClickListener(null);
    filtrateResetView = null;
    filtrateDoneView.setOnClickListener(null);
    filtrateDoneView = null;
    assigneeIconView.setOnClickListener(null);
    assigneeIconView = null;
    authorIconView.setOnClickListener(null);
    authorIconView = null;
  }
}
