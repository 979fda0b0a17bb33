/*
 * Replacement for the push client SDK's cn.jiguang.util.DeviceUtils (the SDK is not served).
 * Own code, only the members the cn.jiguang files call: device and package identity through the Android
 * APIs (phone ids only when READ_PHONE_STATE is granted), and the service switch kept in preferences.
 */
package cn.jiguang.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.jiguang.hash.HashUtils;
import cn.jiguang.process.guard.FlagHolder;

public final class DeviceUtils {
    // first field of the hardware info
    public static String platformTag = "android";

    private static final String SDK_VERSION = "1.0.0";
    private static final String PREFS = "push_service";
    private static final String KEY_SERVICE_ENABLED = "service_enabled";

    private DeviceUtils() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getDeviceId(Context context) {
        return getImei(context, "");
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    public static String hash(String text) {
        return HashUtils.hash(text);
    }

    public static String getImei(Context context, String defaultValue) {
        try {
            if (canReadPhoneState(context)) {
                String imei = telephony(context).getDeviceId();
                if (imei != null) {
                    return imei;
                }
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static String getImsi(Context context, String defaultValue) {
        try {
            if (canReadPhoneState(context)) {
                String imsi = telephony(context).getSubscriberId();
                if (imsi != null) {
                    return imsi;
                }
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static String getPackageName(Context context) {
        return context.getApplicationContext().getPackageName();
    }

    public static String getInstallerPackageName(Context context, String defaultValue) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer != null ? installer : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String buildSdkTypes(Context context, String types) {
        return types == null ? "" : types.trim();
    }

    public static String getManufacturerId(Context context) {
        return Build.MANUFACTURER;
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static void enableService(Context context) {
        prefs(context).edit().putBoolean(KEY_SERVICE_ENABLED, true).apply();
    }

    public static void disableService(Context context) {
        prefs(context).edit().putBoolean(KEY_SERVICE_ENABLED, false).apply();
    }

    public static void stopService(Context context) {
        FlagHolder.running.set(false);
        FlagHolder.runFlag.set(0);
    }

    // the process check is only needed while the push service is switched on
    public static boolean needsProcessCheck(Context context) {
        return context != null && prefs(context).getBoolean(KEY_SERVICE_ENABLED, false);
    }

    private static boolean canReadPhoneState(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
