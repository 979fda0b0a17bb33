/*
 * Wires AddUserActivity's annotated view fields and click handler to the views under a given root.
 * The constructor looks up each required view by id and casts it to the field's type. For cancel
 * and the two tab labels it also installs a debounced listener that forwards to onViewClicked.
 * Those three views are kept so unbind can detach their listeners after nulling every field.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.addUser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class AddUserActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private AddUserActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View cancelView;

  private View inviteNewUserView;

  private View inviteUsedUsersView;

  @UiThread
  public AddUserActivity_ViewBinding(AddUserActivity target) {
    // With only the activity given, lookups start from its window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddUserActivity_ViewBinding(
      final AddUserActivity target,
      View source) {
    this.target = target;

    // A missing view or one of another type makes the lookup throw with the field named in the
    // message, so the layout and the fields must stay in step.
    target.appBarIcon = Utils.findRequiredViewAsType(source, R.id.app_bar_icon, "field 'appBarIcon'", ImageView.class);
    View view;
    // One lookup serves both the field and the click method, which is why the message names both.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appLeftContext = Utils.findRequiredViewAsType(source, R.id.app_left_context, "field 'appLeftContext'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.appRightIcon = Utils.findRequiredViewAsType(source, R.id.app_right_icon, "field 'appRightIcon'", ImageView.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", TextView.class);
    target.appRightContext = Utils.findRequiredViewAsType(source, R.id.app_right_context, "field 'appRightContext'", LinearLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.invite_new_user, "field 'inviteNewUser' and method 'onViewClicked'");
    target.inviteNewUser = Utils.castView(view, R.id.invite_new_user, "field 'inviteNewUser'", TextView.class);
    inviteNewUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_used_users, "field 'inviteUsedUsers' and method 'onViewClicked'");
    target.inviteUsedUsers = Utils.castView(view, R.id.invite_used_users, "field 'inviteUsedUsers'", TextView.class);
    inviteUsedUsersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    // The indicators only need View's visibility methods, so no cast is done.
    target.indicationNew = Utils.findRequiredView(source, R.id.indication_new, "field 'indicationNew'");
    target.indicationUsed = Utils.findRequiredView(source, R.id.indication_used, "field 'indicationUsed'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUserActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarIcon = null;
    target.cancel = null;
    target.appLeftContext = null;
    target.toolbarTitle = null;
    target.appRightIcon = null;
    target.complete = null;
    target.appRightContext = null;
    target.fragmentContainer = null;
    target.inviteNewUser = null;
    target.inviteUsedUsers = null;
    target.indicationNew = null;
    target.indicationUsed = null;

    // Removing the listeners stops clicks from calling into an activity whose view fields are now
    // null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    inviteNewUserView.setOnClickListener(null);
    inviteNewUserView = null;
    inviteUsedUsersView.setOnClickListener(null);
    inviteUsedUsersView = null;
  }
}
