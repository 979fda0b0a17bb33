/*
 * Replacement for the push client SDK's cn.jiguang.device.helper.SdkInfoHelper (the SDK is not served).
 * Own code, only the members DeviceInfo calls. getVersion: of the SDK parts only the core (this stand-in,
 * DeviceUtils.getSdkVersion) is present; the others answer the default. getSetting: the values stored under
 * key, key1 .. key<count-1> in the part's settings preferences (the command number is not used here).
 */
package cn.jiguang.device.helper;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.api.SdkType;
import cn.jiguang.util.DeviceUtils;

import java.util.ArrayList;

public final class SdkInfoHelper {
    private static final SdkInfoHelper instance = new SdkInfoHelper();

    public static SdkInfoHelper getInstance() {
        return instance;
    }

    public static String getVersion(String sdkName, String defaultValue) {
        return SdkType.JCORE.name().equals(sdkName) ? DeviceUtils.getSdkVersion() : defaultValue;
    }

    public ArrayList<Object> getSetting(Context context, String sdkName, int command, String key, int count) {
        SharedPreferences prefs = context.getSharedPreferences("settings_" + sdkName, Context.MODE_PRIVATE);
        ArrayList<Object> values = new ArrayList<Object>();
        for (int i = 0; i < count; i++) {
            Object value = prefs.getAll().get(i == 0 ? key : key + i);
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }
}
