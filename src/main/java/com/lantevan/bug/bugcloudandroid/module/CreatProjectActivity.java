/*
 * Form for creating a project from a name, a description that is not checked, and one of seven
 * colour choices. Clicking a colour button stores its number, 1 to 7, in projectColorValue.
 * Complete checks the name, shows the inherited loading dialog and passes name, colour and
 * description to ProjectManager.addNewProject together with the inherited listener. The nextDo
 * hook reloads every project list and closes the screen once that reload ends, whatever its
 * outcome.
 */
package com.lantevan.bug.bugcloudandroid.module;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;
import com.lantevan.bug.bugcloudandroid.utils.TextUtils;

public class CreatProjectActivity extends BaseActivity {
    private static final String TAG = "tao";

    @BindView(R.id.project_name)
    EditText projectName;
    @BindView(R.id.project_describe)
    EditText projectDescribe;
    @BindView(R.id.project_color)
    RadioGroup projectColor;
    @BindView(R.id.color_one)
    RadioButton colorOne;
    @BindView(R.id.color_two)
    RadioButton colorTwo;
    @BindView(R.id.color_three)
    RadioButton colorThree;
    @BindView(R.id.color_four)
    RadioButton colorFour;
    @BindView(R.id.color_five)
    RadioButton colorFive;
    @BindView(R.id.color_six)
    RadioButton colorSix;
    @BindView(R.id.color_seven)
    RadioButton colorSeven;
    @BindView(R.id.app_bar_icon)
    ImageView appBarIcon;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.app_right_icon)
    ImageView appRightIcon;
    @BindView(R.id.complete)
    TextView complete;


    /**
     * Starts at 1 to match colorOne, which onCreate checks. Checking a button from code does not
     * run its click listener, so these two defaults must be changed together.
     */
    int projectColorValue = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_project);
        ButterKnife.bind(this);
        initView();
        colorOne.setChecked(true);
    }

    private void initView() {
        appBarIcon.setVisibility(View.GONE);
        appRightIcon.setVisibility(View.GONE);
        cancel.setVisibility(View.VISIBLE);
        complete.setVisibility(View.VISIBLE);
        // Both inputs are passed through TextUtils.haltEmoji once, before the user can type.
        TextUtils.haltEmoji(projectName);
        TextUtils.haltEmoji(projectDescribe);
    }

    @Override
    protected void nextDo() {
        // The dialog shown in createProject is dismissed and the activity finished on both
        // outcomes of the refresh, so a failed reload still closes the screen.
        ProjectManager.getInstance().getAllProjectLists(new MySubscriber.CompleteListener() {
            @Override
            public void error() {
                loadingDialog.cancel();
                CreatProjectActivity.this.finish();
            }

            @Override
            public void next() {
                loadingDialog.cancel();
                CreatProjectActivity.this.finish();
            }
        });


    }

    @Override
    protected void errorDo() {

    }

    /**
     * The RadioGroup itself has no listener, so the colour number changes only through these
     * per-button clicks.
     */
    @OnClick({R.id.cancel, R.id.complete, R.id.color_one, R.id.color_two, R.id.color_three,
            R.id.color_four, R.id.color_five, R.id.color_six, R.id.color_seven})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                goBack();
                break;
            case R.id.complete:
                createProject();
                break;
            case R.id.color_one:
                projectColorValue = 1;
                break;
            case R.id.color_two:
                projectColorValue = 2;
                break;
            case R.id.color_three:
                projectColorValue = 3;
                break;
            case R.id.color_four:
                projectColorValue = 4;
                break;
            case R.id.color_five:
                projectColorValue = 5;
                break;
            case R.id.color_six:
                projectColorValue = 6;
                break;
            case R.id.color_seven:
                projectColorValue = 7;
                break;
        }
    }

    private void goBack() {

        finish();

    }

    private void createProject() {
        if (checkProjectName()) {
            loadingDialog.show();
            // Newlines are removed from the name only. For example, a name typed as "My", a line
            // break, then "App" is sent as "MyApp", while the description is sent exactly as
            // typed.
            String projectNameValue = projectName.getText().toString().replace("\n", "");
            ProjectManager.getInstance().addNewProject(projectNameValue, projectColorValue,
                    projectDescribe.getText().toString(), listener);
        } else {
            showFillProjectName();
        }
    }

    private void showFillProjectName() {
        Toast.makeText(this, "填写项目名称", Toast.LENGTH_SHORT).show();
    }

    private boolean checkProjectName() {
        // Checks the raw text before newlines are stripped, and accepts any text of one or more
        // characters.
        return projectName.getText().toString().length() >= 1;

    }
}
