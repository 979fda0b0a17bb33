/*
 * Shows the signed-in user's settings screen: name, phone, avatar, five notification switches, an
 * about link and logout. onCreate binds the views, shows the loading dialog and asks UserManager
 * for the user's info with the inherited listener. nextDo then copies UserManager's user into the
 * user field and fills every view through initView. Each switch click updates the local User and
 * sends the new value through UserManager. Changing the avatar runs the camera or gallery, then a
 * UCrop crop, then resolves the cropped file's path and uploads it, and the avatar dialog stays
 * open until nextDo reloads the image and closes it.
 */
package com.lantevan.bug.bugcloudandroid.module.userSetting;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.orhanobut.hawk.Hawk;
import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;
import com.lantevan.bug.bugcloudandroid.base.Constants;
import com.lantevan.bug.bugcloudandroid.base.MyApplication;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.UserManager;
import com.lantevan.bug.bugcloudandroid.data.entity.User;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;
import com.lantevan.bug.bugcloudandroid.module.LoginActivity;
import com.lantevan.bug.bugcloudandroid.utils.FileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class UserSettingActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult tells camera and gallery results
     * apart by them, and tells crop results apart by UCrop.REQUEST_CROP.
     */
    public static final int REQUEST_CAMERA_CAPTURE = 0;
    public static final int REQUEST_SELECT_PICTURE = 1;
    /**
     * Fixed name for the crop output in the cache directory, so each new crop overwrites the
     * previous file.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";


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

    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.user_avator)
    CircularImageView userAvatar;

    @BindView(R.id.user_tel)
    TextView userTel;

    @BindView(R.id.notification_status)
    TextView notificationStatus;

    @BindView(R.id.switch_emial)
    Switch switchEmail;

    @BindView(R.id.switch_message)
    Switch switchMessage;

    @BindView(R.id.switch_project_acticity)
    Switch switchProjectActicity;

    @BindView(R.id.switch_issue_acticity)
    Switch switchIssueActicity;

    @BindView(R.id.switch_invite)
    Switch switchInvite;

    @BindView(R.id.about_us)
    LinearLayout aboutUs;

    @BindView(R.id.quite)
    Button quite;

    @BindView(R.id.user_tel_linear)
    LinearLayout userTelLinear;

    /**
     * Null until the first nextDo assigns UserManager's user, which is why onResume checks it.
     */
    User user;
    /**
     * Built once by initAvatarDialog; nextDo reads whether it is showing to decide if the finished
     * request was an avatar upload.
     */
    Dialog setAvatarDialog;

    /**
     * How many requests have been answered since the screen was created: the first is the load of
     * the user, the later ones are changes.
     */
    private static int answeredRequests;
    Uri cropUri;
    String cropedAavatarPath;
    /**
     * Where the camera is told to write; kept in a field because onActivityResult reads the photo
     * from here, not from the result intent.
     */
    Uri outputFileUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_setting);

        // Must follow setContentView because views are looked up in the inflated layout; every
        // @BindView field is null before this line.
        ButterKnife.bind(this);

        answeredRequests = 0;
        loadingDialog.show();

        // Asynchronous; the views stay unfilled until nextDo runs initView with the fetched user.
        UserManager.getInstance().getUserInfo(listener);
        initAvatarDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start before the fetch completes, hence the null check; afterwards it
        // refreshes name and phone each time the user comes back from another screen.
        if (user != null) {
            userTel.setText(user.getUserTel());
            userName.setText(UserManager.getInstance().user.getUserName());
        }

    }

    private void initView() {
        appBarIcon.setImageDrawable(getResources().getDrawable(R.mipmap.back));
        cancel.setVisibility(View.VISIBLE);
        complete.setVisibility(View.INVISIBLE);
        appRightIcon.setVisibility(View.INVISIBLE);
        toolbarTitle.setText(getResources().getString(R.string.setting));

        userTel.setText(user.getUserTel());
        userName.setText(user.getUserName());

        // Appends UserManager's avatar key to the base address plus a 200 by 200 sizing suffix;
        // the placeholder shows while the bitmap loads.
        Glide.with(this)
                .load(System.getProperty("bugcloud.avatarHost", "https://avatar.example/") + UserManager.getInstance().user.getUserAvator() +
                        "?imageMogr2/thumbnail/!"
                        + 200 + "x"
                        + 200 + "r"
                        + "/gravity/center/crop/"
                        + 200 + "x"
                        + 200).asBitmap()
                .placeholder(R.mipmap.no_user_default)
                .into(userAvatar);

        // Each flag is a numeric string and any value above 0 counts as on, e.g. "1" checks the
        // switch and "0" clears it; a string that is not an integer makes parseInt throw.
        switchEmail.setChecked(Integer.parseInt(user.getUserIsAcceptEmail()) > 0 ? true : false);
        switchMessage.setChecked(Integer.parseInt(user.getUserIsAcceptSmsNotification()) > 0 ? true : false);
        switchProjectActicity.setChecked(Integer.parseInt(user.getUserIsAcceptProjectActiveNotify()) > 0 ? true : false);
        switchIssueActicity.setChecked(Integer.parseInt(user.getUserIsAcceptIssueActiveNotify()) > 0 ? true : false);
        switchInvite.setChecked(Integer.parseInt(user.getUserIsAcceptInviteNotify()) > 0 ? true : false);
    }

    @Override
    protected void nextDo() {
        // The first answer is the load of the user; each later one is a change that went through.
        answeredRequests++;

        if (answeredRequests != 1) {
            Toast.makeText(this, getString(R.string.success), Toast.LENGTH_SHORT).show();
        }

        // Among the shown code, only this line closes the avatar dialog, so if it is still open
        // the finished request is treated as the avatar upload and the image is reloaded from the
        // updated key.
        if (setAvatarDialog.isShowing()) {
            Glide.with(this)
                    .load(System.getProperty("bugcloud.avatarHost", "https://avatar.example/") + UserManager.getInstance().user.getUserAvator() +
                            "?imageMogr2/thumbnail/!"
                            + 200 + "x"
                            + 200 + "r"
                            + "/gravity/center/crop/"
                            + 200 + "x"
                            + 200).asBitmap()
                    .placeholder(R.mipmap.no_user_default)
                    .into(userAvatar);
            setAvatarDialog.cancel();
        }

        // Closes the loading dialog opened in onCreate or uploadAvatar.
        loadingDialog.cancel();

        // Points user at UserManager's current object, so later switch edits change that same
        // object, then initView redraws everything including the switches.
        user = UserManager.getInstance().user;
        initView();
    }

    @Override
    protected void errorDo() {
        // Redraws once the user is loaded, so a refused switch change shows its flag put back.
        if (user != null) {
            initView();
        }
    }

    @OnClick({R.id.user_name, R.id.cancel, R.id.complete, R.id.user_avator, R.id.user_tel_linear,
            R.id.switch_emial, R.id.switch_message, R.id.switch_project_acticity,
            R.id.switch_issue_acticity, R.id.switch_invite, R.id.about_us, R.id.quite})
    public void onClick(View view) {
        // A Switch has already toggled when its click reaches here, so isChecked() gives the new
        // state.
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;

            case R.id.user_name:
                startActivity(new Intent(UserSettingActivity.this, SettingNameAvtivity.class));
                break;

            case R.id.user_tel_linear:
                startActivity(new Intent(UserSettingActivity.this, BadageTelActivity.class));
                break;

            case R.id.user_avator:
                setAvatarDialog.show();
                break;

            case R.id.switch_emial:
                // The local copy stores "1" or "0", the form initView parses (put back if the
                // request fails), while the server gets "true" or "false" from String.valueOf;
                // the USER_SETTING index picks the setting key.
                String email = user.getUserIsAcceptEmail();
                user.setUserIsAcceptEmail(switchEmail.isChecked() ? "1" : "0");
                UserManager.getInstance().updataUserInfo(Constants.USER_SETTING[3], String.valueOf(switchEmail.isChecked()),
                        MySubscriber.undoOnError(listener, () -> user.setUserIsAcceptEmail(email)));
                break;

            case R.id.switch_message:
                String sms = user.getUserIsAcceptSmsNotification();
                user.setUserIsAcceptSmsNotification(switchMessage.isChecked() ? "1" : "0");
                UserManager.getInstance().updataUserInfo(Constants.USER_SETTING[5], String.valueOf(switchMessage.isChecked()),
                        MySubscriber.undoOnError(listener, () -> user.setUserIsAcceptSmsNotification(sms)));
                break;

            case R.id.switch_project_acticity:
                String project = user.getUserIsAcceptProjectActiveNotify();
                user.setUserIsAcceptProjectActiveNotify(switchProjectActicity.isChecked() ? "1" : "0");
                UserManager.getInstance().updataUserInfo(Constants.USER_SETTING[2], String.valueOf(switchProjectActicity.isChecked()),
                        MySubscriber.undoOnError(listener, () -> user.setUserIsAcceptProjectActiveNotify(project)));
                break;

            case R.id.switch_issue_acticity:
                String issue = user.getUserIsAcceptIssueActiveNotify();
                user.setUserIsAcceptIssueActiveNotify(switchIssueActicity.isChecked() ? "1" : "0");
                UserManager.getInstance().updataUserInfo(Constants.USER_SETTING[4], String.valueOf(switchIssueActicity.isChecked()),
                        MySubscriber.undoOnError(listener, () -> user.setUserIsAcceptIssueActiveNotify(issue)));
                break;

            case R.id.switch_invite:
                String invite = user.getUserIsAcceptInviteNotify();
                user.setUserIsAcceptInviteNotify(switchInvite.isChecked() ? "1" : "0");
                UserManager.getInstance().updataUserInfo(Constants.USER_SETTING[6], String.valueOf(switchInvite.isChecked()),
                        MySubscriber.undoOnError(listener, () -> user.setUserIsAcceptInviteNotify(invite)));
                break;

            case R.id.about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;

            case R.id.quite:
                // Hawk.put returns whether the flag was stored; only then are project and user
                // data cleared, the login screen started and the app exited, otherwise the click
                // does nothing.
                if (Hawk.put("user_logined", false)) {
                    ProjectManager.getInstance().clearData();
                    UserManager.getInstance().clearData();
                    startActivity(new Intent(this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
                break;

            default:
                break;
        }
    }


    //设置选择照片的友情弹窗
    private void initAvatarDialog() {
        // Created once and reused for every avatar change.
        setAvatarDialog = new Dialog(this, R.style.Theme_dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_avatar, null);

        TextView camera = view.findViewById(R.id.camera);
        TextView picture = view.findViewById(R.id.picture);

        camera.setOnClickListener(v -> {
            takePicture();
        });

        picture.setOnClickListener(v -> {
            pickFromGallery();
        });

        setAvatarDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Setting y to the display height pushes the window to the bottom edge, with full width
        // and content height; onWindowAttributesChanged applies the edited attributes.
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

        // FileUtils.createImageFile supplies the file the camera app will write into.
        File file = FileUtils.createImageFile();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputFileUri = FileProvider.getUriForFile(
                    this,
                    "com.lantevan.bug.bugcloudandroid.fileProvider",
                    new File(file.getPath()));

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        } else {
            outputFileUri = Uri.fromFile(file);
        }

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        // With no app able to capture images, nothing starts and no message is shown.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_CAMERA_CAPTURE);
        }
    }

    //从相册取
    private void pickFromGallery() {
        //Check if read external storage is granted for API Level 24+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // On API 24 and up without read permission, this call only asks for it with code 101
            // and does not open the picker.
            requestPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_storage_rationale), 101);
        } else {
            // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits results to images that can be
            // opened as streams, and the chooser lets the user pick the app.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);
        }
    }


    //裁剪
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Crop failures arrive with UCrop.RESULT_ERROR rather than RESULT_OK, so they are handled
        // by the separate check below.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA_CAPTURE) {
                if (outputFileUri != null)
                    startCropActivity(outputFileUri);
            } else if (requestCode == REQUEST_SELECT_PICTURE) {
                if (data.getData() != null) {
                    startCropActivity(data.getData());
                } else {
                    Toast.makeText(UserSettingActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The output is the cache file named in startCropActivity; its path is resolved
                // and handed to uploadAvatar.
                cropUri = UCrop.getOutput(data);
                cropedAavatarPath = getRealPathFromURI(cropUri);
                uploadAvatar();
            }
        }

        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * The loading dialog shown here is closed by nextDo, which also reloads the avatar while the
     * avatar dialog is still open.
     */
    private void uploadAvatar() {
        loadingDialog.show();
        UserManager.getInstance().updataAvatar(cropedAavatarPath, listener);
    }

    private void startCropActivity(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;

        // Starts with a square 1:1 frame; UCrop.start returns the result to onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                .withAspectRatio(1, 1);

        uCrop = advancedConfig(uCrop);

        uCrop.start(UserSettingActivity.this);
    }

    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        // Draws a circular dimmed overlay over the crop area, writes PNG output, hides the bottom
        // controls and lets the user resize the frame freely.
        options.setCircleDimmedLayer(true);

        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(80);

        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(true);

        options.setToolbarColor(ContextCompat.getColor(UserSettingActivity.this, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(UserSettingActivity.this, R.color.colorPrimary));
        options.setActiveWidgetColor(ContextCompat.getColor(UserSettingActivity.this, R.color.colorPrimary));
        options.setToolbarWidgetColor(ContextCompat.getColor(UserSettingActivity.this, R.color.white));

        return uCrop.withOptions(options);
    }

    private void handleCropError(@NonNull Intent result) {
        // The Throwable is read from the result intent; when none is attached a generic message is
        // shown instead.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("DALRETEC", "handleCropError: ", cropError);
            Toast.makeText(UserSettingActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(UserSettingActivity.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    private String getRealPathFromURI(Uri contentUri) {
        // When the resolver finds no provider for the URI and returns null, the URI's own path is
        // used, e.g. a file URI such as the crop output yields its absolute path.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            // Only the first row's DATA column is read, and the cursor is closed before returning.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String realPath = cursor.getString(idx);
            cursor.close();
            return realPath;
        }
    }

}
