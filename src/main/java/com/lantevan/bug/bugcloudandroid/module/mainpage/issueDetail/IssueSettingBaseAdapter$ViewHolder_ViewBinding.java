/*
 * Binds IssueSettingBaseAdapter.ViewHolder's three row views from a source view and clears them
 * again on unbind. The constructor looks up each id in the source with ButterKnife's
 * Utils.findRequiredViewAsType, which fails with a message naming the field if the view is absent
 * or of another type.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class IssueSettingBaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IssueSettingBaseAdapter.ViewHolder target;

  @UiThread
  public IssueSettingBaseAdapter$ViewHolder_ViewBinding(IssueSettingBaseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.propertyIcon = Utils.findRequiredViewAsType(source, R.id.property_icon, "field 'propertyIcon'", ImageView.class);
    target.issueSettingContext = Utils.findRequiredViewAsType(source, R.id.issue_setting_context, "field 'issueSettingContext'", TextView.class);
    target.issueSettingChecked = Utils.findRequiredViewAsType(source, R.id.issue_setting_checked, "field 'issueSettingChecked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueSettingBaseAdapter.ViewHolder target = this.target;
    // unbind may run only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.propertyIcon = null;
    target.issueSettingContext = null;
    target.issueSettingChecked = null;
  }
}
