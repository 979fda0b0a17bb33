/*
 * Handles every message posted to the push service's looper, running each case in turn on that
 * looper's thread. A message whose bundle carries a target action different from
 * ContextHolder.targetAction goes to ActionDispatcher and never reaches the switch. Every other
 * message is routed by its what code to one of three places: TaskManager for packets, requests and
 * pending tasks; the owning PushService for connection and request-state callbacks; or reporting
 * and scheduling helpers. Some cases post further messages back to this handler, so the delays
 * used here set the timing between steps.
 */
package cn.jiguang.process.guard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.analytics.report.ReportSender;
import cn.jiguang.log.Logger;
import cn.jiguang.process.ContextHolder;
import cn.jiguang.process.action.ActionDispatcher;
import cn.jiguang.process.action.ActionReporter;
import cn.jiguang.process.action.ActionScheduler;
import cn.jiguang.util.DeviceUtils;
import cn.jiguang.util.StringUtils;

/**
 * PushService 消息分发 Handler，持有 PushService 引用
 */
final class MessageDispatcher extends Handler {


    /**
     * Binds the handler to the given looper, so handleMessage runs on that looper's thread rather
     * than the sender's, and keeps the service that the callbacks act on.
     */
    public MessageDispatcher(PushService service, Looper looper) {
        super(looper);
        this.owner = service;
    }

    /**
     * Strong reference to the service, which supplies the context and receives connection,
     * online-state and per-request callbacks. The service stays reachable while this handler or
     * its queued messages do.
     */
    final PushService owner;

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger.verbose(strings[7], strings[4] + msg.toString());
        try {
            Bundle data = msg.getData();
            String targetAction = "";
            if (data != null) {
                targetAction = data.getString(strings[0]);
            }
            // A message whose target action differs from this process's own is forwarded to
            // ActionDispatcher with its whole bundle, and the method returns before the switch, so
            // that message's what code is ignored.
            if (!StringUtils.isEmpty(targetAction) && !targetAction.equals(ContextHolder.targetAction)) {
                ActionDispatcher.getInstance().dispatch(owner.context, targetAction, data);
                return;
            }
            // Message codes are matched exactly; an unknown code only logs a warning with the code
            // appended.
            switch (msg.what) {
                // Finishes a PendingTask carried in obj. A null obj and an obj of another type
                // each log their own warning and do nothing else.
                case 7403:
                    if (msg.obj != null) {
                        if (msg.obj instanceof PendingTask) {
                            TaskManager.getInstance().finishTask((PendingTask) msg.obj);
                            break;
                        }
                        Logger.warn(strings[7], strings[5]);
                        break;
                    }
                    Logger.warn(strings[7], strings[6]);
                    break;
                // Same checks as 7403, but starts the pending task instead of finishing it.
                case 7404:
                    if (msg.obj != null) {
                        if (msg.obj instanceof PendingTask) {
                            TaskManager.getInstance().startTask((PendingTask) msg.obj);
                            break;
                        }
                        Logger.warn(strings[7], strings[10]);
                        break;
                    }
                    Logger.warn(strings[7], strings[2]);
                    break;
                // Reads an int type, a byte array packet and an action type from the bundle and
                // passes them to TaskManager.sendData. Missing keys arrive as 0 or null, per
                // Bundle's defaults.
                case 7401:
                    Bundle packetData = msg.getData();
                    if (packetData == null) {
                        Logger.error(strings[7], strings[8]);
                    } else {
                        int innerType = packetData.getInt(strings[11]);
                        byte[] packet = packetData.getByteArray(strings[13]);
                        String actionType = packetData.getString(strings[1]);
                        TaskManager.getInstance().sendData(packet, actionType, innerType);
                    }
                    break;
                // Sends a request identified by the long id stored under strings[9], with its
                // action type and msg.obj as the payload.
                case 7402:
                    Bundle requestData = msg.getData();
                    if (requestData == null) {
                        Logger.error(strings[7], strings[12]);
                        break;
                    }
                    String requestActionType = requestData.getString(strings[1]);
                    TaskManager.getInstance().sendRequest(msg.getData().getLong(strings[9]), requestActionType, msg.obj);
                    break;
                // Clears the shared running flag held in FlagHolder.
                case 7307:
                    FlagHolder.running.set(false);
                    break;
                case 1032:
                    ActionScheduler.getInstance().schedule(owner.context);
                    break;
                // Wakes the owner's check thread only when one exists. The 1007 case posts this
                // code with a 200 ms delay.
                case 1010:
                    if (owner.checkThread != null)
                        owner.checkThread.wakeUp();
                    break;
                // The request callbacks 7303, 7301, 7306 and 7304 all read the same long request
                // id under strings[9]; 7306 also passes arg2 along with it.
                case 7303:
                    owner.handleRequestTimeout(msg.getData().getLong(strings[9]));
                    break;
                case 7301:
                    owner.handleRequestSent(msg.getData().getLong(strings[9]));
                    break;
                case 1022:
                    owner.handleConnected();
                    break;
                case 7306:
                    owner.handleRequestFailed(msg.getData().getLong(strings[9]), msg.arg2);
                    break;
                case 1031:
                    DeviceUtils.enableService(owner.context.getApplicationContext());
                    break;
                case 1002:
                    ReportSender.send(owner.context);
                    break;
                // Defers the wake-up by 200 ms. Earlier queued 1010 messages are not removed, so
                // several calls can wake the thread several times.
                case 1007:
                    sendEmptyMessageDelayed(1010, 200L);
                    break;
                // 1004 and 1005 only set the service's online flag, to true and to false
                // respectively.
                case 1004:
                    owner.setOnline(true);
                    break;
                // Re-enables the service component, then reports actions using the current
                // ServiceConfig.
                case 1001:
                    Logger.debug(strings[7], strings[14]);
                    DeviceUtils.enableService(owner.context.getApplicationContext());
                    ActionReporter.report(owner.context, ServiceConfig.current);
                    break;
                case 1003:
                    owner.connect();
                    break;
                case 1005:
                    owner.setOnline(false);
                    break;
                case 7304:
                    owner.handleRequestCancelled(msg.getData().getLong(strings[9]));
                    break;
                // Debounces connection checks. Pending 1011 and 1010 messages are dropped and a
                // single 1011 is queued 3000 ms ahead, so a burst of 1006 messages leads to one
                // checkConnection about 3 s after the last, and any wake-up queued by 1007 is
                // cancelled.
                case 1006:
                    removeMessages(1011);
                    removeMessages(1010);
                    sendEmptyMessageDelayed(1011, 3000L);
                    break;
                case 1011:
                    owner.checkConnection();
                    break;
                default:
                    Logger.warn(strings[7], strings[3] + msg.what);
                    break;
            }
        } catch (Exception exception) {
            // Exceptions from any case are logged and swallowed, so they do not propagate out of
            // handleMessage into the looper; Errors are not caught.
            Logger.warn(strings[7], exception.toString());
        }
    }

    /**
     * Fifteen log tags and messages. strings[7] is the first argument of every Logger call in this
     * class.
     */
    private static final String[] strings;

    static {
        // Uses the same staged decoding as ComponentGuard with its own five-key cycle. Stage -1
        // stores index 0, each following stage advances the index by one, and stage 13 fills index
        // 14 and publishes the array.
        String[] values = new String[15];
        String encoded = "";
        int stage = -1;
        int index = 0;
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int pending;
            if (length <= 1) {
                pos = 0;
                pending = 1;
            } else {
                pos = 0;
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int keyIndex = pos;
                    while (true) {
                        char ch = chars[pos];
                        int key;
                        // The key is chosen by position modulo 5, so characters at positions 0, 5,
                        // 10 and so on share one key.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 106;
                                break;
                            case 1:
                                key = 12;
                                break;
                            case 2:
                                key = 74;
                                break;
                            case 3:
                                key = 124;
                                break;
                            default:
                                key = 6;
                                break;
                        }
                        chars[pos] = (char) (ch ^ key);
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyIndex;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    // Interned so that the stored strings share the canonical instance of any
                    // equal string constant.
                    String decoded = new String(chars).intern();
                    switch (stage) {
                        case 0:
                            values[index] = decoded;
                            encoded = "";
                            stage = 1;
                            index = 2;
                            break;
                        case 1:
                            values[index] = decoded;
                            encoded = "";
                            stage = 2;
                            index = 3;
                            break;
                        case 2:
                            values[index] = decoded;
                            encoded = "";
                            index = 4;
                            stage = 3;
                            break;
                        case 3:
                            values[index] = decoded;
                            encoded = "";
                            stage = 4;
                            index = 5;
                            break;
                        case 4:
                            values[index] = decoded;
                            encoded = "";
                            stage = 5;
                            index = 6;
                            break;
                        case 5:
                            values[index] = decoded;
                            encoded = "";
                            index = 7;
                            stage = 6;
                            break;
                        case 6:
                            values[index] = decoded;
                            encoded = "";
                            stage = 7;
                            index = 8;
                            break;
                        case 7:
                            values[index] = decoded;
                            encoded = "";
                            stage = 8;
                            index = 9;
                            break;
                        case 8:
                            values[index] = decoded;
                            encoded = "";
                            stage = 9;
                            index = 10;
                            break;
                        case 9:
                            values[index] = decoded;
                            encoded = "";
                            stage = 10;
                            index = 11;
                            break;
                        case 10:
                            values[index] = decoded;
                            encoded = "";
                            stage = 11;
                            index = 12;
                            break;
                        case 11:
                            values[index] = decoded;
                            encoded = "";
                            index = 13;
                            stage = 12;
                            break;
                        case 12:
                            values[index] = decoded;
                            index = 14;
                            encoded = "";
                            stage = 13;
                            break;
                        case 13:
                            values[index] = decoded;
                            // Only this final stage assigns strings, after all fifteen slots are
                            // filled, and it then leaves the labelled decode loop.
                            strings = values;
                            break decode;
                        default:
                            values[index] = decoded;
                            encoded = "";
                            stage = 0;
                            index = 1;
                            break;
                    }
                    break;
                }
                pending = 1;
            }
        }
    }
}
