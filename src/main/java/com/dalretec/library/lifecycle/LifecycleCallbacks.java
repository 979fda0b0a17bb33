package com.dalretec.library.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps ActivityTracker up to date: the activity in front, and in activityCount the number of
 * started activities. Coming to the front restarts shake detection (not on the feedback screen).
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.setActivityCount(tracker.getActivityCount() + 1);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityTracker.getInstance().setCurrentActivity(activity);
        ActivityTracker.getInstance().onFocusChanged(true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.setActivityCount(tracker.getActivityCount() - 1);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
