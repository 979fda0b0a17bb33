/*
 * Process-wide setup run once at start: it keeps itself as a static instance, installs a
 * main-thread handler that toasts error text, initializes Hawk storage and a Qiniu UploadManager,
 * registers with ProjectManager and UserManager, and tracks created activities so exit can finish
 * them all. instance is assigned before any step that might hand it out.
 */
package com.lantevan.bug.bugcloudandroid.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.orhanobut.hawk.Hawk;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.UserManager;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;

/**
 * 应用入口：初始化 Hawk、七牛上传、错误提示 handler，并把自己交给 ProjectManager / UserManager
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before the Application is created.
     */
    private static MyApplication instance;
    // MySubscriber 把错误码(what)和错误信息(obj)发到这里，在UI线程提示
    public static Handler handler;
    public int errorCode;

    boolean upDataFile;
    UploadManager uploadManager;
    // 打开着的activity，exit()时全部关闭
    ArrayList<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Made on the main thread, so it binds to the main looper and the toasts run on the UI
        // thread whatever thread sends the message.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages with no obj or with empty text are dropped; what is not read here.
                if (msg.obj != null && !"".equals(msg.obj.toString()))
                    Toast.makeText(instance, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            }
        };
        Hawk.init(this).build();
        // 上传地址可用 bugcloud.uploadHost 指定，默认用七牛SDK自己的
        String upHost = System.getProperty("bugcloud.uploadHost");
        // Without the property Zone.zone0 is used; otherwise the same address is given for both
        // ServiceAddress arguments.
        Zone zone = upHost == null ? Zone.zone0 : new Zone(new ServiceAddress(upHost), new ServiceAddress(upHost));
        uploadManager = new UploadManager(new Configuration.Builder().zone(zone).build());
        // Both receive this Application with Hawk and the upload manager already built.
        ProjectManager.getInstance().registerProjectManager(this);
        UserManager.getInstance().registerUserManager(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // The list follows creation and destruction, not visibility, so stopped activities
                // stay in it until destroyed.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
    }

    public void setUpDataFile(boolean upDataFile) {
        this.upDataFile = upDataFile;
    }

    public UploadManager getUploadManager() {
        return uploadManager;
    }

    // 关闭所有activity
    public void exit() {
        // Iterates over a copy so the list can change while activities are finished without
        // disturbing the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
