/*
 * Process-wide holder of the feedback payload: one instance whose device fields are filled through
 * setters, while email and message are also read back when sending. Gson serializes the fields by
 * reflection, so fields without getters are still sent, and fields never set are left out because
 * Gson skips nulls by default.
 */
package com.dalretec.library.model;

/**
 * 反馈附带的信息
 * What is sent with a feedback: the device info collected at start, and the time, email and
 * message of the feedback itself.
 */
public class NecessaryInfo {

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same fields.
     */
    private static final NecessaryInfo INSTANCE = new NecessaryInfo();

    private String batteryInfo;
    private String chargingStatus;
    private String deviceName;
    private String memoryInfo;
    private String screenInfo;
    private String screenResolution;
    private String screenSize;
    private String wifiName;
    private String ssid;
    private String systemNo;
    private String extranalStorage;
    private String time;
    private String email;
    private String message;

    /**
     * Private so no second instance can exist; a value set by one caller is seen by all.
     */
    private NecessaryInfo() {
    }

    public static NecessaryInfo getInstance() {
        return INSTANCE;
    }

    public void setBatteryInfo(String batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setChargingStatus(String chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMemoryInfo(String memoryInfo) {
        this.memoryInfo = memoryInfo;
    }

    public void setScreenInfo(String screenInfo) {
        this.screenInfo = screenInfo;
    }

    public void setScreenResolution(String screenResolution) {
        this.screenResolution = screenResolution;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSystemNo(String systemNo) {
        this.systemNo = systemNo;
    }

    public void setExtranalStorage(String extranalStorage) {
        this.extranalStorage = extranalStorage;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEmail() {
        return email;
    }

    /**
     * FeedbackSubmitTask reads email and message back through these getters as separate form
     * parts, besides their copy in the JSON.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
