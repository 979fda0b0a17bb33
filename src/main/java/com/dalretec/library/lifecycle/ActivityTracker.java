/*
 * Process-wide tracker of the foreground activity. It is created lazily through a holder class, so
 * its constructor, which registers lifecycle callbacks on the Dalretec application, runs once on
 * the first getInstance. The current activity is held weakly and set by package code. When a
 * tracked window gains focus and it is not the feedback screen, the shake detector is started.
 */
package com.dalretec.library.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.dalretec.library.FeedBackAcitivty;
import com.dalretec.library.Dalretec;
import com.dalretec.library.invocation.InvocationManager;

import java.lang.ref.WeakReference;

/**
 * 主要是保存应用程序正在显示的界面的状态
 */
public class ActivityTracker {
    private WeakReference<Activity> currentActivity;
    private int activityCount;


    private static class InstanceHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    private ActivityTracker() {
        registerCallbacks(Dalretec.getApplication());
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void registerCallbacks(Application application) {
        // registerActivityLifecycleCallbacks exists only from API 14, so older devices skip
        // registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        }
    }

    void setCurrentActivity(final Activity currentActivity) {
        this.currentActivity = new WeakReference<>(currentActivity);
    }

    public Activity getCurrentActivity() {
        if (currentActivity == null || currentActivity.get() == null) {
            return null;
        } else {
            return currentActivity.get();
        }
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public void onFocusChanged(boolean hasFocus) {
        // Leaves out FeedBackAcitivty so the detector is not started while the feedback screen has
        // focus.
        if (hasFocus && currentActivity != null && currentActivity.get() != null && !(currentActivity.get() instanceof FeedBackAcitivty)) {
            InvocationManager.getInstance().getDetector().start();
        }
    }
}
