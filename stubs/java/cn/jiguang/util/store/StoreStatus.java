/*
 * Replacement for the push client SDK's cn.jiguang.util.store.StoreStatus (the SDK is not served).
 * Own code: getChecker() gives the checker that says whether the push service is running (FlagHolder.running).
 */
package cn.jiguang.util.store;

import cn.jiguang.process.guard.FlagHolder;

public final class StoreStatus {
    private static final Checker checker = new Checker();

    private StoreStatus() {
    }

    public static Checker getChecker() {
        return checker;
    }

    public static final class Checker {
        public boolean isRunning() {
            return FlagHolder.running.get();
        }
    }
}
