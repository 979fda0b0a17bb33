/*
 * Replacement for the push client SDK's cn.jiguang.cache.FlushTask (the SDK is not served): the task PageTracker
 * runs on its own thread when tracking stops inside a page: store the session with its pages (PageTracker.saveSession).
 */
package cn.jiguang.cache;

import android.content.Context;

final class FlushTask implements Runnable {
    private final PageTracker tracker;
    private final Context context;

    FlushTask(PageTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        PageTracker.saveSession(tracker, context);
    }
}
