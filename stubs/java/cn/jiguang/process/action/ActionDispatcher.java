/*
 * Replacement for the push client SDK's cn.jiguang.process.action.ActionDispatcher (the SDK is not served):
 * hands a message meant for another action to it as a broadcast inside this app.
 */
package cn.jiguang.process.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActionDispatcher {
    private static final ActionDispatcher instance = new ActionDispatcher();

    public static ActionDispatcher getInstance() {
        return instance;
    }

    public void dispatch(Context context, String action, Bundle data) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        if (data != null) {
            intent.putExtras(data);
        }
        context.sendBroadcast(intent);
    }
}
