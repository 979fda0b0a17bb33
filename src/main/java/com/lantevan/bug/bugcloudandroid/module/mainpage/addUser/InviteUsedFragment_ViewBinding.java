/*
 * Binds InviteUsedFragment's list view from its inflated view and nulls it on unbind.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.addUser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class InviteUsedFragment_ViewBinding implements Unbinder {
  private InviteUsedFragment target;

  @UiThread
  public InviteUsedFragment_ViewBinding(InviteUsedFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no list id or the view there is not a ListView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteUsedFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
