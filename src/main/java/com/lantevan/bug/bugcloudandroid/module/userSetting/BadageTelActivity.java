/*
 * Links a phone number to the current account in two steps. "Send code" checks the number, asks
 * UserManager for a verification code and locks the button for a 60-second countdown. "Link"
 * checks the number and a code of 1 to 6 characters and sends both to UserManager.confirmTel. Both
 * requests share the inherited listener, so isBadge records which one was sent last, and nextDo
 * closes the screen only after the link request.
 */
package com.lantevan.bug.bugcloudandroid.module.userSetting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;
import com.lantevan.bug.bugcloudandroid.data.UserManager;
import com.lantevan.bug.bugcloudandroid.utils.TextUtils;
import com.lantevan.bug.bugcloudandroid.utils.Validator;

public class BadageTelActivity extends BaseActivity {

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
    @BindView(R.id.user_tel)
    EditText userTel;
    @BindView(R.id.messgae_code)
    EditText messgaeCode;
    @BindView(R.id.go_to_send_message)
    TextView goToSendMessage;
    @BindView(R.id.badge_tel)
    Button badgeTel;

    /**
     * True after the link button was pressed and false after a code request; nextDo reads it to
     * decide whether to finish.
     */
    boolean isBadge;

    /**
     * The running countdown of the send-code button, cancelled when the screen goes away.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_tel);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        appBarIcon.setImageDrawable(getResources().getDrawable(R.mipmap.back));
        cancel.setVisibility(View.VISIBLE);
        complete.setVisibility(View.INVISIBLE);
        appRightIcon.setVisibility(View.INVISIBLE);
        toolbarTitle.setText(getResources().getString(R.string.badage_tel));
        TextUtils.haltEmoji(userTel);
        TextUtils.haltEmoji(messgaeCode);
    }

    @OnClick({R.id.cancel, R.id.badge_tel, R.id.go_to_send_message})
    public void onClick(View view) {
        String tel = userTel.getText().toString();
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.go_to_send_message://获取验证码
                // Reset before validation, so that a later success of this code request is not
                // taken as a completed link.
                isBadge = false;
                if (Validator.isTel(tel)) {
                    loadingDialog.show();
                    UserManager.getInstance().getTelCode(tel, listener);
                    // The timer starts right after the request is sent, whatever its outcome.
                    // onTick shows whole seconds left by integer division, e.g. 42500 ms becomes
                    // "42s", and keeps the button unclickable until onFinish restores the label
                    // and clicking.
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            goToSendMessage.setText((millisUntilFinished / 1000) + "s");
                            goToSendMessage.setClickable(false);
                        }

                        @Override
                        public void onFinish() {
                            goToSendMessage.setText(R.string.send_message);
                            goToSendMessage.setClickable(true);
                        }
                    }.start();
                } else {
                    Toast.makeText(this, getString(R.string.setting_right_tel), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.badge_tel://关联
                isBadge = true;
                // The code must be 1 to 6 characters long. An invalid code gets the same
                // phone-number toast as an invalid number.
                if (Validator.isTel(tel) && messgaeCode.getText().length() > 0 && messgaeCode.getText().length() < 7) {
                    loadingDialog.show();
                    UserManager.getInstance().confirmTel(tel, messgaeCode.getText().toString(), listener);
                } else {
                    Toast.makeText(this, getString(R.string.setting_right_tel), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void errorDo() {

    }

    @Override
    protected void nextDo() {
        // After a successful code request the screen stays open so the user can type in the code.
        if (isBadge) {
            finish();
        }
    }
}
