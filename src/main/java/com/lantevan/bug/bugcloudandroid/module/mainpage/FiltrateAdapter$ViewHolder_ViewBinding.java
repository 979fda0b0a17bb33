/*
 * Finds the toggle button with id context inside one grid cell and stores it in a
 * FiltrateAdapter.ViewHolder. unbind() clears that field once and throws on a second call.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.view.MyToggleButton;

public class FiltrateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FiltrateAdapter.ViewHolder target;

  @UiThread
  public FiltrateAdapter$ViewHolder_ViewBinding(FiltrateAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the cell layout lacks this id or if the view is not a MyToggleButton.
    target.context = Utils.findRequiredViewAsType(source, R.id.context, "field 'context'", MyToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiltrateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.context = null;
  }
}
