/*
 * Finds the ToggleButton with id context inside a grid row and stores it in a
 * FiltrateUserAdapter.ViewHolder, then clears that field again on unbind.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class FiltrateUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FiltrateUserAdapter.ViewHolder target;

  @UiThread
  public FiltrateUserAdapter$ViewHolder_ViewBinding(FiltrateUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view is not a ToggleButton, so a holder
    // built here never keeps a null button.
    target.context = Utils.findRequiredViewAsType(source, R.id.context, "field 'context'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiltrateUserAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.context = null;
  }
}
