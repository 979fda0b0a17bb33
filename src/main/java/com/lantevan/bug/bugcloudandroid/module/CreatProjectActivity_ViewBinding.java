/*
 * Binds CreatProjectActivity's annotated fields to views and routes its nine clickable views to
 * its onClick. The constructor looks up each view by id inside a source view, casts it to the
 * field's declared type and assigns it directly to the activity's package-private field. Views
 * that also take clicks are kept in private fields so unbind can later detach their listeners.
 * unbind clears the activity's fields and those listeners, and it can run only once per binding.
 */
package com.lantevan.bug.bugcloudandroid.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class CreatProjectActivity_ViewBinding implements Unbinder {
  private CreatProjectActivity target;

  /**
   * One field per view that was given a click listener, kept only so unbind can remove that
   * listener.
   */
  private View view2131230781;

  private View view2131230800;

  private View view2131230795;

  private View view2131230799;

  private View view2131230798;

  private View view2131230794;

  private View view2131230793;

  private View view2131230797;

  private View view2131230796;

  /**
   * Uses the window's decor view as the lookup root, so it works only after setContentView has
   * installed the layout. The activity's onCreate keeps that order by calling
   * ButterKnife.bind(this) after setContentView.
   */
  @UiThread
  public CreatProjectActivity_ViewBinding(CreatProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatProjectActivity_ViewBinding(final CreatProjectActivity target, View source) {
    this.target = target;

    // Reused local: each clickable view is fetched once, then cast into its field and stored for
    // unbind.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing from the layout. A layout that drops one of these ids therefore fails at bind
    // time rather than later with a null field.
    target.projectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectName'", EditText.class);
    target.projectDescribe = Utils.findRequiredViewAsType(source, R.id.project_describe, "field 'projectDescribe'", EditText.class);
    target.projectColor = Utils.findRequiredViewAsType(source, R.id.project_color, "field 'projectColor'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.color_one, "field 'colorOne' and method 'onClick'");
    // castView fails with a message naming the field if the view is not a RadioButton.
    target.colorOne = Utils.castView(view, R.id.color_one, "field 'colorOne'", RadioButton.class);
    view2131230795 = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable posted by the
    // previous click has run. That state is shared by all such listeners, so rapid taps on
    // different bound views collapse into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_two, "field 'colorTwo' and method 'onClick'");
    target.colorTwo = Utils.castView(view, R.id.color_two, "field 'colorTwo'", RadioButton.class);
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_three, "field 'colorThree' and method 'onClick'");
    target.colorThree = Utils.castView(view, R.id.color_three, "field 'colorThree'", RadioButton.class);
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_four, "field 'colorFour' and method 'onClick'");
    target.colorFour = Utils.castView(view, R.id.color_four, "field 'colorFour'", RadioButton.class);
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_five, "field 'colorFive' and method 'onClick'");
    target.colorFive = Utils.castView(view, R.id.color_five, "field 'colorFive'", RadioButton.class);
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_six, "field 'colorSix' and method 'onClick'");
    target.colorSix = Utils.castView(view, R.id.color_six, "field 'colorSix'", RadioButton.class);
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_seven, "field 'colorSeven' and method 'onClick'");
    target.colorSeven = Utils.castView(view, R.id.color_seven, "field 'colorSeven'", RadioButton.class);
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // appBarIcon and appRightIcon are bound without a click listener, so they get no tracking
    // field and unbind only nulls them.
    target.appBarIcon = Utils.findRequiredViewAsType(source, R.id.app_bar_icon, "field 'appBarIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatProjectActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views; reading them after unbind
    // gives null.
    target.projectName = null;
    target.projectDescribe = null;
    target.projectColor = null;
    target.colorOne = null;
    target.colorTwo = null;
    target.colorThree = null;
    target.colorFour = null;
    target.colorFive = null;
    target.colorSix = null;
    target.colorSeven = null;
    target.appBarIcon = null;
    target.cancel = null;
    target.appRightIcon = null;
    target.complete = null;

    // Listeners are removed through the stored views because the activity fields were just
    // cleared. Each listener holds the activity, so detaching it also releases that reference.
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
    view2131230797.setOnClickListener(null);
    view2131230797 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
  }
}
