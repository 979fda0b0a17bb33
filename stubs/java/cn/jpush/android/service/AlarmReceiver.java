/*
 * Plain stand-in for the push client's alarm receiver component cn.jpush.android.service.AlarmReceiver (the SDK
 * is not served), the component ComponentGuard switches on and off: on an alarm it asks for a connection check
 * (ActionScheduler).
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.process.action.ActionScheduler;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ActionScheduler.getInstance().schedule(context);
    }
}
