/*
 * Replacement for the push client SDK's cn.jiguang.cache.NamedStartTask (the SDK is not served): the task PageTracker
 * runs on its own thread when a named page starts: decide on a new session (PageTracker.checkSession).
 */
package cn.jiguang.cache;

import android.content.Context;

final class NamedStartTask implements Runnable {
    private final PageTracker tracker;
    private final Context context;

    NamedStartTask(PageTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        PageTracker.checkSession(tracker, context);
    }
}
