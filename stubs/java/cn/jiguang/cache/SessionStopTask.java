/*
 * Replacement for the push client SDK's cn.jiguang.cache.SessionStopTask (the SDK is not served): the task PageTracker
 * runs on its own thread when an activity page ends: store the session with its pages (PageTracker.saveSession).
 */
package cn.jiguang.cache;

import android.content.Context;

final class SessionStopTask implements Runnable {
    private final PageTracker tracker;
    private final Context context;

    SessionStopTask(PageTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        PageTracker.saveSession(tracker, context);
    }
}
