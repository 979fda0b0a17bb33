/*
 * Connects a MainActivityCopy to the views of its window. The constructor looks up each view by id
 * in a root view and stores it in a field on the activity. Ten of those views also get click
 * listeners, and every one of them forwards to the activity's onClick(View). Those ten views are
 * kept again in this object, so that unbind() can later null the activity's fields and detach the
 * listeners. Binding has to run on the UI thread after the content view is set. unbind() may be
 * called only once.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.view.FlowTagLayout;
import com.lantevan.bug.bugcloudandroid.view.GridviewOnScrollview;

public class MainActivityCopy_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value is how unbind() detects a
   * repeated call.
   */
  private MainActivityCopy target;

  /**
   * This and the following View fields hold the clickable views apart from the activity's own
   * fields. unbind() nulls the activity's fields first and still needs these references to remove
   * the listeners.
   */
  private View menuProjectsView;
  private View menuMembersView;
  private View userSettingView;
  private View addProjectView;
  private View appRightIconView;
  private View appBarIconView;
  private View filtrateResetView;
  private View filtrateDoneView;
  private View assigneeIconView;
  private View authorIconView;

  @UiThread
  public MainActivityCopy_ViewBinding(MainActivityCopy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityCopy_ViewBinding(final MainActivityCopy target, View source) {
    this.target = target;

    // Scratch reference that is reused for each clickable view, because its listener and saved
    // copy need the uncast View.
    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is missing or
    // the view is of another class. The quoted text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.contentMain = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'contentMain'", RelativeLayout.class);
    // Lookup and cast are split for clickable views so the raw View can be saved and given a
    // listener. Note that id menu_projects feeds the field menuIssue, so a search by one name will
    // not find the other.
    view = Utils.findRequiredView(source, R.id.menu_projects, "field 'menuIssue' and method 'onClick'");
    target.menuIssue = Utils.castView(view, R.id.menu_projects, "field 'menuIssue'", RadioButton.class);
    menuProjectsView = view;
    // The debouncing listener from ButterKnife drops a further click that arrives before the
    // previous one has been released on the main thread, which stops double taps from running
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // One handler receives the clicks from all ten views, so it can tell the source only from
        // the view passed in.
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
    // A required lookup like the others. A layout without user_avatar, or with a view there that
    // is not a CircularImageView, makes binding fail.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircularImageView.class);
    view = Utils.findRequiredView(source, R.id.user_setting, "field 'userSetting' and method 'onClick'");
    target.userSetting = Utils.castView(view, R.id.user_setting, "field 'userSetting'", ImageView.class);
    userSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_project, "field 'addProject' and method 'onClick'");
    target.addProject = Utils.castView(view, R.id.add_project, "field 'addProject'", TextView.class);
    addProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Binds the field navLists to the id nav_lis exactly as that id is declared in R.
    target.navLists = Utils.findRequiredViewAsType(source, R.id.nav_lis, "field 'navLists'", ExpandableListView.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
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
    // All five grids share the type GridviewOnScrollview. Each one must be present in the layout
    // with that exact class.
    target.gridListType = Utils.findRequiredViewAsType(source, R.id.grid_list_type, "field 'gridListType'", GridviewOnScrollview.class);
    target.gridListStatus = Utils.findRequiredViewAsType(source, R.id.grid_list_status, "field 'gridListStatus'", GridviewOnScrollview.class);
    target.gridListPriority = Utils.findRequiredViewAsType(source, R.id.grid_list_priority, "field 'gridListPriority'", GridviewOnScrollview.class);
    target.gridListModule = Utils.findRequiredViewAsType(source, R.id.grid_list_module, "field 'gridListModule'", GridviewOnScrollview.class);
    target.gridListVersion = Utils.findRequiredViewAsType(source, R.id.grid_list_version, "field 'gridListVersion'", GridviewOnScrollview.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // Reset and done buttons use the same shared onClick as the menu items, so their ids are what
    // separates their handling.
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
    // The two icons are clickable, while their titles and tag layouts above are only bound as
    // fields.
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
    // These last two lookups still run after all the listeners are attached. A failure here
    // therefore leaves ten listeners installed on views with no Unbinder to remove them.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before the field is nulled, so the clearing below still
    // reaches the activity.
    MainActivityCopy target = this.target;
    // A second call finds target null and throws, so callers must make sure unbind runs once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the work below, so even if a later step throws, another call is rejected
    // rather than repeating the work.
    this.target = null;

    // Nulling every view field stops the activity from holding views after their layout is torn
    // down. Code that reads these fields afterwards gets null.
    target.toolbarTitle = null;
    target.fragmentContainer = null;
    target.contentMain = null;
    target.menuIssue = null;
    target.menuMembers = null;
    target.userAvatar = null;
    target.userSetting = null;
    target.addProject = null;
    target.navLists = null;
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
    target.userName = null;
    target.userEmail = null;

    // Each anonymous listener captures the activity, so removing it drops that reference from
    // views that might outlive the activity. The saved field is then cleared too.
    menuProjectsView.setOnClickListener(null);
    menuProjectsView = null;
    menuMembersView.setOnClickListener(null);
    menuMembersView = null;
    userSettingView.setOnClickListener(null);
    userSettingView = null;
    addProjectView.setOnClickListener(null);
    addProjectView = null;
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
