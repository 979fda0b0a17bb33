/*
 * Replacement for the push client SDK's cn.jiguang.device.helper.NetworkHelper (the SDK is not served).
 * getNetworkInfo gives "<network type>,<operator name>" of this device.
 */
package cn.jiguang.device.helper;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.jiguang.util.NetworkUtils;

public final class NetworkHelper {
    private NetworkHelper() {
    }

    public static String getNetworkInfo(Context context) {
        String operator = "";
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null && telephony.getNetworkOperatorName() != null) {
                operator = telephony.getNetworkOperatorName();
            }
        } catch (Exception e) {
        }
        return NetworkUtils.getNetworkType(context) + "," + operator;
    }
}
