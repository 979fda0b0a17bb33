/*
 * Binds IssueDetaillActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id under a root view, casts it to the field's type and assigns
 * it to the activity. For the cancel, complete and description views it also keeps the view and
 * attaches a debouncing listener that forwards to the activity's onClick. unbind reverses all of
 * this exactly once.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class IssueDetaillActivity_ViewBinding implements Unbinder {
  private IssueDetaillActivity target;

  private View view2131230781;

  private View view2131230800;

  private View view2131230972;

  @UiThread
  public IssueDetaillActivity_ViewBinding(IssueDetaillActivity target) {
    // The window's decor view is used as the root, so binding has to happen after setContentView,
    // which is the order onCreate follows.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueDetaillActivity_ViewBinding(final IssueDetaillActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookup throws if the id is missing or the view has another type, and the
    // quoted field description goes into the error message.
    target.appBarIcon = Utils.findRequiredViewAsType(source, R.id.app_bar_icon, "field 'appBarIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    // Kept so unbind can detach the listener from this exact view.
    view2131230781 = view;
    // The debouncing listener ignores further clicks that arrive before the current one has been
    // handled, which limits double submissions from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.appRightIcon = Utils.findRequiredViewAsType(source, R.id.app_right_icon, "field 'appRightIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
    view2131230800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appRightContext = Utils.findRequiredViewAsType(source, R.id.app_right_context, "field 'appRightContext'", LinearLayout.class);
    target.projectColor = Utils.findRequiredViewAsType(source, R.id.project_color, "field 'projectColor'", TextView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectName'", TextView.class);
    target.quetionTitle = Utils.findRequiredViewAsType(source, R.id.quetion_title, "field 'quetionTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.question_describe, "field 'questionDescribe' and method 'onClick'");
    target.questionDescribe = Utils.castView(view, R.id.question_describe, "field 'questionDescribe'", TextView.class);
    view2131230972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listQuestionProperty = Utils.findRequiredViewAsType(source, R.id.list_question_property, "field 'listQuestionProperty'", ListView.class);
    target.addIssueDescribeIcon = Utils.findRequiredViewAsType(source, R.id.add_issue_describe_icon, "field 'addIssueDescribeIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueDetaillActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity stops holding references to its views.
    target.appBarIcon = null;
    target.cancel = null;
    target.toolbarTitle = null;
    target.appRightIcon = null;
    target.complete = null;
    target.appRightContext = null;
    target.projectColor = null;
    target.projectName = null;
    target.quetionTitle = null;
    target.questionDescribe = null;
    target.listQuestionProperty = null;
    target.addIssueDescribeIcon = null;

    // Listeners are removed because each one captures the target activity.
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
  }
}
