/*
 * Replacement for the push client SDK's cn.jiguang.cache.SessionStartTask (the SDK is not served): the task PageTracker
 * runs on its own thread when an activity page starts: decide on a new session (PageTracker.checkSession).
 */
package cn.jiguang.cache;

import android.content.Context;

final class SessionStartTask implements Runnable {
    private final PageTracker tracker;
    private final Context context;

    SessionStartTask(PageTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        PageTracker.checkSession(tracker, context);
    }
}
