/*
 * Finds the four views of a nav child row by id in the given row view and fills the holder's
 * fields: the row layout, the name text, the check mark and the color swatch. unbind nulls all
 * four fields and drops the holder reference. A missing or mistyped view makes
 * findRequiredViewAsType fail during construction, so a layout change must keep these ids and
 * types.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class NavExpandableListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NavExpandableListAdapter.ViewHolder target;

  @UiThread
  public NavExpandableListAdapter$ViewHolder_ViewBinding(NavExpandableListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'linearLayout'", LinearLayout.class);
    target.navListItem = Utils.findRequiredViewAsType(source, R.id.nav_list_item, "field 'navListItem'", TextView.class);
    target.checked = Utils.findRequiredViewAsType(source, R.id.nav_checked, "field 'checked'", TextView.class);
    target.color = Utils.findRequiredViewAsType(source, R.id.project_color, "field 'color'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavExpandableListAdapter.ViewHolder target = this.target;
    // Clearing target first means any repeated unbind call throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.navListItem = null;
    target.checked = null;
    target.color = null;
  }
}
