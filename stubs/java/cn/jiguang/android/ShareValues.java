/*
 * Replacement for the push client SDK's cn.jiguang.android.ShareValues (the SDK is not served).
 * Own code: an ordered set of key/value pairs written or read together by SharedStore.
 */
package cn.jiguang.android;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ShareValues {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public ShareValues put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public ShareValues putString(String key, String value) {
        return put(key, value);
    }

    public Map<String, Object> values() {
        return values;
    }
}
