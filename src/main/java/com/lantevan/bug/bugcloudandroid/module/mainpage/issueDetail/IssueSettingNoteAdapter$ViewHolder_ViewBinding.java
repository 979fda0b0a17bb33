/*
 * Binds IssueSettingNoteAdapter.ViewHolder's avatar, name, text and time views from a row view and
 * clears them on unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails with a
 * message naming the field when the id is missing or the view is of another type.
 * note_setting_item, the layout the adapter inflates, must therefore hold all four ids.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.lantevan.bug.bugcloudandroid.R;

public class IssueSettingNoteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IssueSettingNoteAdapter.ViewHolder target;

  @UiThread
  public IssueSettingNoteAdapter$ViewHolder_ViewBinding(IssueSettingNoteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircularImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.noteHistoryContext = Utils.findRequiredViewAsType(source, R.id.note_history_context, "field 'noteHistoryContext'", TextView.class);
    target.noteHistoryTime = Utils.findRequiredViewAsType(source, R.id.note_history_time, "field 'noteHistoryTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueSettingNoteAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.noteHistoryContext = null;
    target.noteHistoryTime = null;
  }
}
