/*
 * Binds InviteNewFragment's search field and result list from its inflated view and nulls them on
 * unbind, which throws if called twice.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.addUser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class InviteNewFragment_ViewBinding implements Unbinder {
  private InviteNewFragment target;

  @UiThread
  public InviteNewFragment_ViewBinding(InviteNewFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks the id or holds a view of another type.
    target.searchUser = Utils.findRequiredViewAsType(source, R.id.search_user, "field 'searchUser'", EditText.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the guard above trips on any later call.
    this.target = null;

    target.searchUser = null;
    target.searchList = null;
  }
}
