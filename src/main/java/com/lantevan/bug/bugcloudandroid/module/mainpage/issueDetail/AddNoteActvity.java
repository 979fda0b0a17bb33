/*
 * Lets the user type a note for the current issue and submit it through ProjectManager.addNote,
 * passing the inherited listener as the callback and showing the inherited loading dialog
 * meanwhile. nextDo asks ProjectManager to reload the issue's notes and finishes the screen once
 * that completes. If that reload fails, the screen stays open. Empty input is refused locally with
 * a toast, and no request is made.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;

public class AddNoteActvity extends BaseActivity {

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
    @BindView(R.id.add_note)
    EditText addNote;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);
        ButterKnife.bind(this);
        appBarIcon.setImageDrawable(getResources().getDrawable(R.mipmap.back));
        cancel.setVisibility(View.VISIBLE);
        complete.setVisibility(View.VISIBLE);
        appRightIcon.setVisibility(View.GONE);
        toolbarTitle.setText(getResources().getString(R.string.add_note));
    }

    @Override
    protected void nextDo() {
        ProjectManager.getInstance().getIssueNote(new MySubscriber.CompleteListener() {
            @Override
            public void next() {
                finish();
            }

            @Override
            public void error() {

            }
        });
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
                // The input is trimmed before both the check and the send. Whitespace-only text
                // such as "   " therefore counts as empty, and leading or trailing spaces never
                // reach addNote.
                if (addNote.getText().toString().trim().length() > 0) {
                    loadingDialog.show();
                    ProjectManager.getInstance().addNote(addNote.getText().toString().trim(), listener);
                }else{
                   // Writing the trimmed text back clears whitespace-only input from the field, so
                   // the user sees that it was treated as empty.
                   addNote.setText(addNote.getText().toString().trim());
                    Toast.makeText(AddNoteActvity.this, getResources().getString(R.string.note_empty), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
