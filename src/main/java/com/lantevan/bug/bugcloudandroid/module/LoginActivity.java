/*
 * Login screen that prefills saved credentials, validates email and password, then starts
 * UserManager.login with the inherited listener. Both buttons are disabled while the request runs.
 * errorDo re-enables them, while nextDo records an install flag in Hawk, opens ProjectActivity and
 * closes this screen.
 */
package com.lantevan.bug.bugcloudandroid.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;
import com.lantevan.bug.bugcloudandroid.data.UserManager;
import com.lantevan.bug.bugcloudandroid.module.project.ProjectActivity;
import com.lantevan.bug.bugcloudandroid.utils.AES;
import com.lantevan.bug.bugcloudandroid.utils.Validator;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.user_email)
    EditText userEmail;
    @BindView(R.id.user_password)
    EditText userPassword;
    @BindView(R.id.login)
    Button loginBtn;
    @BindView(R.id.go_to_register)
    TextView goToRegister;

    String email;
    String password;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Saved credentials are read from Hawk under user_info as a map whose password is
        // AES-encrypted. Hawk returns null when the key is absent, which skips the prefill.
        HashMap<String, String> userInfo = Hawk.get("user_info");
        if (userInfo != null) {
            email = userInfo.get("user_email");
            password = AES.decrypt(userInfo.get("user_password"));
            userEmail.setText(email);
            userPassword.setText(password);
        }


        com.lantevan.bug.bugcloudandroid.utils.TextUtils.haltEmoji(userEmail);
        com.lantevan.bug.bugcloudandroid.utils.TextUtils.haltEmoji(userPassword);
        // Registered after the prefill so the setText calls above do not wipe the restored
        // password. After that, any change to the email, even one character, empties the password
        // field.
        userEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                userPassword.setText("");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    @OnClick({R.id.login, R.id.go_to_register,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                email = userEmail.getText().toString();
                password = userPassword.getText().toString();

                // If either check fails, the shared register_reminder text is shown and nothing is
                // sent.
                if (!Validator.isEmail(email) || !Validator.isPassword(password)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.register_reminder),
                            Toast.LENGTH_LONG).show();
                } else {
                    loadingDialog.show();
                    // Blocks a second login, or a jump to register, until the request ends. Only
                    // errorDo makes the buttons clickable again, since success finishes the
                    // activity.
                    setUIClickable(false);
                    UserManager.getInstance().login(email, password, listener);

                }
                break;
            case R.id.go_to_register:
                // LoginActivity stays beneath RegisterActivity, which returns here by finishing
                // itself.
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);

                break;
            default:
        }
    }


    @Override
    protected void errorDo() {
        setUIClickable(true);


    }

    @Override
    protected void nextDo() {
        Hawk.put("install", "install");
        gotoMainPage();
        // Finishing after starting ProjectActivity keeps back navigation from returning to the
        // login form.
        finish();


    }


    private void gotoMainPage() {
        Intent intent = new Intent(LoginActivity.this, ProjectActivity.class);
        startActivity(intent);


    }


    public void setUIClickable(boolean isClick) {
        loginBtn.setClickable(isClick);
        goToRegister.setClickable(isClick);
    }


}
