/*
 * Replacement for the push client SDK's enum cn.jiguang.api.SdkType (the SDK is not served): its parts, the
 * constants DeviceInfo names.
 */
package cn.jiguang.api;

public enum SdkType {
    JPUSH, JANALYTICS, JSHARE, JCORE
}
