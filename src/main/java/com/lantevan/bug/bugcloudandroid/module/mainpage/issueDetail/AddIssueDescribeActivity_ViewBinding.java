/*
 * Binds AddIssueDescribeActivity's toolbar views and routes clicks on cancel and complete to its
 * onClick. The MarkdownView is not bound here; the activity looks it up itself. unbind clears the
 * fields and both listeners once; a repeat call fails.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

/**
 * Created by ButterKnife for AddIssueDescribeActivity; it keeps the clicked views as well as the
 * target, because unbind needs them after the target's fields are cleared.
 */
public class AddIssueDescribeActivity_ViewBinding implements Unbinder {
  private AddIssueDescribeActivity target;

  private View cancelView;
  private View completeView;

  @UiThread
  public AddIssueDescribeActivity_ViewBinding(AddIssueDescribeActivity target) {
    // Binds against the window's decor view, so ids are looked up in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddIssueDescribeActivity_ViewBinding(final AddIssueDescribeActivity target, View source) {
    this.target = target;

    View view;
    // The find calls throw when an id is missing or its view has another type, so the layout must
    // contain all five views.
    target.appBarIcon = Utils.findRequiredViewAsType(source, R.id.app_bar_icon, "field 'appBarIcon'", ImageView.class);
    // The view is found once and then cast, so the same object is stored in the field and in
    // cancelView.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // ButterKnife's debouncing listener ignores a second click that comes right after the first,
    // so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Cancel and complete both go to the same onClick, so the activity must tell them apart by
        // the view's id.
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.appRightIcon = Utils.findRequiredViewAsType(source, R.id.app_right_icon, "field 'appRightIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddIssueDescribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarIcon = null;
    target.cancel = null;
    target.toolbarTitle = null;
    target.appRightIcon = null;
    target.complete = null;

    // The listeners are removed through the stored views, because the target's fields were already
    // set to null above.
    cancelView.setOnClickListener(null);
    cancelView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
