/*
 * Replacement for the push client SDK's cn.jiguang.device.core.AppUtils and cn.jiguang.base.app.AppUtils (one
 * class; the SDK is not served). Own code, only the members the cn.jiguang files call. The tree's
 * cn.jiguang.datastore.AppUtils can't serve: its static initialiser fails on its emptied string table.
 * Reporting is on unless the "report_enabled" preference says otherwise, and goes out only on a connected
 * network; the app key is the one the session saved (ReportUtils.updateAppKey).
 */
package cn.jiguang.device.core;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.util.NetworkUtils;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppKey(Context context) {
        return ReportUtils.appKey == null ? "" : ReportUtils.appKey;
    }

    public static boolean isReportEnabled(Context context) {
        return prefs(context).getBoolean("report_enabled", true);
    }

    public static boolean canReport(Context context) {
        return isReportEnabled(context) && !"none".equals(NetworkUtils.getNetworkType(context));
    }

    public static void setValue(Context context, String key, Long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    }
}
