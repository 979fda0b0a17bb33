/*
 * Replacement for the push client SDK's internal logger cn.jiguang.log.Logger (the SDK is not served).
 * Own code, only the members the cn.jiguang files call; writes through android.util.Log.
 */
package cn.jiguang.log;

import android.util.Log;

public class Logger {
    protected Logger() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    // logged whatever the log level
    public static void warnAlways(String tag, String msg) {
        Log.println(Log.WARN, tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }
}
