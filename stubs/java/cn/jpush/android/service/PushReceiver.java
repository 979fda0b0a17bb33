/*
 * Plain stand-in for the push client's receiver component cn.jpush.android.service.PushReceiver (the SDK is not
 * served), the component ComponentGuard switches on and off: it logs the broadcasts it gets.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.log.Logger;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("PushReceiver", "received " + intent.getAction());
    }
}
