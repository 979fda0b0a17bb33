/*
 * Writes to android.util.Log at four levels, tagging each message through getTag.
 */
package com.dalretec.library.logging;

import android.support.annotation.NonNull;
import android.util.Log;

import com.dalretec.library.config.DebugConfig;

/**
 * Log helpers whose tags all take the form "Dalretec - " plus a simple class name.
 */
public final class Logger {

    public static String getTag(@NonNull Object object) {
        String tag = "Dalretec - ";
        // A Class argument gives its own name; any other object gives the name of its runtime
        // class, e.g. a ShakeDetector instance yields "Dalretec - ShakeDetector".
        if (object instanceof Class) {
            tag += ((Class) object).getSimpleName();
        } else {
            tag += object.getClass().getSimpleName();
        }
        return tag;
    }

    public static void logVerbose(@NonNull Object object, @NonNull String message) {
        Log.v(getTag(object), message);

    }

    public static void logDebug(@NonNull Object object, @NonNull String logMessage) {
        // Debug output appears only when DebugConfig is enabled; the other levels always log.
        if (!DebugConfig.getInstance().isEnabled()) {
            return;
        }
        String TAG = getTag(object);
        final int MAX_MESSAGE_LENGTH = 4000;

        // Longer messages are logged in 4000-character chunks after a header line with the length:
        // 9000 characters give iterations 2, so three entries covering 0-4000, 4000-8000 and
        // 8000-9000.
        if (logMessage.length() > MAX_MESSAGE_LENGTH) {
            int iterations = logMessage.length() / MAX_MESSAGE_LENGTH;
            int length = logMessage.length();
            Log.d(TAG, "logMessage length = " + length + "divided to " + (iterations + 1) + "CHUNKS");
            for (int i = 0; i <= iterations; i++) {
                Log.d(TAG, "CHUNKS" + (i + 1) + "of" + (iterations + 1) + ":\n" + ((MAX_MESSAGE_LENGTH * (i + 1)) < logMessage.length() ? logMessage.substring(i * MAX_MESSAGE_LENGTH, (MAX_MESSAGE_LENGTH * (i + 1))) : logMessage.substring(i * MAX_MESSAGE_LENGTH)));
            }
        } else {
            Log.d(TAG, logMessage);
        }
    }


    public static void logInfo(@NonNull Object object, @NonNull String message) {
        Log.i(getTag(object), message);
    }

    public static void logError(@NonNull Object object, @NonNull String message) {
        Log.e(getTag(object), message);
    }


    /**
     * Passes the Throwable to Log.e so its stack trace is logged with the message.
     */
    public static void logErrorWithCause(@NonNull Object object, @NonNull String message, @NonNull Throwable error) {
        Log.e(getTag(object), message, error);
    }
}
