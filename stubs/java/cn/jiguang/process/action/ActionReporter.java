/*
 * Plain stand-in for the push service core's cn.jiguang.process.action.ActionReporter (the SDK is not served):
 * there is no push server, so the service start is only logged.
 */
package cn.jiguang.process.action;

import android.content.Context;

import cn.jiguang.log.Logger;
import cn.jiguang.process.guard.ServiceConfig;

public final class ActionReporter {
    private ActionReporter() {
    }

    public static void report(Context context, ServiceConfig config) {
        Logger.debug("ActionReporter", "service started at " + (config == null ? 0 : config.startTime));
    }
}
