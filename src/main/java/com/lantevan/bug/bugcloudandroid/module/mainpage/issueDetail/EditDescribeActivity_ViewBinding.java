/*
 * Connects EditDescribeActivity to its layout. It fills the toolbar fields and the
 * issue_describetion EditText from a source view, and sends clicks on cancel and complete to the
 * activity's onClick, which either finishes or saves. All lookups are required, so a missing id or
 * a mismatched widget type throws with the field named in the message. unbind clears every field
 * it set and detaches both listeners, and it may run only once per binding.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class EditDescribeActivity_ViewBinding implements Unbinder {
    private EditDescribeActivity target;

    private View cancelView;
    private View completeView;

    @UiThread
    public EditDescribeActivity_ViewBinding(EditDescribeActivity target) {
        // Used for an activity target, where the decor view is the root under which the activity's
        // content layout lives.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditDescribeActivity_ViewBinding(final EditDescribeActivity target, View source) {
        this.target = target;

        View view;
        target.appBarIcon = Utils.findRequiredViewAsType(source, R.id.app_bar_icon, "field 'appBarIcon'", ImageView.class);
        // cancel is looked up once as a plain View and then cast, because the same view is needed
        // both for the field and for the click listener.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        cancelView = view;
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
        // Held only so that unbind can remove the listener, because the activity's own complete
        // field is nulled separately.
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.issueDescribetion = Utils.findRequiredViewAsType(source, R.id.issue_describetion, "field 'issueDescribetion'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EditDescribeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarIcon = null;
        target.cancel = null;
        target.toolbarTitle = null;
        target.appRightIcon = null;
        target.complete = null;
        target.issueDescribetion = null;

        // Listeners are removed after the fields are cleared. The anonymous listeners capture
        // target, so removing them stops the views from keeping the activity reachable.
        cancelView.setOnClickListener(null);
        cancelView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
