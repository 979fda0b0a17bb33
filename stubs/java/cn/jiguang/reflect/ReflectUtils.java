/*
 * Replacement for the push client SDK's cn.jiguang.reflect.ReflectUtils (the SDK is not served).
 * Own code: newInstance calls the public constructor with the given parameter types.
 */
package cn.jiguang.reflect;

import java.lang.reflect.InvocationTargetException;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    public static <T> T newInstance(Class<T> type, Object[] args, Class[] types)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        return type.getConstructor(types).newInstance(args);
    }
}
