/*
 * Holds a weak reference to an activity and hands it back only while that activity is still
 * usable.
 */
package com.dalretec.library.screenshot;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Store reference on current activity
 */
public final class ActivityReference {

    @NonNull
    private WeakReference<Activity> activityRef;

    public void setActivity(@NonNull Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @NonNull
    public Activity getActivity() {
        if(activityRef == null)
            return null;

        Activity activity = activityRef.get();

        // A finishing activity, or on API 17 and up a destroyed one, yields null, just like a
        // reference that was collected or never set.
        if(!isActivityValid(activity))
            return null;

        return activity;
    }

    /**
     * Check whether activity instance still alive. Not finished, not destroyed
     */
    private boolean isActivityValid(@NonNull  Activity activity) {
        if(activity == null)
            return false;

        // isDestroyed exists only from API 17, so older versions check finishing alone.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing() && !activity.isDestroyed();
        } else {
            return !activity.isFinishing();
        }
    }
}
