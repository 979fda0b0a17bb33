/*
 * Replacement for the push service core's cn.jiguang.process.guard.FlagHolder (the SDK is not served):
 * the shared run flags of the push service stand-in.
 */
package cn.jiguang.process.guard;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class FlagHolder {
    public static final AtomicInteger runFlag = new AtomicInteger(0);
    public static final AtomicBoolean running = new AtomicBoolean(false);

    private FlagHolder() {
    }
}
