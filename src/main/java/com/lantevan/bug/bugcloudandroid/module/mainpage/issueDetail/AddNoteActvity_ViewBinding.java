/*
 * Binds AddNoteActvity's toolbar views and note field from a source view, and routes clicks on the
 * cancel and complete views to its onClick. ButterKnife.bind(this) in that activity reaches this
 * class by its name. Each required lookup throws an exception naming the field if the layout lacks
 * the id or the view has the wrong type. unbind reverses the work once: it clears the target's
 * fields and both listeners, and a repeat call fails.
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

public class AddNoteActvity_ViewBinding implements Unbinder {
    private AddNoteActvity target;

    private View cancelView;
    private View completeView;

    @UiThread
    public AddNoteActvity_ViewBinding(AddNoteActvity target) {
        // With no explicit source, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddNoteActvity_ViewBinding(final AddNoteActvity target, View source) {
        this.target = target;

        View view;
        target.appBarIcon = Utils.findRequiredViewAsType(source, R.id.app_bar_icon, "field 'appBarIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        // The view is kept so that unbind can detach its listener later, after the target's field
        // has been nulled.
        cancelView = view;
        // DebouncingOnClickListener drops a second click arriving before its reset runs. A quick
        // double tap on complete therefore does not run onClick twice.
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
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.addNote = Utils.findRequiredViewAsType(source, R.id.add_note, "field 'addNote'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AddNoteActvity target = this.target;
        // Clearing target first makes a second call throw instead of touching fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarIcon = null;
        target.cancel = null;
        target.toolbarTitle = null;
        target.appRightIcon = null;
        target.complete = null;
        target.addNote = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
