/*
 * Edits the user's display name. The field is prefilled from the cached UserManager user, and
 * pressing complete sends the text to updataUserInfo under the key Constants.USER_SETTING[0]. When
 * nextDo runs, the submitted name is written into the cached user and the screen closes, while
 * cancel closes it without saving.
 */
package com.lantevan.bug.bugcloudandroid.module.userSetting;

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
import com.lantevan.bug.bugcloudandroid.base.Constants;
import com.lantevan.bug.bugcloudandroid.data.UserManager;
import com.lantevan.bug.bugcloudandroid.utils.TextUtils;

public class SettingNameAvtivity extends BaseActivity {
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
    EditText userName;

    /**
     * Holds the last submitted text, so nextDo copies exactly what was sent rather than whatever
     * the field shows later.
     */
    String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_username_setting);
        ButterKnife.bind(this);
        appBarIcon.setImageDrawable(getResources().getDrawable(R.mipmap.back));
        cancel.setVisibility(View.VISIBLE);
        complete.setVisibility(View.VISIBLE);
        appRightIcon.setVisibility(View.GONE);

        toolbarTitle.setText(getResources().getString(R.string.change_name));
        userName.setText(UserManager.getInstance().user.getUserName());
        userName.setSingleLine(true);

        userName.setHint(getString(R.string.setting_name));

        TextUtils.haltEmoji(userName);
    }

    @OnClick({R.id.cancel, R.id.complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.complete:
                String input = userName.getText().toString();
                // Empty input is ignored silently. Lengths of 1 to 10 Java chars are sent, so a
                // 10-character name goes through, while an 11-character name only shows the
                // name_reminder toast.
                if (input.length() > 0) {
                    if (input.length() <= 10) {
                        name = input;
                        UserManager.getInstance().updataUserInfo(Constants.USER_SETTING[0], name, listener);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.name_reminder), Toast.LENGTH_LONG).show();
                    }
                }

                break;
        }
    }

    @Override
    protected void errorDo() {

    }

    @Override
    protected void nextDo() {
        // The cached user is changed only here, not at the moment the request is sent.
        UserManager.getInstance().user.setUserName(name);
        finish();
    }
}
