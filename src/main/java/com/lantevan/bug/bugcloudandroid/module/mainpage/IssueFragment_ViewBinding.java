/*
 * Binds the seven views of the issue fragment layout to IssueFragment's fields by id and type when
 * the fragment's view is created. On unbind it nulls them again, so the fragment stops referencing
 * that view.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevan.bug.bugcloudandroid.R;

public class IssueFragment_ViewBinding implements Unbinder {
  private IssueFragment target;

  @UiThread
  public IssueFragment_ViewBinding(IssueFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // description string names the field in that error.
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.refresh_list, "field 'refreshList'", PullToRefreshListView.class);
    target.noIssue = Utils.findRequiredViewAsType(source, R.id.no_issue, "field 'noIssue'", FrameLayout.class);
    target.checkedSort = Utils.findRequiredViewAsType(source, R.id.checked_sort, "field 'checkedSort'", TextView.class);
    target.checkedIconStaus = Utils.findRequiredViewAsType(source, R.id.checked_icon_staus, "field 'checkedIconStaus'", ImageView.class);
    target.filtrateText = Utils.findRequiredViewAsType(source, R.id.filtrate_text, "field 'filtrateText'", TextView.class);
    target.sortList = Utils.findRequiredViewAsType(source, R.id.sort_list, "field 'sortList'", ListView.class);
    target.sortFragment = Utils.findRequiredViewAsType(source, R.id.sort_fragment, "field 'sortFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueFragment target = this.target;
    // A second unbind on the same binding throws, because the first call already set target to
    // null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshList = null;
    target.noIssue = null;
    target.checkedSort = null;
    target.checkedIconStaus = null;
    target.filtrateText = null;
    target.sortList = null;
    target.sortFragment = null;
  }
}
