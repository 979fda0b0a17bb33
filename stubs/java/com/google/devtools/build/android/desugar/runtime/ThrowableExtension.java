/*
 * Replacement for the desugar runtime's ThrowableExtension (a build-tool runtime class, not served).
 * Only printStackTrace(Throwable) is called; on the JVM it is Throwable.printStackTrace().
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
