/*
 * 登录后的首页：我的项目（星标 / 我创建的 / 我参与的）分组列表，创建项目，打开项目；以及设置页 MySettingFragment。
 * The screen after login. The projects tab shows the user's projects grouped by NavPresenter and
 * NavExpandableListAdapter; tapping one loads it through ProjectManager.getProjectIssue and opens
 * MainActivity, which reads ProjectManager.projectInfo. The create button opens
 * CreatProjectActivity, and the list is reloaded on every resume. The settings tab hosts
 * MySettingFragment, whose avatar click shows setAvatarDialog: camera or gallery, then a UCrop
 * crop, then UserManager.updataAvatar with the inherited listener, as UserSettingActivity does;
 * nextDo then reloads the fragment's avatar and closes the dialog.
 */
package com.lantevan.bug.bugcloudandroid.module.project;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;
import com.lantevan.bug.bugcloudandroid.data.UserManager;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.NavigationData;
import com.lantevan.bug.bugcloudandroid.module.CreatProjectActivity;
import com.lantevan.bug.bugcloudandroid.module.mainpage.MainActivity;
import com.lantevan.bug.bugcloudandroid.module.mainpage.MainContract;
import com.lantevan.bug.bugcloudandroid.module.mainpage.NavExpandableListAdapter;
import com.lantevan.bug.bugcloudandroid.module.mainpage.NavPresenter;
import com.lantevan.bug.bugcloudandroid.utils.FileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

public class ProjectActivity extends BaseActivity implements MainContract.View {

    /**
     * This code and the next arrive in onActivityResult together with UCrop.REQUEST_CROP, so all
     * three must stay distinct.
     */
    public static final int REQUEST_CAMERA_CAPTURE = 0;
    public static final int REQUEST_SELECT_PICTURE = 1;
    /**
     * Cache file name shared by every crop, so each new crop overwrites the last one.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";

    /**
     * Looked up with findViewById in onCreate; all five views must exist in activity_project.
     */
    ExpandableListView projectList;
    View projectPage;
    View settingContainer;
    TextView tabProjects;
    TextView tabSetting;

    /**
     * Loads the grouped project list and the chosen project, and reports back through the
     * MainContract.View methods below.
     */
    MainContract.NavPresenter navPresenter;
    NavExpandableListAdapter navExpandableListAdapter;
    MySettingFragment mySettingFragment;
    /**
     * 选择头像的弹窗，MySettingFragment 点击头像时显示。
     */
    Dialog setAvatarDialog;
    /**
     * Where the camera writes the photo; onActivityResult crops it from here.
     */
    Uri outputFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        projectList = findViewById(R.id.project_list);
        projectPage = findViewById(R.id.project_page);
        settingContainer = findViewById(R.id.setting_container);
        tabProjects = findViewById(R.id.tab_projects);
        tabSetting = findViewById(R.id.tab_setting);

        // The presenter gets BaseActivity's listener as well as this view.
        navPresenter = new NavPresenter(listener, this);
        // 分组不可折叠，全部展开
        projectList.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        // Positions index into the adapter's current data; returning true marks the click as
        // handled.
        projectList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            gotoIssueListPage(groupPosition, childPosition);
            return true;
        });
        findViewById(R.id.create_project).setOnClickListener(v ->
                startActivity(new Intent(ProjectActivity.this, CreatProjectActivity.class)));
        tabProjects.setOnClickListener(v -> showPage(true));
        tabSetting.setOnClickListener(v -> showPage(false));

        mySettingFragment = new MySettingFragment();
        // The fragment is added only here, once per onCreate, into setting_container.
        getSupportFragmentManager().beginTransaction().add(R.id.setting_container, mySettingFragment).commit();
        // Starts on the projects tab.
        showPage(true);
        // Must run in onCreate, because nextDo reads setAvatarDialog and the fragment's avatar
        // click shows it.
        initAvatarDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页都刷新项目列表（例如新建项目之后）
        navPresenter.getNavData();
    }

    /**
     * True shows the projects page and colors its tab; false shows the settings container instead.
     * For example, showPage(false) hides projectPage, shows settingContainer, colors tabSetting
     * colorPrimary and colors tabProjects default_color.
     */
    private void showPage(boolean projects) {
        projectPage.setVisibility(projects ? View.VISIBLE : View.GONE);
        settingContainer.setVisibility(projects ? View.GONE : View.VISIBLE);
        tabProjects.setTextColor(getResources().getColor(projects ? R.color.colorPrimary : R.color.default_color));
        tabSetting.setTextColor(getResources().getColor(projects ? R.color.default_color : R.color.colorPrimary));
    }

    @Override
    public void updataTitle(String title) {
        // 项目名显示在 MainActivity 的标题栏，本页没有标题
    }

    /**
     * NavPresenter calls this once the tapped project's issues and info are loaded.
     */
    @Override
    public void closeNav() {
        // MainActivity opens on top, and this screen stays below it, so going back triggers
        // onResume and a fresh list.
        startActivity(new Intent(ProjectActivity.this, MainActivity.class));
    }

    @Override
    public void showDilaog() {
        loadingDialog.show();
    }

    @Override
    public void hideDiloag() {
        loadingDialog.cancel();
    }

    @Override
    public void updataNavUI(ArrayList<NavigationData> datas) {
        // The adapter is built on the first result and reused after that, so later refreshes only
        // swap its data.
        if (navExpandableListAdapter == null) {
            navExpandableListAdapter = new NavExpandableListAdapter(this, datas);
            projectList.setAdapter(navExpandableListAdapter);
        } else {
            navExpandableListAdapter.changeData(datas);
        }
        // Every group is expanded after each update, because group clicks are consumed and could
        // not open a collapsed group.
        for (int i = 0; i < navExpandableListAdapter.getGroupCount(); i++) {
            projectList.expandGroup(i);
        }
    }

    /**
     * The user picks the project here, so the presenter never opens the last one by itself.
     */
    @Override
    public boolean isJustLogin() {
        return false;
    }

    @Override
    public void gotoIssueListPage(int groupPosition, int childPosition) {
        // The presenter loads that project and then calls closeNav.
        navPresenter.getProjectIssue(groupPosition, childPosition);
    }

    /**
     * 头像上传成功
     */
    @Override
    protected void nextDo() {
        // The loading dialog is closed on every success.
        loadingDialog.cancel();
        // The listener is also given to NavPresenter, so the avatar is refreshed only while the
        // avatar dialog is open.
        if (setAvatarDialog.isShowing()) {
            mySettingFragment.updataAvatar();
            setAvatarDialog.cancel();
        }
    }

    @Override
    protected void errorDo() {
        loadingDialog.cancel();
    }

    //设置选择照片的友情弹窗
    private void initAvatarDialog() {
        setAvatarDialog = new Dialog(this, R.style.Theme_dialog);
        // Inflated without a parent; the layout params passed to setContentView below size it
        // instead.
        View view = getLayoutInflater().inflate(R.layout.dialog_avatar, null);
        view.findViewById(R.id.camera).setOnClickListener(v -> takePicture());
        view.findViewById(R.id.picture).setOnClickListener(v -> pickFromGallery());
        setAvatarDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // 显示在屏幕底部，全宽
        WindowManager.LayoutParams window = setAvatarDialog.getWindow().getAttributes();
        window.x = 0;
        window.y = getWindowManager().getDefaultDisplay().getHeight();
        window.width = LinearLayout.LayoutParams.MATCH_PARENT;
        window.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        setAvatarDialog.onWindowAttributesChanged(window);
    }

    //拍照
    private void takePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = FileUtils.createImageFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputFileUri = FileProvider.getUriForFile(this, "com.lantevan.bug.bugcloudandroid.fileProvider", file);
        } else {
            outputFileUri = Uri.fromFile(file);
        }
        // With EXTRA_OUTPUT the camera writes the photo to this Uri and may return no data, which
        // is why onActivityResult reads outputFileUri.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        // When no app can take a picture, nothing starts and the dialog stays open.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_CAMERA_CAPTURE);
        }
    }

    //从相册取
    private void pickFromGallery() {
        // On older versions, or once permission is granted, the picker opens at once; otherwise
        // only the permission request is made, with code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_storage_rationale), 101);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Asks for image content that can be opened as a stream; the chooser lets the user
            // pick the app.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);
        }
    }

    //裁剪，然后上传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled camera, gallery or crop results do nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA_CAPTURE) {
                // Null when no capture was started from this instance, and then the crop is
                // skipped.
                if (outputFileUri != null) startCropActivity(outputFileUri);
            } else if (requestCode == REQUEST_SELECT_PICTURE) {
                if (data != null && data.getData() != null) {
                    startCropActivity(data.getData());
                } else {
                    // A gallery result with no Uri is reported to the user instead of being
                    // cropped.
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The crop output is the file:// Uri given in startCropActivity.
                loadingDialog.show();
                // The path of the file Uri is the cropped file in the cache; the result comes back
                // through listener to nextDo or errorDo.
                UserManager.getInstance().updataAvatar(UCrop.getOutput(data).getPath(), listener);
            }
        }
        // Checked separately from RESULT_OK, since UCrop reports a failed crop with this result
        // code; data may be null, so it is guarded.
        if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = data == null ? null : UCrop.getError(data);
            if (cropError != null) {
                Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startCropActivity(@NonNull Uri uri) {
        UCrop.Options options = new UCrop.Options();
        // The round overlay only dims the corners; the saved image is still the rectangle
        // selected.
        options.setCircleDimmedLayer(true);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(80);
        // Hides UCrop's rotate and scale controls; free-style crop still lets the user resize the
        // frame.
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.white));
        // withAspectRatio(1, 1) sets a square start frame; start(this) returns the result to
        // onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME)))
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }
}
