/*
 * Shows one issue, either as a new-issue form when the "create_issue" extra equals 1 or as the
 * detail and edit screen for an existing issue. All data comes from the shared ProjectManager
 * singleton: issueInfo holds the issue being edited, issuePorpertyInfos feeds the property list,
 * and projectInfo gives the project header. The view is rebuilt on every onResume, so changes made
 * in the property and description screens show up when the user comes back. Pressing complete
 * sends addIssue or updataIssueInfo with the inherited listener, and the overridden nextDo and
 * errorDo hooks carry on from there. On success they upload any pending attachment records, save
 * the issue and finish, and finish also clears issueInfo.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;
import com.lantevan.bug.bugcloudandroid.base.MyApplication;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.entity.FileInfo;
import com.lantevan.bug.bugcloudandroid.data.entity.IssueInfo;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectUserInfo;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 新建问题
 */

public class IssueDetaillActivity extends BaseActivity {
    /**
     * Created again on every onResume, so it always wraps the current shared property list.
     */
    IssueDetailAdapter adapter;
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
    @BindView(R.id.app_right_context)
    LinearLayout appRightContext;
    @BindView(R.id.project_color)
    TextView projectColor;
    @BindView(R.id.project_name)
    TextView projectName;
    @BindView(R.id.quetion_title)
    EditText quetionTitle;
    @BindView(R.id.question_describe)
    TextView questionDescribe;
    @BindView(R.id.list_question_property)
    ListView listQuestionProperty;
    @BindView(R.id.add_issue_describe_icon)
    ImageView addIssueDescribeIcon;
    /**
     * Property type of the last tapped row, or -1 until a row is tapped; nextDo reuses it to open
     * the property screen after history or notes load.
     */
    int type = -1;
    /**
     * 1 means create mode; read again from the intent on each resume, and -1 when the extra is
     * absent.
     */
    int isCreateIssue;
    String finishTime;
    /**
     * Set only when complete is pressed in edit mode; nextDo uses it to choose between saving and
     * opening the property screen.
     */
    boolean updateIssueInfo;//是否修改问题
    /**
     * Set once the stored title has been put into the field, so a title being typed survives
     * trips to the property and description screens.
     */
    boolean titleShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_issue);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding here rather than in onCreate picks up title, description and property values
        // changed by child screens.
        initView();
    }

    private void initView() {
        appBarIcon.setVisibility(View.GONE);
        appRightIcon.setVisibility(View.GONE);
        cancel.setVisibility(View.VISIBLE);
        complete.setVisibility(View.VISIBLE);
        quetionTitle.clearFocus();
        isCreateIssue = getIntent().getIntExtra("create_issue", -1);
        if (isCreateIssue == 1) {
            toolbarTitle.setText(getString(R.string.create_question));

        } else {
            toolbarTitle.setText(getString(R.string.issue_detail));
            // Edit mode expects ProjectManager.issueInfo to be set already; only create mode skips
            // reading it here. The stored title is filled in on the first resume only.
            if (!titleShown) quetionTitle.setText(ProjectManager.getInstance().issueInfo.getInfo().getIssueTitle());
            titleShown = true;

        }
        // The preview is made from the original (Markdown) description, the one the edit screen
        // changes.
        if (ProjectManager.getInstance().issueInfo != null && ProjectManager.getInstance().
                issueInfo.getInfo().getIssueDescriptionOrg() != null) {
            String description = ProjectManager.getInstance().issueInfo.getInfo().getIssueDescriptionOrg();
            //去掉多余的空格：连续的空白只留一个空格
            Pattern p = Pattern.compile("\\s+");
            java.util.regex.Matcher m = p.matcher(description);
            description = m.replaceAll(" ").trim();
            // When nothing is left, the add-description icon stays visible and the description
            // text is not set.
            if (description.length() > 0) {
                // Image tags are turned into a text marker before HTML parsing, so "x<img src=a>"
                // becomes "x[图片]" rather than vanishing.
                String regxpForImgTag = "<\\s*img\\s+([^>]*)\\s*>";
                p = Pattern.compile(regxpForImgTag);
                m = p.matcher(description);
                description = m.replaceAll("[图片]");
                // fromHtml drops the remaining tags; block breaks become newlines, which are then
                // flattened to spaces for a single-line preview.
                Spanned sp = Html.fromHtml(description);
                questionDescribe.setText(sp.toString().trim().replace('\n', ' '));
                addIssueDescribeIcon.setVisibility(View.GONE);
            }
        }
        // Assumes the label's background is a GradientDrawable; setColor tints it with the project
        // colour.
        GradientDrawable drawable = (GradientDrawable) projectColor.getBackground();
        drawable.setColor(ProjectManager.getInstance().getProjectColor());
        projectName.setText(ProjectManager.getInstance().projectInfo.getInfo().getProjectName());


        adapter = new IssueDetailAdapter(this, ProjectManager.getInstance().issuePorpertyInfos, isCreateIssue);
        listQuestionProperty.setAdapter(adapter);
        listQuestionProperty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In create mode the row position indexes NoHistoryIssueSetiingInfo(), otherwise
                // issuePorpertyInfos, so the adapter's rows must follow the same list for each
                // mode.
                if (isCreateIssue == 1) {
                    type = ProjectManager.getInstance().NoHistoryIssueSetiingInfo().get(position).getType();
                } else {
                    type = ProjectManager.getInstance().issuePorpertyInfos.get(position).getType();
                }
                // Type 6 opens a date picker, 9 and 10 request history and notes through the
                // listener, and every other type opens the property detail screen.
                if (type != 6) {
                    switch (type) {
                        case 9: {
                            ProjectManager.getInstance().getIssueHistory(listener);
                            break;
                        }
                        case 10: {
                            ProjectManager.getInstance().getIssueNote(listener);
                            break;
                        }
                        default: {
                            Intent intent = new Intent(IssueDetaillActivity.this, IssuePropertyDetailActivity.class);
                            intent.putExtra("property_type", type);
                            startActivity(intent);
                            break;
                        }
                    }
                } else {
                    DatePicker picker = new DatePicker(IssueDetaillActivity.this);
                    // The earliest date is today for a new issue; for an existing one it is the
                    // creation date, read from fixed character positions 0–3, 5–6 and 8–9.
                    if (isCreateIssue == 1) {
                        Time myTime = new Time();
                        myTime.setToNow();
                        // Time.month is zero-based, so 1 is added to get the picker's month.
                        picker.setRangeStart(myTime.year, myTime.month + 1, myTime.monthDay);
                    } else {
                        // With no creation date, no start bound is set on the picker.
                        if (ProjectManager.getInstance().issueInfo.getInfo().getIssueCreatedDate() != null) {
                            String createTime = ProjectManager.getInstance().issueInfo.getInfo().getIssueCreatedDate();
                            picker.setRangeStart(Integer.parseInt(createTime.substring(0, 4)), Integer.parseInt(createTime.substring(5, 7)), Integer.parseInt(createTime.substring(8, 10)));
                        }
                    }
                    picker.setRangeEnd(2032, 1, 1);
                    Time myTime = new Time();
                    myTime.setToNow();
                    // Today is preselected in both modes.
                    picker.setSelectedItem(myTime.year, myTime.month + 1, myTime.monthDay);
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {


                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            if (isCreateIssue == 1) {
                                Time myTime = new Time();
                                myTime.setToNow();
                                Integer.parseInt(month);
                                Integer.parseInt(day);
                            }
                            // Stored into the shared issueInfo so the refreshed adapter shows it
                            // and the next complete sends it as the finish date.
                            finishTime = year + "-" + month + "-" + day;
                            ProjectManager.getInstance().issueInfo.getInfo().setIssueFinished(finishTime);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    picker.show();
                }
            }
        });
    }

    /**
     * In edit mode, once complete was pressed, a failed request still goes on to upload pending
     * attachment records or, after a deletion, to save the issue; otherwise (a history or notes
     * request) complete is simply enabled again.
     */
    @Override
    protected void errorDo() {
        if (isCreateIssue != 1 && updateIssueInfo) {
            if (ProjectManager.getInstance().isUpDataFile()) {
                callbackUploadeFile();
            } else if (ProjectManager.getInstance().isDeleteFile()) {
                // The flag is cleared before saving so that a later errorDo does not save again
                // for the same deletion.
                ProjectManager.getInstance().setDeleteFile(false);
                uploadProjectIssueData();
            } else {
                complete.setClickable(true);
            }
        } else {
            complete.setClickable(true);
        }
    }

    /**
     * In create mode a successful add leads straight to attachments and then saving. In edit mode,
     * success before complete was pressed comes from the history or notes request, so it opens the
     * property screen for the last type.
     */
    @Override
    protected void nextDo() {
        if (isCreateIssue == 1) {
            loadingDialog.show();
            if (ProjectManager.getInstance().isUpDataFile()) {
                callbackUploadeFile();
            } else {
                uploadProjectIssueData();
            }
        } else {
            if (!updateIssueInfo) {
                Intent intent = new Intent(this, IssuePropertyDetailActivity.class);
                intent.putExtra("property_type", type);
                startActivity(intent);
            } else {
                loadingDialog.show();
                if (ProjectManager.getInstance().isUpDataFile()) {
                    callbackUploadeFile();
                } else {
                    uploadProjectIssueData();
                }
            }

        }
    }

    /**
     * The dialog closes either way, but only success finishes the activity, which also clears
     * issueInfo.
     */
    private void uploadProjectIssueData() {
        ProjectManager.getInstance().updateProjectIssue(new MySubscriber.CompleteListener() {
            @Override
            public void error() {
                loadingDialog.cancel();
            }

            @Override
            public void next() {
                loadingDialog.cancel();
                finish();

            }
        });
    }

    @OnClick({R.id.cancel, R.id.complete, R.id.question_describe})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.complete:
                // Disabled to block repeated submissions; errorDo, the upload callbacks or
                // finishing the screen bring it back.
                complete.setClickable(false);
                if (isCreateIssue == 1) {
                    IssueInfo info = ProjectManager.getInstance().issueInfo.getInfo();
                    // Follower emails are joined with a trailing ";", so two followers a and b
                    // give "a;b;", and none gives an empty string.
                    StringBuffer issueFollowEmail = new StringBuffer("");
                    if (info.getIssueFollow() != null) {
                        for (ProjectUserInfo follower : info.getIssueFollow()) {
                            issueFollowEmail.append(follower.getUserEmail()).append(";");
                        }
                    }
                    String followEmail = issueFollowEmail.toString();
                    ProjectManager.getInstance().addIssue(info.getIssueDescriptionOrg(),
                            quetionTitle.getText().toString().trim(),
                            info.getIssueTypeText(), info.getIssuePriority(),
                            info.getIssueAssigneeEmail(), followEmail, info.getVersionNo(),
                            info.getProjectModuleName(), info.getIssueFinished(), listener
                    );
                } else {
                    updateIssueInfo = true;
                    IssueInfo info = ProjectManager.getInstance().issueInfo.getInfo();
                    StringBuffer issueFollowEmail = new StringBuffer("");
                    if (info.getIssueFollow() != null)
                    for (ProjectUserInfo follower : info.getIssueFollow()) {
                        issueFollowEmail.append(follower.getUserEmail()).append(";");
                    }
                    String followEmail = issueFollowEmail.toString();
                    // The trimmed title is written into the shared info before it is sent, so the
                    // info object matches the request.
                    info.setIssueTitle(quetionTitle.getText().toString().trim());
                    ProjectManager.getInstance().updataIssueInfo(info.getIssueTitle(), info.getIssueDescriptionOrg(),
                            info.getIssueTypeText(), info.getIssueStatus(), info.getIssuePriority(), info.getIssueAssigneeEmail(), followEmail,
                            info.getVersionNo(), info.getProjectModuleName(), info.getIssueFinished(), listener);
                }
                break;
            case R.id.question_describe:
                // After this screen returns, onResume reads the description again.
                Intent intent = new Intent(this, AddIssueDescribeActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Starts one uploadCallback per pending file inside the loop, without waiting between them.
     * Clearing the pending state and saving the issue wait until every record has succeeded,
     * whichever order they answer in.
     */
    private void callbackUploadeFile() {
        final List<FileInfo> fileLists = ProjectManager.getInstance().getUpdataFileList();
        final int[] recorded = {0};
        for (int i = 0; i < fileLists.size(); i++) {
            FileInfo fileInfo = fileLists.get(i);
           String fileName = fileInfo.getIssueAttachementFileName();
           String filePath = fileInfo.getIssueAttachementFileName();
            String fileSize = fileInfo.getIssueAttachementFileSize();
            ProjectManager.getInstance().uploadCallback(fileName, filePath, fileSize, new MySubscriber.CompleteListener() {
                @Override
                public void error() {
                    // Any single failure closes the dialog and enables complete again; pending
                    // flags and the list are left as they are.
                    loadingDialog.cancel();
                    complete.setClickable(true);
                }

                @Override
                public void next() {
                    if (++recorded[0] == fileLists.size()) {
                        // Both upload flags are cleared and the list emptied so that a later save
                        // does not send the same attachment records again.
                        ProjectManager.getInstance().setUpDataFile(false);
                        MyApplication.getInstance().setUpDataFile(false);
                        ProjectManager.getInstance().getUpdataFileList().clear();
                        uploadProjectIssueData();
                        complete.setClickable(true);
                    }
                }
            });
        }
    }

    /**
     * Clearing the shared issueInfo on every exit means the next issue screen must have it set
     * again before edit mode reads it.
     */
    @Override
    public void finish() {
        super.finish();
        ProjectManager.getInstance().issueInfo = null;
    }
}
