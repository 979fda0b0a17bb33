/*
 * Replacement for the push client SDK's cn.jiguang.util.TagJsonUtils (the SDK is not served).
 * Own code: one report entry per changed tag, {"tag": name, "action": "remove" | "add"}; a tag only in the
 * cache was removed, a tag only in the store was added.
 */
package cn.jiguang.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagJsonUtils {
    private TagJsonUtils() {
    }

    public static JSONObject fromCachedTag(String tag) {
        return entry(tag, "remove");
    }

    public static JSONObject fromStoredTag(String tag) {
        return entry(tag, "add");
    }

    private static JSONObject entry(String tag, String action) {
        if (StringUtils.isEmpty(tag)) {
            return null;
        }
        try {
            return new JSONObject().put("tag", tag).put("action", action);
        } catch (JSONException e) {
            return null;
        }
    }
}
