/*
 * Binds the three row views of IssueDetailAdapter.CreateQuestionViewHolder from an inflated row.
 * The holder's constructor calls ButterKnife.bind(this, view), which reaches this class by name. A
 * missing id or a wrong view type throws with the field named. There are no click listeners, so
 * unbind only clears the three fields, and a second unbind throws.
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

public class IssueDetailAdapter$CreateQuestionViewHolder_ViewBinding implements Unbinder {
    private IssueDetailAdapter.CreateQuestionViewHolder target;

    @UiThread
    public IssueDetailAdapter$CreateQuestionViewHolder_ViewBinding(IssueDetailAdapter.CreateQuestionViewHolder target,
            View source) {
        this.target = target;

        // There is no single-argument constructor here, because a holder has no window to search
        // and always needs the row view as its source.
        target.propertyIcon = Utils.findRequiredViewAsType(source, R.id.property_icon, "field 'propertyIcon'", ImageView.class);
        target.propertyName = Utils.findRequiredViewAsType(source, R.id.property_name, "field 'propertyName'", TextView.class);
        target.propertyContext = Utils.findRequiredViewAsType(source, R.id.property_context, "field 'propertyContext'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        IssueDetailAdapter.CreateQuestionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.propertyIcon = null;
        target.propertyName = null;
        target.propertyContext = null;
    }
}
