/*
 * Reads device facts from the Application context on every call; nothing is cached, so each getter
 * reflects the state at the moment it runs. Battery facts come from the sticky battery broadcast,
 * memory and storage are turned into whole megabytes, and the rest read Build, resources or system
 * services.
 */
package com.dalretec.library.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息
 * Reads the device facts a feedback carries, each as text ready to show.
 */
public class DeviceInfo {

    /**
     * Bytes per megabyte, 1,048,576; integer division by it rounds down, so 1,572,864 bytes reads
     * as 1 MB.
     */
    private static final long MB = 1024 * 1024;
    private final Application application;

    public DeviceInfo(Application application) {
        this.application = application;
    }

    private Intent batteryIntent() {
        // A null receiver with the sticky ACTION_BATTERY_CHANGED filter only returns the last
        // battery broadcast without subscribing; the result is null if none was sent yet.
        return application.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * @return percent, or -1 when the system gives no battery state
     */
    public int getBatteryLevel() {
        Intent battery = batteryIntent();
        if (battery == null) {
            return -1;
        }
        // The level is multiplied by 100 before dividing, so integer division keeps the percent:
        // level 45 of scale 50 gives 4500 / 50 = 90. With the default scale 100, a missing level
        // gives -1.
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    public String getChargingState() {
        Intent battery = batteryIntent();
        if (battery == null) {
            return "Unknown";
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging; every other status, or a missing one read as -1,
        // gives "Not charging".
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                ? "Charging" : "Not charging";
    }

    public String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getAvailableMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // availMem is in bytes; the text ends with a space after MB.
        return memoryInfo.availMem / MB + " MB ";
    }

    public String getOrientation() {
        // Any orientation other than landscape, undefined included, reports Portrait.
        return application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "Landscape" : "Portrait";
    }

    public String getDensityBucket() {
        int dpi = application.getResources().getDisplayMetrics().densityDpi;
        // Each bucket's upper bound is inclusive: 240 dpi is hdpi and 241 dpi falls to xhdpi;
        // anything above DENSITY_XXHIGH gives xxxhdpi.
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return "ldpi";
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    public String getScreenSizeText() {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        // Width first, in pixels, for example 1080x1920.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public String getWifiSsid() {
        WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        // The SSID as WifiManager reports it, which may be wrapped in double quotes.
        return wifiManager.getConnectionInfo().getSSID();
    }

    public String getCarrierName() {
        return ((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    public String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public String getFreeStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Free blocks times block size gives bytes, computed in long so large storage cannot
        // overflow int, then floored to whole MB.
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / MB + " MB ";
    }
}
