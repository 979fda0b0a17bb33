/*
 * Looks up the register screen's views under a root view, stores them in the fields of
 * RegisterActivity, and routes clicks on three of them to its onClick(View). Every lookup is
 * required, so the constructor has to run on the UI thread after the layout is in place. unbind()
 * reverses this work once: it nulls each field and detaches the listeners, and a second call
 * throws.
 */
package com.lantevan.bug.bugcloudandroid.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind() sets it to null, which is how a repeated unbind is
   * detected.
   */
  private RegisterActivity target;

  /**
   * This field and the next two keep the clickable views: the left header area, the register
   * button and the go-to-login text, in that order. unbind() can then still remove their listeners
   * after it has cleared the activity's own fields.
   */
  private View view2131230991;

  private View view2131231018;

  private View view2131230955;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The window's decor view is the search root, so every id is looked up across the whole window
    // content and setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.appBarIcon = Utils.findRequiredViewAsType(source, R.id.app_bar_icon, "field 'appBarIcon'", ImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    // The view is fetched as a plain View first, so the same reference can be cast into the field
    // and also kept for listener removal. A missing id throws, and the quoted description names
    // the field in the message.
    view = Utils.findRequiredView(source, R.id.app_left_context, "field 'appLeftContext' and method 'onClick'");
    target.appLeftContext = Utils.castView(view, R.id.app_left_context, "field 'appLeftContext'", LinearLayout.class);
    view2131230991 = view;
    // All three listeners pass the clicked view to the same onClick, so the activity tells them
    // apart by the view it receives. The debouncing base class drops repeat clicks that arrive
    // before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.registerName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'registerName'", EditText.class);
    target.registerEmail = Utils.findRequiredViewAsType(source, R.id.register_email, "field 'registerEmail'", EditText.class);
    target.registerPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'registerPassword'", EditText.class);
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPasswordEt'", EditText.class);
    target.registerReminder = Utils.findRequiredViewAsType(source, R.id.register_reminder, "field 'registerReminder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    view2131231018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_login, "field 'goToLogin' and method 'onClick'");
    target.goToLogin = Utils.castView(view, R.id.go_to_login, "field 'goToLogin'", TextView.class);
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appRightIcon = Utils.findRequiredViewAsType(source, R.id.app_right_icon, "field 'appRightIcon'", ImageView.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call finds target already null and fails here, before it touches views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarIcon = null;
    target.cancel = null;
    target.appLeftContext = null;
    target.toolbarTitle = null;
    target.registerName = null;
    target.registerEmail = null;
    target.registerPassword = null;
    target.confirmPasswordEt = null;
    target.registerReminder = null;
    target.register = null;
    target.goToLogin = null;
    target.appRightIcon = null;
    target.complete = null;

    // Listeners are removed through the kept views, because the target's matching fields were just
    // set to null.
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131231018.setOnClickListener(null);
    view2131231018 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
  }
}
