/*
 * Finds the nav group row's title text and icon by id in the given row view and stores them in the
 * holder's fields. unbind clears both fields and this object's reference to the holder.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, naming the field in
 * its message.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class NavExpandableListAdapter$NavViewHolderGruop_ViewBinding implements Unbinder {
  private NavExpandableListAdapter.NavViewHolderGruop target;

  @UiThread
  public NavExpandableListAdapter$NavViewHolderGruop_ViewBinding(
      NavExpandableListAdapter.NavViewHolderGruop target, View source) {
    this.target = target;

    target.projectIcon = Utils.findRequiredViewAsType(source, R.id.project_icon, "field 'projectIcon'", ImageView.class);
    target.navGroupTitle = Utils.findRequiredViewAsType(source, R.id.nav_group_title, "field 'navGroupTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavExpandableListAdapter.NavViewHolderGruop target = this.target;
    // The first unbind nulls target, so a second call throws here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectIcon = null;
    target.navGroupTitle = null;
  }
}
