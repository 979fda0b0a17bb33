/*
 * Edits the issue description as plain text in an EditText prefilled from the issue held by the
 * ProjectManager singleton. Saving writes the text straight back into that shared issue and closes
 * the screen, with no request made here. AddIssueDescribeActivity picks up the new value in its
 * onResume. Cancel closes without writing, so changes in the field are dropped.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;

public class EditDescribeActivity extends BaseActivity {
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
    @BindView(R.id.issue_describetion)
    EditText issueDescribetion;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description_edit);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        appBarIcon.setImageDrawable(getResources().getDrawable(R.mipmap.back));
        cancel.setVisibility(View.VISIBLE);
        complete.setVisibility(View.VISIBLE);
        appRightIcon.setVisibility(View.GONE);
        toolbarTitle.setText(getResources().getString(R.string.description));
        complete.setText(getResources().getString(R.string.save));
        // When the issue has no description, the null check leaves the layout's initial field
        // content in place.
        if(ProjectManager.getInstance().issueInfo.getInfo().getIssueDescriptionOrg() != null){
            issueDescribetion.setText(ProjectManager.getInstance().issueInfo.getInfo().getIssueDescriptionOrg());
        }
    }

    @Override
    protected void nextDo() {
        finish();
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
                // The raw text is stored untrimmed. An empty field stores an empty string rather
                // than null, so the viewer's null check then passes and it renders empty Markdown.
                ProjectManager.getInstance().issueInfo.getInfo().setIssueDescriptionOrg(issueDescribetion.getText().toString());
                finish();
                break;
        }
    }
}
