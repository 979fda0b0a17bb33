/*
 * Replacement for the push client SDK's cn.jiguang.process.ContextHolder (the SDK is not served): the app
 * context and the action this process answers to.
 */
package cn.jiguang.process;

import android.content.Context;

public final class ContextHolder {
    public static String targetAction;
    public static Context appContext;

    private ContextHolder() {
    }
}
