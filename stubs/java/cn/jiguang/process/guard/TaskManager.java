/*
 * Plain stand-in for the push service core's cn.jiguang.process.guard.TaskManager (the SDK is not served).
 * Runs started tasks on one background thread, forgets finished ones, and, having no push connection, logs
 * the data and requests it is asked to send.
 */
package cn.jiguang.process.guard;

import cn.jiguang.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskManager {
    private static final String TAG = "TaskManager";
    private static final TaskManager instance = new TaskManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<PendingTask> running = new ArrayList<PendingTask>();

    public static TaskManager getInstance() {
        return instance;
    }

    public synchronized void startTask(PendingTask task) {
        running.add(task);
        executor.execute(task);
    }

    public synchronized void finishTask(PendingTask task) {
        running.remove(task);
    }

    public void sendData(byte[] data, String actionType, int innerType) {
        Logger.debug(TAG, "not connected, dropped " + (data == null ? 0 : data.length) + " bytes of " + actionType
                + "/" + innerType);
    }

    public void sendRequest(long requestId, String actionType, Object request) {
        Logger.debug(TAG, "not connected, dropped request " + requestId + " of " + actionType);
    }
}
