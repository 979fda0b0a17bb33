/*
 * Shows the signed-in user's profile and five notification switches, and turns taps into
 * navigation, logout or a server update of one setting. initView copies the name, phone, avatar
 * and switch states from UserManager's shared user object into the bound views. A switch tap first
 * writes the new flag into that same object and sends it through UserManager. The shared
 * completeListener then redraws from the object once the request ends. The views exist only
 * between onCreateView and onDestroyView, where the ButterKnife binding fills and then clears
 * them.
 */
package com.lantevan.bug.bugcloudandroid.module.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.orhanobut.hawk.Hawk;
import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.Constants;
import com.lantevan.bug.bugcloudandroid.base.MyApplication;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.UserManager;
import com.lantevan.bug.bugcloudandroid.data.entity.User;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;
import com.lantevan.bug.bugcloudandroid.module.LoginActivity;
import com.lantevan.bug.bugcloudandroid.module.userSetting.AboutUsActivity;
import com.lantevan.bug.bugcloudandroid.module.userSetting.BadageTelActivity;
import com.lantevan.bug.bugcloudandroid.module.userSetting.SettingNameAvtivity;

public class MySettingFragment extends Fragment {
    private static final String TAG = "tao";

    @BindView(R.id.user_avator)
    CircularImageView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_tel)
    TextView userTel;
    @BindView(R.id.user_tel_linear)
    LinearLayout userTelLinear;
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
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;


    /**
     * Holds the same object as UserManager.user, taken on each initView, so the setters in onClick
     * change the shared user directly.
     */
    User user;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_setting, container, false);
        unbinder = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the screen shows whatever UserManager.user holds at that point.
        // On first display initView therefore runs twice, once from onCreateView and once here.
        initView();
    }

    public void initView() {

        // Needs a non-null user in UserManager, otherwise the first getter throws.
        user = UserManager.getInstance().user;

        userTel.setText(user.getUserTel());
        userName.setText(user.getUserName());


        // The address joins the host from the bugcloud.avatarHost system property (or its
        // default), the user's avatar path, and a query asking for a 200x200 center crop. The
        // placeholder shows while the image loads.
        Glide.with(this)
                .load(System.getProperty("bugcloud.avatarHost", "https://avatar.cdn.example/") + UserManager.getInstance().user.getUserAvator() + "?imageMogr2/thumbnail/!200x200r/gravity/center/crop/200x200")
                .asBitmap()
                .placeholder(R.mipmap.no_user_default)
                .into(userAvatar);

        // Flags are numeric strings: any value above zero, such as "1", checks the switch and "0"
        // leaves it off. A null or non-numeric value makes parseInt throw NumberFormatException.
        switchEmail.setChecked(Integer.parseInt(user.getUserIsAcceptEmail()) > 0);
        switchMessage.setChecked(Integer.parseInt(user.getUserIsAcceptSmsNotification()) > 0);
        switchProjectActicity.setChecked(Integer.parseInt(user.getUserIsAcceptProjectActiveNotify()) > 0);
        switchIssueActicity.setChecked(Integer.parseInt(user.getUserIsAcceptIssueActiveNotify()) > 0);
        switchInvite.setChecked(Integer.parseInt(user.getUserIsAcceptInviteNotify()) > 0);
    }

    /**
     * Shared by all five switch requests: it closes the activity's loading dialog either way and
     * redraws from the user object, whose flag a failed request has had put back. An answer that
     * comes after the view is gone changes nothing on screen.
     */
    MySubscriber.CompleteListener completeListener = new MySubscriber.CompleteListener() {
        @Override
        public void next() {
            // The cast requires the hosting activity to be a ProjectActivity, in both callbacks.
            if (getView() == null) return;
            ((ProjectActivity) getActivity()).loadingDialog.cancel();
            initView();
        }

        @Override
        public void error() {
            if (getView() == null) return;
            ((ProjectActivity) getActivity()).loadingDialog.cancel();
            initView();
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so initView must not run until the view is created
        // again. The listener's getView check keeps late answers away from these fields.
        unbinder.unbind();
    }

    @OnClick({R.id.quite, R.id.user_name, R.id.user_avator, R.id.user_tel_linear, R.id.switch_emial, R.id.switch_message, R.id.switch_project_acticity, R.id.switch_issue_acticity, R.id.switch_invite, R.id.about_us})
    public void onClick(View view) {
        switch (view.getId()) {
            // Like completeListener, this needs a ProjectActivity host that owns setAvatarDialog.
            case R.id.user_avator:
                ((ProjectActivity) getActivity()).setAvatarDialog.show();
                break;
            case R.id.user_name:
                startActivity(new Intent(getContext(), SettingNameAvtivity.class));
                break;
            case R.id.user_tel_linear:
                startActivity(new Intent(getContext(), BadageTelActivity.class));
                break;
            case R.id.about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.quite:
                //退出清数据，activity退栈，回到登录页
                if (Hawk.put("user_logined", false)) {
                    ProjectManager.getInstance().clearData();
                    UserManager.getInstance().clearData();
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                    MyApplication.getInstance().exit();
                }
                break;

            case R.id.switch_emial:
                // The local flag is set as "1"/"0" first (and put back if the request fails), while
                // the server gets "true"/"false"; the USER_SETTING index picks which setting is
                // updated, and each switch uses a different index.
                String email = user.getUserIsAcceptEmail();
                // A Switch toggles itself before its click handler runs, so isChecked is already
                // the new state. Turning email on stores "1" locally and sends "true" under
                // USER_SETTING[3]. On failure the captured old value, for example "0", is put
                // back, and completeListener redraws the switch off.
                user.setUserIsAcceptEmail(switchEmail.isChecked() ? "1" : "0");
                UserManager.getInstance().updataUserInfo(Constants.USER_SETTING[3], String.valueOf(switchEmail.isChecked()),
                        MySubscriber.undoOnError(completeListener, () -> user.setUserIsAcceptEmail(email)));
                break;

            case R.id.switch_message:
                // Same steps as the email switch, under index 5. The old value is kept in a local
                // so the undo lambda can capture it.
                String sms = user.getUserIsAcceptSmsNotification();
                user.setUserIsAcceptSmsNotification(switchMessage.isChecked() ? "1" : "0");
                UserManager.getInstance().updataUserInfo(Constants.USER_SETTING[5], String.valueOf(switchMessage.isChecked()),
                        MySubscriber.undoOnError(completeListener, () -> user.setUserIsAcceptSmsNotification(sms)));
                break;

            case R.id.switch_project_acticity:
                String project = user.getUserIsAcceptProjectActiveNotify();
                user.setUserIsAcceptProjectActiveNotify(switchProjectActicity.isChecked() ? "1" : "0");
                UserManager.getInstance().updataUserInfo(Constants.USER_SETTING[2], String.valueOf(switchProjectActicity.isChecked()),
                        MySubscriber.undoOnError(completeListener, () -> user.setUserIsAcceptProjectActiveNotify(project)));
                break;

            case R.id.switch_issue_acticity:
                String issue = user.getUserIsAcceptIssueActiveNotify();
                user.setUserIsAcceptIssueActiveNotify(switchIssueActicity.isChecked() ? "1" : "0");
                UserManager.getInstance().updataUserInfo(Constants.USER_SETTING[4], String.valueOf(switchIssueActicity.isChecked()),
                        MySubscriber.undoOnError(completeListener, () -> user.setUserIsAcceptIssueActiveNotify(issue)));
                break;

            case R.id.switch_invite:
                String invite = user.getUserIsAcceptInviteNotify();
                user.setUserIsAcceptInviteNotify(switchInvite.isChecked() ? "1" : "0");
                UserManager.getInstance().updataUserInfo(Constants.USER_SETTING[6], String.valueOf(switchInvite.isChecked()),
                        MySubscriber.undoOnError(completeListener, () -> user.setUserIsAcceptInviteNotify(invite)));
                break;

            default:
                break;
        }
    }

    /**
     * Reloads only the avatar, using the same address as initView and the current
     * UserManager.user. It draws into the bound userAvatar, so the view must still be bound when
     * this is called.
     */
    public void updataAvatar() {
        Glide.with(this)
                .load(System.getProperty("bugcloud.avatarHost", "https://avatar.cdn.example/") + UserManager.getInstance().user.getUserAvator() + "?imageMogr2/thumbnail/!200x200r/gravity/center/crop/200x200")
                .asBitmap()
                .placeholder(R.mipmap.no_user_default)
                .into(userAvatar);
    }
}
