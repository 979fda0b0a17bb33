/*
 * Replacement for the push client SDK's cn.jiguang.base.device.DeviceInfo (the SDK is not served; not the
 * tree's cn.jiguang.device.info.DeviceInfo, which has no static getInfo). getInfo() gives
 * "<model>,<OS version>" of this device.
 */
package cn.jiguang.base.device;

import android.os.Build;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getInfo() {
        return Build.MODEL + "," + Build.VERSION.RELEASE;
    }
}
