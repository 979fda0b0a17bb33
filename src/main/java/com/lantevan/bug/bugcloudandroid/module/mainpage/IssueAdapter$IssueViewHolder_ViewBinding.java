/*
 * Fills an IssueAdapter.IssueViewHolder with the seven views of an issue row, looked up by id and
 * checked against their expected types. On unbind it sets them back to null, so the holder stops
 * referencing the row.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.lantevan.bug.bugcloudandroid.R;

public class IssueAdapter$IssueViewHolder_ViewBinding implements Unbinder {
  private IssueAdapter.IssueViewHolder target;

  @UiThread
  public IssueAdapter$IssueViewHolder_ViewBinding(IssueAdapter.IssueViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row layout or the view has another type,
    // so a holder built here has no null fields.
    target.issueAvatar = Utils.findRequiredViewAsType(source, R.id.issue_avatar, "field 'issueAvatar'", CircularImageView.class);
    target.userAvatarStatus = Utils.findRequiredViewAsType(source, R.id.user_avatar_status, "field 'userAvatarStatus'", ImageView.class);
    target.issueTitle = Utils.findRequiredViewAsType(source, R.id.issue_title, "field 'issueTitle'", TextView.class);
    target.issueNum = Utils.findRequiredViewAsType(source, R.id.issue_num, "field 'issueNum'", TextView.class);
    target.issueStatus = Utils.findRequiredViewAsType(source, R.id.issue_status, "field 'issueStatus'", TextView.class);
    target.issueTime = Utils.findRequiredViewAsType(source, R.id.issue_time, "field 'issueTime'", TextView.class);
    target.issueType = Utils.findRequiredViewAsType(source, R.id.issue_type, "field 'issueType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueAdapter.IssueViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null before clearing the seven
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.issueAvatar = null;
    target.userAvatarStatus = null;
    target.issueTitle = null;
    target.issueNum = null;
    target.issueStatus = null;
    target.issueTime = null;
    target.issueType = null;
  }
}
