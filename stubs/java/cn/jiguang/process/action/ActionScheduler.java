/*
 * Plain stand-in for the push service core's cn.jiguang.process.action.ActionScheduler (the SDK is not
 * served): counts and logs the schedule requests; there are no scheduled push actions here.
 */
package cn.jiguang.process.action;

import android.content.Context;

import cn.jiguang.log.Logger;

public final class ActionScheduler {
    private static final ActionScheduler instance = new ActionScheduler();
    private int scheduled;

    public static ActionScheduler getInstance() {
        return instance;
    }

    public synchronized void schedule(Context context) {
        scheduled++;
        Logger.debug("ActionScheduler", "schedule request " + scheduled);
    }
}
