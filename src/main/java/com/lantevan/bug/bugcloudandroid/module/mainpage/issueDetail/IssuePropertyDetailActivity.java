/*
 * Edits one property of the issue held in ProjectManager, chosen by the "property_type" extra. The
 * kinds are single-choice lists (priority 0, type 1, status 2, module 7, version 8), user lists
 * (assignee 4, follower 5), pageable lists (history 9, note 10) and an attachment list (3).
 * onResume rebuilds the adapters and listeners for that type each time the screen returns. The
 * confirm button writes the selection into ProjectManager's shared IssueInfo and finishes. For
 * attachments, the add icon opens the image picker, and onActivityResult fetches an upload token,
 * uploads the file through the application's upload manager and puts it first in the issue's file
 * list.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;
import com.lantevan.bug.bugcloudandroid.base.MyApplication;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.entity.FileInfo;
import com.lantevan.bug.bugcloudandroid.data.entity.IssueInfo;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectInfo;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectUserInfo;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;
import com.lantevan.bug.bugcloudandroid.utils.FileUtils;
import com.lantevan.bug.bugcloudandroid.utils.Utils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class IssuePropertyDetailActivity extends BaseActivity {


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
    @BindView(R.id.property_setting_list)
    ListView propertySettingList;
    @BindView(R.id.refresh_list)
    PullToRefreshListView refreshList;
    /**
     * Property kind read from the intent; a missing extra gives -1, which matches the `type < 3`
     * branch of initView.
     */
    int type;
    IssueSettingBaseAdapter adapter;
    IssueSettingUserAdapter userAdapter;
    IssueSettingNoteAdapter noteAdapter;
    IssueFileAdpater fileAdpater;
    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    public static final int PICK_IMAGE = 1;
    /**
     * token, file, namekey and size carry upload state from onActivityResult into the asynchronous
     * token and upload callbacks.
     */
    String token;
    File file;
    String namekey;
    String size;
    /**
     * Cleared when an upload completes, whether it succeeded or failed.
     */
    boolean isLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_setting);
        type = getIntent().getIntExtra("property_type",-1);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout and the fields stay null before it.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so adapters and listeners are recreated after returning from
        // AddNoteActvity or the image picker.
        initView();
        super.onResume();
    }

    private void initView() {
        appBarIcon.setImageDrawable(getResources().getDrawable(R.mipmap.back));
        cancel.setVisibility(View.VISIBLE);
        cancel.setText(getResources().getString(R.string.back));
        appRightIcon.setVisibility(View.GONE);
        complete.setVisibility(View.VISIBLE);
        complete.setText(getResources().getString(R.string.sure));
        // Re-enables both buttons, because onClick disables them on each tap.
        complete.setClickable(true);
        appRightIcon.setClickable(true);
        // BOTH allows pull-down reload and pull-up paging; the attachment branch switches this off
        // again.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.getRefreshableView().setDividerHeight(0);
        // notes and files show the add icon instead of the confirm button; history has neither
        if (type==10||type==3)
        {
            appRightIcon.setVisibility(View.VISIBLE);
            complete.setVisibility(View.GONE);
        }
        if (type==9) complete.setVisibility(View.GONE);
        // Single-choice kinds; the adapter records the tapped row, and the confirm button reads it
        // back with getChecedPosition.
        if (type < 3||type==8||type==7)
        {
            adapter = new IssueSettingBaseAdapter(IssuePropertyDetailActivity.this, type);
            propertySettingList.setAdapter(adapter);
            propertySettingList.setOnItemClickListener((parent, view, position, id) ->
                    adapter.setChecedPosition(position));
        }
        else if (type == 4||type == 5)
        {
            userAdapter = new IssueSettingUserAdapter(IssuePropertyDetailActivity.this,type);
            propertySettingList.setAdapter(userAdapter);
            if (type == 4) {
                propertySettingList.setOnItemClickListener((parent, view, position, id) ->
                        userAdapter.setAssignPostion(position));
            } else if (type == 5) {
                // Followers toggle membership. With the list [2, 5], tapping row 2 leaves [5], and
                // tapping it again gives [5, 2]; notifyDataSetChanged then redraws the rows.
                propertySettingList.setOnItemClickListener((parent, view, position, id) ->
                {
                    userAdapter.setAssignPostion(position);
                    ArrayList<Integer> followePostion = userAdapter.getFollowePostion();
                    if (followePostion.contains(new Integer(position)))
                    {
                        for (int i = 0;i<followePostion.size();i++)
                        {
                            if (followePostion.get(i) == position)
                                followePostion.remove(i);
                        }
                    }
                    else
                    {
                        followePostion.add(new Integer(position));
                    }
                    userAdapter.notifyDataSetChanged();
                });
            }
        }
        else if (type == 9||type == 10)
        {
            // History and notes use the pull-to-refresh list in place of the plain list. Pull-down
            // reloads the first page and pull-up loads more, and both report to the inherited
            // listener.
            propertySettingList.setVisibility(View.GONE);
            refreshList.setVisibility(View.VISIBLE);
            noteAdapter = new IssueSettingNoteAdapter(IssuePropertyDetailActivity.this,type);
            refreshList.setAdapter(noteAdapter);
            refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (type==9)
                        ProjectManager.getInstance().getIssueHistory(listener);
                    else if (type==10)
                        ProjectManager.getInstance().getIssueNote(listener);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (type==9)
                        ProjectManager.getInstance().getMoreIssueHistory(listener);
                    else if (type==10)
                        ProjectManager.getInstance().getMoreIssueNote(listener);
                }
            });
        }
        else if (type==3)
        {
            // Attachments are not paged, so pulling is disabled.
            refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
            fileAdpater = new IssueFileAdpater(IssuePropertyDetailActivity.this);
            propertySettingList.setVisibility(View.GONE);
            refreshList.setVisibility(View.VISIBLE);
            refreshList.setAdapter(fileAdpater);
        }
        // Title follows the type; an unknown type leaves the toolbar title as it is.
        switch (type) {
            case 0:
                toolbarTitle.setText(getString(R.string.issue_priority));
                break;
            case 2:
                toolbarTitle.setText(getString(R.string.issue_status));
                break;
            case 1:
                toolbarTitle.setText(getString(R.string.issue_type));
                break;
            case 3:
                toolbarTitle.setText(getString(R.string.question_file));
                break;
            case 7:
                toolbarTitle.setText(getString(R.string.issue_module));
                break;
            case 8:
                toolbarTitle.setText(getString(R.string.issue_version));
                break;
            case 9:
                toolbarTitle.setText(getString(R.string.issue_history));
                break;
            case 10:
                toolbarTitle.setText(getString(R.string.issue_note));
                break;
            case 4:
                toolbarTitle.setText(getString(R.string.issue_assignee));
                break;
            case 5:
                toolbarTitle.setText(getString(R.string.issue_follower));
                break;
            default:
                break;
        }
    }

    @Override
    protected void nextDo() {
        // noteAdapter exists only for types 9 and 10, the kinds whose loads report to the
        // listener.
        noteAdapter.notifyDataSetChanged();
        refreshList.onRefreshComplete();
    }

    @Override
    protected void errorDo() {

    }

    @OnClick({R.id.cancel, R.id.complete, R.id.app_right_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.complete:
                // Disabled so that a second tap cannot save twice. It is re-enabled when
                // validation fails here, and by initView on the next resume.
                complete.setClickable(false);
                // -1 means nothing was selected.
                int checedPosition = -1;
                int assignPostion = -1;
                ArrayList<Integer> followePostion = null;
                if (adapter!=null)
                {
                    checedPosition = adapter.getChecedPosition();
                }
                if (userAdapter!=null)
                {
                    if (userAdapter.getAssignPostion()!=-1)
                        assignPostion = userAdapter.getAssignPostion();
                    followePostion = userAdapter.getFollowePostion();
                }
                IssueInfo info = ProjectManager.getInstance().issueInfo.getInfo();
                ProjectInfo projectInfo = ProjectManager.getInstance().projectInfo;
                // Assignee and follower skip this check because they read positions from the user
                // adapter. Every other kind needs a checked row in the base adapter, otherwise a
                // prompt appears and the screen stays open.
                if (checedPosition == -1&&type!=4&&type!=5) {
                    Toast.makeText(this,getResources().getString(R.string.please_check),Toast.LENGTH_SHORT).show();
                    complete.setClickable(true);
                }
                else {
                    switch (type) {
                        case 0:
                            info.setIssuePriorityText(projectInfo.getPriorityList().get(checedPosition).getTitle());
                            // Priority is stored 1-based, so row 0 becomes priority 1.
                            info.setIssuePriority(checedPosition+1);
                            break;
                        case 2:
                            info.setIssueStatusText(projectInfo.getStatusList().get(checedPosition).getLabel());
                            // Status stores the list entry's key, not the row position.
                            info.setIssueStatus(projectInfo.getStatusList().get(checedPosition).getKey());
                            break;
                        case 1:
                            info.setIssueTypeText(projectInfo.getTypeList().get(checedPosition).getProjectTypeName());
                            // Type stores the 0-based row index itself.
                            info.setProjectTypeIndex(checedPosition);
                            break;
                        case 7:
                            info.setProjectModuleName(projectInfo.getModuleList().get(checedPosition).getProjectModuleName());
                            break;
                        case 8:
                            info.setVersionNo(projectInfo.getVersionList().get(checedPosition).getVersionNo());
                            break;
                        case 4:
                            toolbarTitle.setText(getString(R.string.issue_assignee));
                            // The assignee is only overwritten when a row was actually chosen.
                            if (assignPostion!=-1)
                            {
                                info.setIssueAssigneeEmail(projectInfo.getUserList().get(assignPostion).getUserEmail());
                                info.setIssueAssignee(projectInfo.getUserList().get(assignPostion).getUserName());
                                info.setIssueAssigneeUser(new ArrayList<>(Arrays.asList(projectInfo.getUserList().get(assignPostion))));
                            }
                            break;
                        case 5:
                                // Followers are rebuilt in the project user-list order. With
                                // positions [3, 0] and five users, the result is users 0 then 3.
                                ArrayList<ProjectUserInfo> userList = ProjectManager.getInstance().projectInfo.getUserList();
                                ArrayList<ProjectUserInfo> select = new ArrayList<>();
                                followePostion = userAdapter.getFollowePostion();
                                for (int i = 0;i<userList.size();i++)
                                {
                                    if (followePostion.contains(new Integer(i)))
                                    {
                                        select.add(userList.get(i));
                                    }
                                }
                                info.setIssueFollow(select);
                            break;
                        case 9:
                            toolbarTitle.setText(getString(R.string.issue_history));
                            break;
                        case 10:
                            toolbarTitle.setText(getString(R.string.issue_note));
                            break;
                    }
                    // Edits stay in ProjectManager's shared IssueInfo rather than travelling back
                    // in a result intent.
                    finish();
                }
                break;
            case R.id.app_right_icon:
                // Stays disabled until initView runs on the next resume.
                appRightIcon.setClickable(false);
                if (type == 10)
                    startActivity(new Intent(IssuePropertyDetailActivity.this,AddNoteActvity.class));
                else if (type == 3)
                {
                    // From JELLY_BEAN on, read-storage permission is checked at runtime and
                    // requested with code 101 when missing; older versions open the picker
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) // 缺少权限，进行权限申请
                            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_storage_rationale),
                                    101);
                        else // 调用系统相册
                        {
                            Intent photos_intent = new Intent(Intent.ACTION_GET_CONTENT);
                            photos_intent.setType("image/*");
                            startActivityForResult(photos_intent, PICK_IMAGE);
                        }
                    } else {
                        // 调用系统相册
                        Intent photos_intent = new Intent(Intent.ACTION_GET_CONTENT);
                        photos_intent.setType("image/*");
                        startActivityForResult(photos_intent, PICK_IMAGE);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dialog is shown before the result is checked; the else branch cancels it when the
        // picker was dismissed or the request was a different one.
        loadingDialog.show();
        // The upload key is "image" followed by the current epoch milliseconds, giving each pick a
        // new key.
        namekey = "image"+System.currentTimeMillis();
        size = "";
        if (resultCode == RESULT_OK&&requestCode ==PICK_IMAGE&&data!=null) {
            String path = null;
            // Turns the content URI into a file path with the FileUtils helper for the running API
            // level: below 11, 11 to 18, or 19 and up.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                path = FileUtils.getRealPathFromURI_BelowAPI11(this, data.getData());
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                path = FileUtils.getRealPathFromURI_API11to18(this, data.getData());
            } else {
                path = FileUtils.getRealPathFromURI_API19(this, data.getData());
            }
            Uri originalUri = data.getData();
            file = new File(path);

            try (FileInputStream in = new FileInputStream(file)) {
                // available() on a fresh FileInputStream gives the remaining byte count, which
                // Utils.formatSize turns into display text. If opening or reading fails, size
                // stays "".
                size = Utils.formatSize(in.available());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            loadingDialog.show();
            // The token is fetched first; next() then reads the stored token from ProjectManager,
            // so the upload only starts after the fetch completes.
            ProjectManager.getInstance().getToken(new MySubscriber.CompleteListener() {
                @Override
                public void next() {
                    token = ProjectManager.getInstance().getToken();
                    if(null != file){
                        // Uploads through the application's upload manager under namekey; the
                        // completion handler receives the key, the ResponseInfo and the response
                        // JSON.
                        MyApplication.getInstance().getUploadManager().put(file, namekey, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                // On success, the new FileInfo goes first in both the
                                // pending-upload list and the issue's file list, so the newest
                                // file is on top. The adapter is refreshed, the upload flags are
                                // set in ProjectManager and MyApplication, and setUploadFiles is
                                // called.
                                if(true == info.isOK()){
                                    FileInfo fileInfo = new FileInfo();
                                    fileInfo.setIssueAttachementFileName(key);
                                    fileInfo.setIssueAttachementFileSize(size);
                                    ProjectManager.getInstance().getUpdataFileList().add(0,fileInfo);
                                    List<FileInfo> fileList = ProjectManager.getInstance().issueInfo.getFileList();
                                    fileList.add(0,fileInfo);
                                    ProjectManager.getInstance().issueInfo.setFileList(fileList);
                                    fileAdpater.changeData(fileList);
                                    loadingDialog.cancel();
                                    ProjectManager.getInstance().setUpDataFile(true);
                                    MyApplication.getInstance().setUpDataFile(true);
                                    ProjectManager.getInstance().setUploadFiles();
                                    Log.i("qiniu", "Upload Success");
                                } else {
                                    loadingDialog.cancel();
                                    Log.i("qiniu", "Upload Fail");
                                }
                                // Logs key, response info and body for both outcomes.
                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                isLoading = false;
                            }
                        },null);
                    }
                }

                @Override
                public void error() {
                    loadingDialog.cancel();
                }
            });
        }
        else {
            // Null check guards the cancel, since this branch also handles results unrelated to
            // the picker.
            if (loadingDialog!=null)loadingDialog.cancel();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
