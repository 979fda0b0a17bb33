/*
 * Shows a static about screen. After the layout is bound, it sets up the shared toolbar with a
 * back icon and a visible cancel text, hides the right-hand actions, and fills in the title and
 * version label. The only interaction is the cancel text, which closes the activity.
 */
package com.lantevan.bug.bugcloudandroid.module.userSetting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.app_bar_icon)
    ImageView appBarIcon;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.app_right_icon)
    ImageView appRightIcon;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.version_name)
    TextView versionName;

    @SuppressLint({"ResourceType", "SetTextI18n"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        appBarIcon.setImageDrawable(getResources().getDrawable(R.mipmap.back));
        cancel.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden views' space, so the toolbar title stays
        // where the layout places it.
        complete.setVisibility(View.INVISIBLE);
        appRightIcon.setVisibility(View.INVISIBLE);

        toolbarTitle.setText(getResources().getString(R.string.about_us));
        // The version label is the localized prefix string with the fixed text "1.8.0" appended
        // directly after it.
        versionName.setText(getString(R.string.version_name) + "1.8.0");
    }

    @OnClick(R.id.cancel)
    public void onClick() {
        finish();
    }

    @Override
    protected void errorDo() {

    }

    @Override
    protected void nextDo() {

    }
}
