/*
 * Plain stand-in for the push service core's cn.jiguang.process.guard.PushService (the SDK is not served).
 * It keeps the state MessageDispatcher drives (online, connected, requests in flight) and logs each step;
 * it opens no connection.
 */
package cn.jiguang.process.guard;

import android.content.Context;

import cn.jiguang.log.Logger;

import java.util.HashSet;
import java.util.Set;

public class PushService {
    private static final String TAG = "PushService";

    final Context context;
    ProcessCheckThread checkThread;

    boolean online;
    boolean connected;
    final Set<Long> pendingRequests = new HashSet<Long>();

    public PushService(Context context) {
        this.context = context;
    }

    void setOnline(boolean online) {
        this.online = online;
        Logger.debug(TAG, "online: " + online);
    }

    void connect() {
        Logger.debug(TAG, "connect requested (no push server in this stand-in)");
    }

    void handleConnected() {
        connected = true;
        FlagHolder.running.set(true);
    }

    void checkConnection() {
        Logger.debug(TAG, "connection check: online=" + online + " connected=" + connected);
    }

    void handleRequestSent(long requestId) {
        pendingRequests.add(requestId);
    }

    void handleRequestTimeout(long requestId) {
        pendingRequests.remove(requestId);
        Logger.warn(TAG, "request timed out: " + requestId);
    }

    void handleRequestCancelled(long requestId) {
        pendingRequests.remove(requestId);
    }

    void handleRequestFailed(long requestId, int code) {
        pendingRequests.remove(requestId);
        Logger.warn(TAG, "request " + requestId + " failed: " + code);
    }
}
