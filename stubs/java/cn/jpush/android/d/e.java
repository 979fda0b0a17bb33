/*
 * Replacement for the push client's obfuscated logger cn.jpush.android.d.e (the SDK is not served).
 * Own code: the calls cn.jpush.android.b.a makes, mapped onto cn.jiguang.log.Logger (i is inherited).
 */
package cn.jpush.android.d;

import cn.jiguang.log.Logger;

public final class e extends Logger {
    private e() {
    }

    public static void a(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void a(String tag, String msg, Throwable tr) {
        android.util.Log.w(tag, String.valueOf(msg), tr);
    }

    public static void c(String tag, String msg) {
        debug(tag, msg);
    }

    public static void j(String tag, String msg) {
        error(tag, msg);
    }
}
