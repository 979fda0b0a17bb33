/*
 * Runs background work on a single-thread executor held by a process-wide singleton, and offers a
 * static helper that stops any executor in two bounded phases. The static initializer fills the
 * message table first and creates the singleton only after that, so the log calls in execute and
 * shutdown can index the table. Callers get the instance through getInstance and submit Runnables
 * with execute. Tasks run one at a time, in submission order, on the same worker thread.
 */
package cn.jiguang.device.info;

import cn.jiguang.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ExecutorManager {
    private ArrayList<WeakReference<ScheduledFuture<?>>> futures = new ArrayList();
    /**
     * Not final because execute swaps in a new executor once this one has been shut down, so the
     * manager keeps working after an outside shutdown.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    private long timeout = 5;
    /**
     * Assigned at the end of the static initializer, after the string table has been stored.
     */
    private static ExecutorManager instance;
    private static final String[] strings;

    // Decodes the obfuscated string table, then creates the singleton.
    static {
        String[] strs = new String[7];
        String encoded = "";
        int index = -1;
        int slot = 0;
        // Each outer pass turns the current text into one table entry. Every character is XORed
        // with a key value chosen by its position, then the result is interned and stored.
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int offset;
            int pending;
            if (length <= 1) {
                offset = 0;
                pending = 1;
            } else {
                offset = 0;
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int keyState = offset;
                    while (true) {
                        char thisChar = chars[offset];
                        int unicode;
                        // The key repeats every five positions and cycles through the five
                        // constants below.
                        switch (keyState % 5) {
                            case 0:
                                unicode = 102;
                                break;
                            case 1:
                                unicode = 13;
                                break;
                            case 2:
                                unicode = 50;
                                break;
                            case 3:
                                unicode = 63;
                                break;
                            default:
                                unicode = 105;
                                break;
                        }
                        chars[offset] = (char) (thisChar ^ unicode);
                        keyState++;
                        if (length != 0) {
                            break;
                        }
                        offset = length;
                    }
                    offset = keyState;
                    pending = 0;
                    continue;
                }
                if (length <= offset) {
                    String temp = new String(chars).intern();
                    // index and slot step together through the seven table slots. The default case
                    // fills slot 0, cases 0 to 4 fill slots 1 to 5, and case 5 fills slot 6,
                    // publishes the table and leaves the loop.
                    switch (index) {
                        case 0:
                            strs[slot] = temp;
                            encoded = "";
                            slot = 2;
                            index = 1;
                            break;
                        case 1:
                            strs[slot] = temp;
                            encoded = "";
                            index = 2;
                            slot = 3;
                            break;
                        case 2:
                            strs[slot] = temp;
                            encoded = "";
                            index = 3;
                            slot = 4;
                            break;
                        case 3:
                            strs[slot] = temp;
                            encoded = "";
                            index = 4;
                            slot = 5;
                            break;
                        case 4:
                            strs[slot] = temp;
                            slot = 6;
                            encoded = "";
                            index = 5;
                            break;
                        case 5:
                            strs[slot] = temp;
                            strings = strs;
                            instance = new ExecutorManager();
                            break decode;
                        default:
                            strs[slot] = temp;
                            encoded = "";
                            index = 0;
                            slot = 1;
                            break;
                    }
                    break;
                }
                pending = 1;
            }
        }
    }

    private ExecutorManager() {
    }

    /**
     * Returns the one instance built during class initialisation; nothing is created lazily here.
     */
    public static ExecutorManager getInstance() {
        return instance;
    }

    public final void execute(Runnable command) {
        // A shut-down executor rejects every new task, so a fresh single-thread executor is
        // created before submitting.
        if (this.executor.isShutdown()) {
            this.executor = Executors.newSingleThreadExecutor();
        }

        try {
            this.executor.execute(command);
        } catch (RejectedExecutionException e) {
            Logger.error(strings[1], strings[0] + e);
        }

    }

    /**
     * Static, so it can stop any executor and not only the one this manager owns.
     * InterruptedException is handled here and never reaches the caller.
     */
    public static void shutdown(ExecutorService executor) {
        Logger.debug(strings[1], strings[3]);
        // A null executor only produces a warning, and the final completion message is skipped.
        if (executor == null) {
            Logger.warn(strings[1], strings[4]);
        } else {
            try {
                executor.shutdown();
                // The first phase lets queued and running tasks finish for up to 100 ms. If they
                // do not, shutdownNow interrupts the workers and drops queued tasks, and a second
                // 100 ms wait follows, so the call blocks for roughly 200 ms at most.
                if (!executor.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                    executor.shutdownNow();
                    if (!executor.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                        Logger.debug(strings[1], strings[6]);
                    }
                }
            } catch (InterruptedException e) {
                // If the waiting thread is interrupted, the workers are force-stopped and the
                // interrupt flag is restored so callers further up the stack can still see it.
                executor.shutdownNow();
                Logger.debug(strings[1], strings[2]);
                Thread.currentThread().interrupt();
            }

            Logger.debug(strings[1], strings[5]);
        }
    }
}
