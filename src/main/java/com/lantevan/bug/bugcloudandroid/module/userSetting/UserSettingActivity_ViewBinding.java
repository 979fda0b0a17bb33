/*
 * Connects UserSettingActivity's @BindView fields to views in a layout and routes clicks on its
 * @OnClick views to target.onClick. The constructor finds each view by ID in source, casts it to
 * the field's type and stores it on the activity; the twelve clickable views also get a listener
 * and are kept in the numbered view fields. unbind reverses this, nulling the activity's fields
 * and detaching every listener, and can succeed only once per binding. ButterKnife.bind(this) in
 * the activity's onCreate creates this binding, so setContentView must run before it.
 */
package com.lantevan.bug.bugcloudandroid.module.userSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.lantevan.bug.bugcloudandroid.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and uses that null to detect a second call.
   */
  private UserSettingActivity target;

  /**
   * Each numbered field keeps one clickable view so unbind can later remove its listener; they are
   * filled in the order the constructor binds the clickable views.
   */
  private View view2131296337;

  private View view2131296431;

  private View view2131296712;

  private View view2131296387;

  private View view2131296831;

  private View view2131296838;

  private View view2131296839;

  private View view2131296835;

  private View view2131296836;

  private View view2131296311;

  private View view2131296859;

  private View view2131296560;

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    // Searches from the window's decor view, so any view in the activity's content layout can be
    // found; the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one step; this throws when the ID is
    // missing or the view has another type, naming the field in the message.
    target.appBarIcon = Utils.findRequiredViewAsType(source, R.id.app_bar_icon, "field 'appBarIcon'", ImageView.class);
    // Clickable views are looked up and cast separately so the raw View can be stored and given a
    // listener; the description names both field and method for error messages.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131296337 = view;
    // The listener filters rapid repeated clicks, then doClick passes the view to onClick, which
    // switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.appRightIcon = Utils.findRequiredViewAsType(source, R.id.app_right_icon, "field 'appRightIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name text is both a field and a click target, so tapping it goes through onClick's
    // user_name case.
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onClick'");
    target.userName = Utils.castView(view, R.id.user_name, "field 'userName'", TextView.class);
    view2131296712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_avator, "field 'userAvatar' and method 'onClick'");
    target.userAvatar = Utils.castView(view, R.id.user_avator, "field 'userAvatar'", CircularImageView.class);
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener on the phone text itself; taps on the phone row are caught by user_tel_linear
    // bound at the end.
    target.userTel = Utils.findRequiredViewAsType(source, R.id.user_tel, "field 'userTel'", TextView.class);
    target.notificationStatus = Utils.findRequiredViewAsType(source, R.id.notification_status, "field 'notificationStatus'", TextView.class);
    // Each switch forwards its click too, and by then it has toggled, so onClick reads the new
    // checked state.
    view = Utils.findRequiredView(source, R.id.switch_emial, "field 'switchEmail' and method 'onClick'");
    target.switchEmail = Utils.castView(view, R.id.switch_emial, "field 'switchEmail'", Switch.class);
    view2131296831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_message, "field 'switchMessage' and method 'onClick'");
    target.switchMessage = Utils.castView(view, R.id.switch_message, "field 'switchMessage'", Switch.class);
    view2131296838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_project_acticity, "field 'switchProjectActicity' and method 'onClick'");
    target.switchProjectActicity = Utils.castView(view, R.id.switch_project_acticity, "field 'switchProjectActicity'", Switch.class);
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_issue_acticity, "field 'switchIssueActicity' and method 'onClick'");
    target.switchIssueActicity = Utils.castView(view, R.id.switch_issue_acticity, "field 'switchIssueActicity'", Switch.class);
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_invite, "field 'switchInvite' and method 'onClick'");
    target.switchInvite = Utils.castView(view, R.id.switch_invite, "field 'switchInvite'", Switch.class);
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = Utils.castView(view, R.id.about_us, "field 'aboutUs'", LinearLayout.class);
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quite, "field 'quite' and method 'onClick'");
    // Bound as a Button, matching the quite field's type; a view of another type in the layout
    // makes castView throw.
    target.quite = Utils.castView(view, R.id.quite, "field 'quite'", Button.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_tel_linear, "field 'userTelLinear' and method 'onClick'");
    target.userTelLinear = Utils.castView(view, R.id.user_tel_linear, "field 'userTelLinear'", LinearLayout.class);
    view2131296560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled;
    // a second unbind finds null and throws.
    UserSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so code that runs after unbind and touches
    // them sees null.
    target.appBarIcon = null;
    target.cancel = null;
    target.toolbarTitle = null;
    target.appRightIcon = null;
    target.complete = null;
    target.userName = null;
    target.userAvatar = null;
    target.userTel = null;
    target.notificationStatus = null;
    target.switchEmail = null;
    target.switchMessage = null;
    target.switchProjectActicity = null;
    target.switchIssueActicity = null;
    target.switchInvite = null;
    target.aboutUs = null;
    target.quite = null;
    target.userTelLinear = null;

    // Removing each listener drops the anonymous listener that holds target, then the stored view
    // reference is released.
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
  }
}
