/*
 * Fills a row ViewHolder's name, email and add-button fields from a row view and clears them on
 * unbind.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.addUser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class AllUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllUserAdapter.ViewHolder target;

  @UiThread
  public AllUserAdapter$ViewHolder_ViewBinding(AllUserAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks the id or holds a view of
    // another type.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", TextView.class);
    target.addUser = Utils.findRequiredViewAsType(source, R.id.add_user, "field 'addUser'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllUserAdapter.ViewHolder target = this.target;
    // A second unbind throws; the target is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userEmail = null;
    target.addUser = null;
  }
}
