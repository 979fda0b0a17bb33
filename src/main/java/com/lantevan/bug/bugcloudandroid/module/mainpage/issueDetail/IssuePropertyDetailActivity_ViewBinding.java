/*
 * Wires the activity's annotated fields and click handler to its layout. The constructor finds
 * each view in the source view, which defaults to the window's decor view, casts it to the field's
 * type and stores it. Cancel, the add icon and the confirm button get debouncing listeners that
 * forward to onClick. unbind nulls the fields and detaches the listeners, and it can run only
 * once.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevan.bug.bugcloudandroid.R;

public class IssuePropertyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private IssuePropertyDetailActivity target;

  /**
   * Clickable views are kept so that unbind can detach their listeners.
   */
  private View cancelView;
  private View appRightIconView;
  private View completeView;

  @UiThread
  public IssuePropertyDetailActivity_ViewBinding(IssuePropertyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssuePropertyDetailActivity_ViewBinding(final IssuePropertyDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type, with a message naming
    // the field.
    target.appBarIcon = Utils.findRequiredViewAsType(source, R.id.app_bar_icon, "field 'appBarIcon'", ImageView.class);
    View view;
    // Cancel is looked up once and used both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_right_icon, "field 'appRightIcon' and method 'onClick'");
    target.appRightIcon = Utils.castView(view, R.id.app_right_icon, "field 'appRightIcon'", ImageView.class);
    appRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.propertySettingList = Utils.findRequiredViewAsType(source, R.id.property_setting_list, "field 'propertySettingList'", ListView.class);
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.refresh_list, "field 'refreshList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssuePropertyDetailActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarIcon = null;
    target.cancel = null;
    target.toolbarTitle = null;
    target.appRightIcon = null;
    target.complete = null;
    target.propertySettingList = null;
    target.refreshList = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    appRightIconView.setOnClickListener(null);
    appRightIconView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
