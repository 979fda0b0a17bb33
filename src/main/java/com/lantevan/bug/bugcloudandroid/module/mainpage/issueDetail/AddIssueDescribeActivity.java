/*
 * Shows an issue's description read-only as rendered Markdown, taken from the issue held in the
 * ProjectManager singleton. The toolbar's left text closes the screen, and its right text,
 * relabelled edit, opens EditDescribeActivity. The description is loaded in onResume rather than
 * onCreate. Because of that, when the edit screen writes a new value into the same shared issue
 * and finishes, returning here re-renders it. nextDo and errorDo are required by BaseActivity and
 * do nothing here.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.content.Intent;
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
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.view.MarkdownView;

public class AddIssueDescribeActivity extends BaseActivity {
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

    MarkdownView markdownView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description_setting);
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated, and initView reads them straight away.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        appBarIcon.setImageDrawable(getResources().getDrawable(R.mipmap.back));
        cancel.setVisibility(View.VISIBLE);
        complete.setVisibility(View.VISIBLE);
        appRightIcon.setVisibility(View.GONE);
        toolbarTitle.setText(getResources().getString(R.string.description));
        cancel.setText(getResources().getString(R.string.back));
        complete.setText(getResources().getString(R.string.edit));
        // markdownView is found by hand rather than bound, so it is looked up here, after the
        // layout is in place.
        markdownView = findViewById(R.id.markdownView);



    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null description leaves whatever the view already shows. This reads
        // issueInfo.getInfo(), so the shared issueInfo must be set before this screen opens.
        if(ProjectManager.getInstance().issueInfo.getInfo().getIssueDescriptionOrg() != null){
            markdownView.setMarkDownText(ProjectManager.getInstance().issueInfo.getInfo().getIssueDescriptionOrg());
        }
    }

    @Override
    protected void nextDo() {

    }

    @Override
    protected void errorDo() {

    }

    @OnClick({R.id.cancel, R.id.complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.complete:
                startActivity(new Intent(AddIssueDescribeActivity.this,EditDescribeActivity.class));
                break;
        }
    }
}
