/*
 * Wires BadageTelActivity's annotated fields and click handler to its inflated views, and later
 * releases them. The constructor looks up each required view under the source root and assigns it
 * to the target's field. For cancel, send-code and link, it also installs a debouncing listener
 * that forwards to the target's single onClick. Those three views are kept here so unbind can
 * detach their listeners, and unbind may be called at most once.
 */
package com.lantevan.bug.bugcloudandroid.module.userSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class BadageTelActivity_ViewBinding implements Unbinder {
  private BadageTelActivity target;

  private View cancelView;
  private View goToSendMessageView;
  private View badgeTelView;

  @UiThread
  public BadageTelActivity_ViewBinding(BadageTelActivity target) {
    // Without an explicit root, lookups start at the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BadageTelActivity_ViewBinding(final BadageTelActivity target, View source) {
    this.target = target;

    View view;
    target.appBarIcon = Utils.findRequiredViewAsType(source, R.id.app_bar_icon, "field 'appBarIcon'", ImageView.class);
    // findRequiredView throws an exception naming the field and method when the id is absent,
    // rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has just
    // handled, so a double tap doesn't send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.appRightIcon = Utils.findRequiredViewAsType(source, R.id.app_right_icon, "field 'appRightIcon'", ImageView.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", TextView.class);
    target.userTel = Utils.findRequiredViewAsType(source, R.id.user_tel, "field 'userTel'", EditText.class);
    target.messgaeCode = Utils.findRequiredViewAsType(source, R.id.messgae_code, "field 'messgaeCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.go_to_send_message, "field 'goToSendMessage' and method 'onClick'");
    target.goToSendMessage = Utils.castView(view, R.id.go_to_send_message, "field 'goToSendMessage'", TextView.class);
    goToSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.badge_tel, "field 'badgeTel' and method 'onClick'");
    target.badgeTel = Utils.castView(view, R.id.badge_tel, "field 'badgeTel'", Button.class);
    badgeTelView = view;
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
    BadageTelActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarIcon = null;
    target.cancel = null;
    target.toolbarTitle = null;
    target.appRightIcon = null;
    target.complete = null;
    target.userTel = null;
    target.messgaeCode = null;
    target.goToSendMessage = null;
    target.badgeTel = null;

    // Clearing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    cancelView.setOnClickListener(null);
    cancelView = null;
    goToSendMessageView.setOnClickListener(null);
    goToSendMessageView = null;
    badgeTelView.setOnClickListener(null);
    badgeTelView = null;
  }
}
