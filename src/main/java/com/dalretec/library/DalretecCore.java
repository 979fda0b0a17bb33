/*
 * Holds the SDK's Application through a weak reference together with the app key and secret, and
 * starts the SDK's runtime pieces. The constructor stores the reference, logs, saves the
 * credentials, then starts a background thread that copies battery, memory, screen, network, OS
 * and storage readings from DeviceInfo into the shared NecessaryInfo singleton. startSdk later
 * binds InvocationManager to the application and makes ActivityTracker register its lifecycle
 * callbacks.
 */
package com.dalretec.library;

import android.app.Application;

import com.dalretec.library.invocation.InvocationManager;
import com.dalretec.library.lifecycle.ActivityTracker;
import com.dalretec.library.logging.Logger;
import com.dalretec.library.model.NecessaryInfo;
import com.dalretec.library.util.DeviceInfo;

import java.lang.ref.WeakReference;

/**
 * 核心功能
 * Dalretec core. This class is used to start SDK and keep reference on Application instance.
 */
class DalretecCore {
    /**
     * Weak, so the core does not keep the Application alive by itself; getApplication can
     * therefore return null, and it logs an error when it does.
     */
    private WeakReference<Application> applicationRef;
    protected String appKey;
    protected String appSecret;

    public DalretecCore(final Application application, String appKey, String appSecret) {
        applicationRef = new WeakReference<>(application);
        initInvocationManager();
        this.appKey = appKey;
        this.appSecret = appSecret;
        collectDeviceInfo();
    }
    public String getAppKey() {
        return appKey;
    }
    public String getAppSecret() {
        return appSecret;
    }

    private void collectDeviceInfo() {
        // The readings are gathered off the calling thread, so NecessaryInfo is filled
        // asynchronously and may still lack these fields right after construction.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceInfo deviceInfo=new DeviceInfo(applicationRef.get());
                NecessaryInfo necessaryInfo= NecessaryInfo.getInstance();
                // Values are stored as text with suffixes added; for example, a battery level of
                // 80 becomes "80%", and "free" is appended to the memory figure with no space.
                necessaryInfo.setBatteryInfo(deviceInfo.getBatteryLevel()+"%");
                necessaryInfo.setChargingStatus(deviceInfo.getChargingState());
                necessaryInfo.setDeviceName(deviceInfo.getDeviceModel());
                necessaryInfo.setMemoryInfo(deviceInfo.getAvailableMemory()+"free");
                necessaryInfo.setScreenInfo(deviceInfo.getOrientation());
                necessaryInfo.setScreenResolution(deviceInfo.getDensityBucket());
                necessaryInfo.setScreenSize(deviceInfo.getScreenSizeText());
                necessaryInfo.setWifiName(deviceInfo.getWifiSsid());
                necessaryInfo.setSsid(deviceInfo.getCarrierName());
                necessaryInfo.setSystemNo(deviceInfo.getOsVersion());
                necessaryInfo.setExtranalStorage(deviceInfo.getFreeStorage()+"ExternalStorageUsable");
            }
        });
        thread.start();

    }
    public void initInvocationManager() {
        Logger.logVerbose(this, "initialize Dalretec invocation Manager");
    }

    /**
     * Calling getInstance forces ActivityTracker's lazy holder to load, which registers the
     * lifecycle callbacks; it needs Dalretec.getApplication() to be ready first.
     */
    void startSdk() {
        Logger.logVerbose(this, "Starting Dalretec SDK functionality");


        Logger.logVerbose(this, "Initializing invocation Manager");
        // Passes whatever getApplication returns, which is null if the Application has already
        // been collected.
        InvocationManager.bind(getApplication());

        Logger.logVerbose(this, "Initializing activity callbacks");
        ActivityTracker.getInstance();

    }

    public Application getApplication() {
        if (applicationRef.get() == null) {
            Logger.logError(this, "Application instance equal null");
        }
        return applicationRef.get();
    }

    public void stopMonitoring() {
            InvocationManager.getInstance().updateShakingThreshold();
    }


}
