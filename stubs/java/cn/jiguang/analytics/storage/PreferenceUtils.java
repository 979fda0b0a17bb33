/*
 * Replacement for the push client SDK's cn.jiguang.analytics.storage.PreferenceUtils (the SDK is not served).
 * Own code, only the members PageTracker calls: values in one SharedPreferences file; a value stored with
 * another type reads as the default.
 */
package cn.jiguang.analytics.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {
    private static final PreferenceUtils instance = new PreferenceUtils();

    public static PreferenceUtils getInstance() {
        return instance;
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public long getLong(Context context, String key, long defaultValue) {
        try {
            return prefs(context).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public String getString(Context context, String key, String defaultValue) {
        try {
            return prefs(context).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
    }
}
