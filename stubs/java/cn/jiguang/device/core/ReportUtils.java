/*
 * Replacement for the push client SDK's cn.jiguang.device.core.ReportUtils, cn.jiguang.base.app.ReportUtils and
 * cn.jiguang.datastore.ReportUtils (one class; the SDK is not served). Own code, only the members the
 * cn.jiguang files call: the identity reports carry. The uid is given by the push server at registration,
 * which this stand-in has not got, so it stays 0 (not registered).
 */
package cn.jiguang.device.core;

public final class ReportUtils {
    static volatile String appKey;
    private static volatile long uid;
    private static volatile String imsi;
    private static volatile String brand;
    private static volatile String imei;

    private ReportUtils() {
    }

    public static long getUid() {
        return uid;
    }

    public static void updateAppKey(String key) {
        appKey = key;
    }

    public static void saveDeviceIds(String imsiInfo, String brandInfo, String imeiInfo) {
        imsi = imsiInfo;
        brand = brandInfo;
        imei = imeiInfo;
    }

    // the operator (MCC + MNC, the first 5 digits of the IMSI), or null when unknown
    public static String getNetworkId() {
        String value = imsi == null ? "" : imsi.trim();
        return value.length() >= 5 ? value.substring(0, 5) : null;
    }

    public static long getReportTime() {
        return System.currentTimeMillis();
    }
}
