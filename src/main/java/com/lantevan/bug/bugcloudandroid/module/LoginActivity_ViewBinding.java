/*
 * Binds LoginActivity's two text fields and two clickable views by id, and sends clicks on login
 * and go_to_register to its onClick through a debouncing listener. unbind, which is allowed once,
 * clears the fields and detaches both listeners.
 */
package com.lantevan.bug.bugcloudandroid.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131230909;

  private View view2131230850;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks up views in the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", EditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'userPassword'", EditText.class);
    // Fetched as a plain View first so the same object can be cast into loginBtn, stored for
    // unbind and given the listener. A missing id or wrong type throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.login, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login, "field 'loginBtn'", Button.class);
    view2131230909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_register, "field 'goToRegister' and method 'onClick'");
    target.goToRegister = Utils.castView(view, R.id.go_to_register, "field 'goToRegister'", TextView.class);
    view2131230850 = view;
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
    LoginActivity target = this.target;
    // A second unbind call throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userEmail = null;
    target.userPassword = null;
    target.loginBtn = null;
    target.goToRegister = null;

    // Done through the stored views because the activity fields were just nulled.
    view2131230909.setOnClickListener(null);
    view2131230909 = null;
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
  }
}
