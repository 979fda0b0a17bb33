/*
 * Binds the two views of one sort-list row into a SortAdapter.ViewHolder and later clears them.
 * The constructor must run before unbind, and unbind may run only once.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.sort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class SortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SortAdapter.ViewHolder target;

  @UiThread
  public SortAdapter$ViewHolder_ViewBinding(SortAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with this description in its message if the row layout lacks the id or
    // holds a view of another type.
    target.sortContext = Utils.findRequiredViewAsType(source, R.id.sort_context, "field 'sortContext'", TextView.class);
    target.sortCheckedIcon = Utils.findRequiredViewAsType(source, R.id.sort_checked_icon, "field 'sortCheckedIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortContext = null;
    target.sortCheckedIcon = null;
  }
}
