/*
 * Registration form for a name, an email, a password and its confirmation. goRegister validates
 * all four locally, and only then shows the loading dialog and calls UserManager.register with the
 * inherited listener. Any failed check, and the errorDo hook, put the same register_reminder text
 * under the form. nextDo and both back controls simply finish, which returns to whatever started
 * this screen, such as LoginActivity.
 */
package com.lantevan.bug.bugcloudandroid.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;
import com.lantevan.bug.bugcloudandroid.data.UserManager;
import com.lantevan.bug.bugcloudandroid.module.mainpage.MainActivity;
import com.lantevan.bug.bugcloudandroid.utils.Validator;

public class RegisterActivity extends BaseActivity {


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

    @BindView(R.id.register_name)
    EditText registerName;
    @BindView(R.id.register_email)
    EditText registerEmail;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.confirm_password)
    EditText confirmPasswordEt;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.go_to_login)
    TextView goToLogin;
    @BindView(R.id.register_reminder)
    TextView registerReminder;
    @BindView(R.id.app_left_context)
    LinearLayout appLeftContext;


    String name;
    String email;
    String password;
    String confirmPassword;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        initView();
        com.lantevan.bug.bugcloudandroid.utils.TextUtils.haltEmoji(registerName);
        com.lantevan.bug.bugcloudandroid.utils.TextUtils.haltEmoji(registerEmail);
        com.lantevan.bug.bugcloudandroid.utils.TextUtils.haltEmoji(registerPassword);
        com.lantevan.bug.bugcloudandroid.utils.TextUtils.haltEmoji(confirmPasswordEt);
    }

    /**
     * Adapts the shared toolbar for this screen: the back drawable goes on the left icon, the
     * cancel text is relabelled as back and the title is set to register. Complete and the right
     * icon are hidden with INVISIBLE, which keeps their space in the layout.
     */
    public void initView() {
        appBarIcon.setImageDrawable(getResources().getDrawable(R.mipmap.back));
        cancel.setVisibility(View.VISIBLE);
        complete.setVisibility(View.INVISIBLE);
        appRightIcon.setVisibility(View.INVISIBLE);
        toolbarTitle.setText(getString(R.string.register));
        cancel.setVisibility(View.VISIBLE);
        cancel.setText(getResources().getString(R.string.back));
    }

    /**
     * cancel is bound but has no click handler of its own; app_left_context and go_to_login both
     * just finish the screen.
     */
    @OnClick({R.id.register, R.id.go_to_login,R.id.app_left_context})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register:
                goRegister();
                break;
            case R.id.go_to_login:
                goToLogin();
                break;
            case R.id.app_left_context:
                goToLogin();
                break;
            default:
        }
    }

    @Override
    protected void errorDo() {
        // Shows the same text as a failed local check.
        registerReminder.setText(getString(R.string.register_reminder));

    }

    @Override
    protected void nextDo() {
        finish();

    }


    private void gotoMianPage() {
        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
        startActivity(intent);
    }


    private void goToLogin() {
        RegisterActivity.this.finish();

    }

    private void goRegister() {
        name = registerName.getText().toString();
        email = registerEmail.getText().toString();
        password = registerPassword.getText().toString();
        confirmPassword = confirmPasswordEt.getText().toString();
        // The && chain stops at the first failing check. For example, password abc123 with
        // confirmation abc124 fails equals, so isPassword is never called and no request is sent.
        if (Validator.isUserName(name) && Validator.isEmail(email)
                && password.equals(confirmPassword) && Validator.isPassword(password)) {
            loadingDialog.show();
            UserManager.getInstance().register(name, email, password, listener);
        } else {
            registerReminder.setText(getString(R.string.register_reminder));
        }

    }


}
