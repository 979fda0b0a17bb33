/*
 * Connects MySettingFragment to its inflated layout. The constructor finds twelve views by id,
 * stores them in the fragment's fields, and gives ten of them a click listener that forwards to
 * the fragment's onClick. unbind reverses this by nulling those fields and removing the listeners,
 * and may run only once per binding. ButterKnife.bind in onCreateView creates it, and
 * onDestroyView calls unbind.
 */
package com.lantevan.bug.bugcloudandroid.module.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.lantevan.bug.bugcloudandroid.R;

public class MySettingFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here marks the binding as already cleared.
   */
  private MySettingFragment target;

  /**
   * The ten views that got a click listener are kept here so unbind can detach them without
   * looking them up again.
   */
  private View userNameView;
  private View userAvatarView;
  private View userTelLinearView;
  private View switchEmailView;
  private View switchMessageView;
  private View switchProjectActicityView;
  private View switchIssueActicityView;
  private View switchInviteView;
  private View aboutUsView;
  private View quiteView;

  @UiThread
  public MySettingFragment_ViewBinding(final MySettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message when the layout has no such id.
    // castView does the same when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onClick'");
    target.userName = Utils.castView(view, R.id.user_name, "field 'userName'", TextView.class);
    userNameView = view;
    // DebouncingOnClickListener passes a click on only if no click from any such listener was
    // taken since the main thread last ran its posted reset. A fast double tap therefore calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    // The same find, cast, store and listen steps as for userName, repeated for each clickable
    // view.
    view = Utils.findRequiredView(source, R.id.user_avator, "field 'userAvatar' and method 'onClick'");
    target.userAvatar = Utils.castView(view, R.id.user_avator, "field 'userAvatar'", CircularImageView.class);
    userAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only, with no listener, as is notificationStatus below.
    target.userTel = Utils.findRequiredViewAsType(source, R.id.user_tel, "field 'userTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_tel_linear, "field 'userTelLinear' and method 'onClick'");
    target.userTelLinear = Utils.castView(view, R.id.user_tel_linear, "field 'userTelLinear'", LinearLayout.class);
    userTelLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.notificationStatus = Utils.findRequiredViewAsType(source, R.id.notification_status, "field 'notificationStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_emial, "field 'switchEmail' and method 'onClick'");
    target.switchEmail = Utils.castView(view, R.id.switch_emial, "field 'switchEmail'", Switch.class);
    switchEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_message, "field 'switchMessage' and method 'onClick'");
    target.switchMessage = Utils.castView(view, R.id.switch_message, "field 'switchMessage'", Switch.class);
    switchMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_project_acticity, "field 'switchProjectActicity' and method 'onClick'");
    target.switchProjectActicity = Utils.castView(view, R.id.switch_project_acticity, "field 'switchProjectActicity'", Switch.class);
    switchProjectActicityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_issue_acticity, "field 'switchIssueActicity' and method 'onClick'");
    target.switchIssueActicity = Utils.castView(view, R.id.switch_issue_acticity, "field 'switchIssueActicity'", Switch.class);
    switchIssueActicityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_invite, "field 'switchInvite' and method 'onClick'");
    target.switchInvite = Utils.castView(view, R.id.switch_invite, "field 'switchInvite'", Switch.class);
    switchInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = Utils.castView(view, R.id.about_us, "field 'aboutUs'", LinearLayout.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logout button is bound last, so a missing id anywhere above stops the constructor before
    // the later views get a listener.
    view = Utils.findRequiredView(source, R.id.quite, "field 'quite' and method 'onClick'");
    target.quite = Utils.castView(view, R.id.quite, "field 'quite'", Button.class);
    quiteView = view;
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
    MySettingFragment target = this.target;
    // Calling unbind a second time throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view tree, and fragment
    // code that reads them afterwards gets null.
    target.userName = null;
    target.userAvatar = null;
    target.userTel = null;
    target.userTelLinear = null;
    target.notificationStatus = null;
    target.switchEmail = null;
    target.switchMessage = null;
    target.switchProjectActicity = null;
    target.switchIssueActicity = null;
    target.switchInvite = null;
    target.aboutUs = null;
    target.quite = null;

    // Each anonymous listener holds the final target. Removing the listeners keeps a view that
    // outlives the binding from still reaching the fragment.
    userNameView.setOnClickListener(null);
    userNameView = null;
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    userTelLinearView.setOnClickListener(null);
    userTelLinearView = null;
    switchEmailView.setOnClickListener(null);
    switchEmailView = null;
    switchMessageView.setOnClickListener(null);
    switchMessageView = null;
    switchProjectActicityView.setOnClickListener(null);
    switchProjectActicityView = null;
    switchIssueActicityView.setOnClickListener(null);
    switchIssueActicityView = null;
    switchInviteView.setOnClickListener(null);
    switchInviteView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    quiteView.setOnClickListener(null);
    quiteView = null;
  }
}
