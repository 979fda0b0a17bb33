/*
 * Binds the carousel screen's pager and button into ShufflingActivity and forwards button clicks
 * to its no-argument onClick(). unbind() undoes this once, clearing both fields and the button's
 * listener, and throws if called again.
 */
package com.lantevan.bug.bugcloudandroid.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class ShufflingActivity_ViewBinding implements Unbinder {
  private ShufflingActivity target;

  /**
   * The button is kept apart from the target's field, so unbind() can still remove its listener
   * after it has set that field to null.
   */
  private View view2131230830;

  @UiThread
  public ShufflingActivity_ViewBinding(ShufflingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShufflingActivity_ViewBinding(final ShufflingActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.experience, "field 'experience' and method 'onClick'");
    target.experience = Utils.castView(view, R.id.experience, "field 'experience'", Button.class);
    view2131230830 = view;
    // The clicked view is dropped, because the activity's onClick() takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShufflingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.experience = null;

    view2131230830.setOnClickListener(null);
    view2131230830 = null;
  }
}
