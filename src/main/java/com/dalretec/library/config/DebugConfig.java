package com.dalretec.library.config;

import android.content.Context;

/**
 * Debug config of the SDK
 */
public class DebugConfig {

    private static DebugConfig instance;
    private static boolean enabled;

    private DebugConfig() {
    }

    /**
     * Init the instance singleton of this class
     * @param context {@link Context} used to init the config
     */
    public static void init(Context context) {
        // Double-checked creation. Repeated calls keep the first instance.
        if (instance == null) {
            synchronized (DebugConfig.class) {
                if (instance == null) {
                    instance = new DebugConfig();
                }
            }
        }
    }

    /**
     * Throws instead of returning null when init has not run yet.
     */
    public static DebugConfig getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException(
                    "SDKConfig getInstance called before SDKConfig.init(Context context) was called");
        }
        return instance;
    }

    /**
     * @return if the sdk is enable or not
     */
    public boolean isEnabled() {
        return enabled;
    }
}
