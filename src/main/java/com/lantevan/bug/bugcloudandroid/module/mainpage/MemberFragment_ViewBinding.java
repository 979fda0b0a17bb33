/*
 * Binds MemberFragment's member list from its inflated view and nulls it on unbind.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

/**
 * Created by ButterKnife for MemberFragment; it holds the target only until unbind.
 */
public class MemberFragment_ViewBinding implements Unbinder {
  private MemberFragment target;

  @UiThread
  public MemberFragment_ViewBinding(MemberFragment target, View source) {
    this.target = target;

    // Throws if the layout has no member_list, or if that view is not an ExpandableListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'listView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulls the target first, so a second unbind fails the check above.
    this.target = null;

    // Drops the view reference, so the fragment holds no view after unbind.
    target.listView = null;
  }
}
