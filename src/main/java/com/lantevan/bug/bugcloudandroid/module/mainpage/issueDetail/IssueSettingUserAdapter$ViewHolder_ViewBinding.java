/*
 * Binds IssueSettingUserAdapter.ViewHolder's avatar, name and check-mark views from a row view and
 * releases them on unbind. Each comes from Utils.findRequiredViewAsType, which fails with a
 * message naming the field if the id is absent or the type differs. assigne_follower_setting_item
 * is the layout the adapter hands it.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.lantevan.bug.bugcloudandroid.R;

public class IssueSettingUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IssueSettingUserAdapter.ViewHolder target;

  @UiThread
  public IssueSettingUserAdapter$ViewHolder_ViewBinding(IssueSettingUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircularImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.issueSettingChecked = Utils.findRequiredViewAsType(source, R.id.issue_setting_checked, "field 'issueSettingChecked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueSettingUserAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; target is nulled so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.issueSettingChecked = null;
  }
}
