/*
 * Keeps the signed-in user for the whole app as a lazily created singleton and sends every account
 * request through HttpMethods. Each request wraps the caller's listener in a MySubscriber built
 * with the stored handler. The anonymous doNext override is where returned data updates the shared
 * user field. registerUserManager must run before any request, because handler is null until then
 * and that null is what the subscribers receive. A successful login also writes the email and the
 * AES.encrypt output of the password to Hawk, and hands the user's API key and user key to
 * HttpMethods for later calls.
 */
package com.lantevan.bug.bugcloudandroid.data;

import android.os.Handler;

import com.orhanobut.hawk.Hawk;
import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.MyApplication;
import com.lantevan.bug.bugcloudandroid.data.entity.User;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.UserSettingInfo;
import com.lantevan.bug.bugcloudandroid.data.remote.HttpMethods;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;
import com.lantevan.bug.bugcloudandroid.utils.AES;
import com.lantevan.bug.bugcloudandroid.utils.Validator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户信息管理
 * 注册、登陆、修改个人信息、清除数据
 */
public class UserManager implements UserManagerImp {

    MyApplication application;

    /**
     * Holder idiom: the JVM initializes UserMangerHolder, and so creates Instance, on the first
     * getInstance call. Class initialization makes that creation happen exactly once, even across
     * threads.
     */
    private static class UserMangerHolder {
        private static UserManager Instance = new UserManager();
    }

    public static UserManager getInstance() {
        return UserMangerHolder.Instance;
    }

    /**
     * Copied from MyApplication.handler in registerUserManager and passed to every MySubscriber.
     * It is null before registration.
     */
    Handler handler;
    /**
     * Public. login and getUserInfo replace it, confirmTel and updataAvatar change fields on it,
     * and clearData sets it to null, so readers must expect null when no one is signed in.
     */
    public User user;

    int[] userSettingInfo = {
            R.string.setting_title_name,
            R.string.setting_title_avatar,
            R.string.setting_title_tel,
            R.string.setting_title_notification,
            R.string.setting_title_emial,
            R.string.setting_title_message,
            R.string.setting_title_project_acticity,
            R.string.setting_title_issue_activity,
            R.string.setting_title_invite,
            R.string.setting_title_us,
    };

    ArrayList<UserSettingInfo> userSettingLists = new ArrayList<UserSettingInfo>();

    @Override
    public void login(final String email, final String password, MySubscriber.CompleteListener listener) {
        // Both checks must pass. If either fails, no request is sent and the listener hears an
        // error at once.
        if (Validator.isEmail(email) && Validator.isPassword(password)) {

            HttpMethods.getInstance().login(email, password, new MySubscriber<User>(handler, listener) {
                @Override
                public void doNext(User data) {
                    // The user is stored first so that the getUserApiKey and getUserKey calls
                    // below read the new login.
                    user = data;
                    HashMap<String, String> values = new HashMap<>();
                    values.put("user_password", AES.encrypt(password));
                    values.put("user_email", email);
                    savaLocData(values);
                    HttpMethods.getInstance().setAPI_KEY(user.getUserApiKey());
                    HttpMethods.getInstance().setUKEY(user.getUserKey());
                }
            });
        } else {
            listener.error();
        }
    }

    @Override
    public void register(String name, String email, String password, MySubscriber.CompleteListener listener) {
        HttpMethods.getInstance().register(email, password, name, new MySubscriber<User>(handler, listener) {
            @Override
            public void doNext(User data) {
            }
        });
    }

    @Override
    public void savaLocData(HashMap values) {
        // Removes any earlier map before putting the new one, so user_info holds only the latest
        // values. user_logined is set true on every call.
        if (Hawk.get("user_info") != null) {
            Hawk.delete("user_info");
        }
        Hawk.put("user_info", values);
        Hawk.put("user_logined", true);
    }

    @Override
    public void registerUserManager(MyApplication application) {
        this.application = application;
        handler = MyApplication.handler;
    }

    @Override
    public void updataUserInfo(String type, final String content, MySubscriber.CompleteListener listener) {

        // The returned User is ignored, so the cached user does not pick up content. getUserInfo
        // reloads it.
        HttpMethods.getInstance().updataUserInfo(type, content, new MySubscriber<User>(handler, listener) {
            @Override
            public void doNext(User data) {

            }
        });
    }

    @Override
    public void getTelCode(String tel, MySubscriber.CompleteListener listener) {

        HttpMethods.getInstance().getTelCode(tel, new MySubscriber<User>(handler, listener) {
            @Override
            public void doNext(User data) {

            }
        });
    }

    @Override
    public void confirmTel(final String tel, String code, MySubscriber.CompleteListener listener) {

        HttpMethods.getInstance().confirmTel(tel, code, new MySubscriber<User>(handler, listener) {
            @Override
            public void doNext(User data) {
                // Changes only the cached phone field, and only once the request reaches doNext.
                // tel is final so that this anonymous class can read it.
                user.setUserTel(tel);
            }
        });
    }

    @Override
    public void updataAvatar(String filePath, MySubscriber.CompleteListener listener) {

        HttpMethods.getInstance().uploadAvarat(filePath, new MySubscriber<User>(handler, listener) {
            @Override
            public void doNext(User data) {
                // A null response leaves the cached avatar as it was.
                if (data != null) {
                    user.setUserAvator(data.getAvator());
                }
            }
        });
    }

    @Override
    public void getUserInfo(MySubscriber.CompleteListener listener) {

        HttpMethods.getInstance().getUserInfo(new MySubscriber<User>(handler, listener) {
            @Override
            public void doNext(User data) {
               // Replaces the whole cached user object instead of merging fields.
               user = data;
            }
        });
    }

    /**
     * Leaves Hawk's user_info and user_logined, and the keys set on HttpMethods, untouched.
     */
    public void clearData() {
        user = null;
    }
}
