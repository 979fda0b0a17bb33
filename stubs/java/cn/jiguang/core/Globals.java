/*
 * Replacement for the push client SDK's cn.jiguang.core.Globals (the SDK is not served): the app context holder.
 */
package cn.jiguang.core;

import android.content.Context;

public final class Globals {
    public static Context appContext;

    private Globals() {
    }
}
