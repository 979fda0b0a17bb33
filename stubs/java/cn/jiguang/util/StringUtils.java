/*
 * Replacement for the push client SDK's cn.jiguang.util.StringUtils (the SDK is not served).
 * Own code, only the members the cn.jiguang files call.
 */
package cn.jiguang.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    // a device identifier worth sending: letters and digits only, not all zeros
    public static boolean isValid(String value) {
        return !isEmpty(value) && value.matches("[0-9A-Za-z]+") && !value.matches("0+");
    }
}
