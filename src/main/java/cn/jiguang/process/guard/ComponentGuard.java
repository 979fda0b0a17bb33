/*
 * Tracks whether a process check found its marker file, and switches the push and alarm receivers,
 * plus the related service, on or off at runtime. The static processCheckState is shared with
 * ProcessCheckTask, which writes 0 or 1 into it after startCheckAsync hands that task to the
 * shared executor. isProcessAlive and isSkipped only read that state, so both report false until
 * the task has finished. Log tags and messages come from the strings array, which the static
 * initializer builds before any method can run.
 */
package cn.jiguang.process.guard;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.jiguang.log.Logger;
import cn.jiguang.device.info.ExecutorManager;
import cn.jiguang.util.DeviceUtils;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.PushReceiver;

/**
 * 组件守护类 - 管理 PushReceiver / AlarmReceiver 的启用/禁用
 * 持有进程检查状态 processCheckState
 */
public final class ComponentGuard {

    // -1：尚未检查；0：无需检查或未检测到文件；1：检测到文件或检查被中断/出错
    public static int processCheckState = -1;

    /**
     * Each call creates and starts a fresh ProcessCheckThread bound to the given context.
     */
    public static void startMonitor(Context context) {
        new ProcessCheckThread(context).start();
    }

    /**
     * Finds this process's name by matching android.os.Process.myPid() against the running app
     * processes that ActivityManager reports. It returns an empty string when no entry matches or
     * when any step throws, for example when the list is null and the loop fails.
     */
    public static String getCurrentProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            // The system service name is read from strings, which class initialization has filled
            // before this method can run.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(strings[2]);
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                if (runningAppProcessInfo.pid == pid)
                    return runningAppProcessInfo.processName;
            }
        } catch (Throwable throwable) {
            Logger.debug(strings[1], strings[0] + throwable.getMessage());
        }
        return "";
    }

    /**
     * Runs ProcessCheckTask on the shared executor rather than the caller's thread, since the task
     * may sleep for up to about one second (10 polls of 100 ms).
     */
    public static void startCheckAsync() {
        ExecutorManager.getInstance().execute(new ProcessCheckTask());
    }

    /**
     * True only after ProcessCheckTask found the marker file or hit an error; false while the
     * state is still -1.
     */
    public static boolean isProcessAlive() {
        return processCheckState == 1;
    }

    /**
     * True only once the check ended with state 0, meaning no check was needed or no file
     * appeared; false while the check is still pending.
     */
    public static boolean isSkipped() {
        return processCheckState == 0;
    }

    /**
     * Sets PushReceiver and AlarmReceiver together to an explicit enabled or disabled state. Any
     * failure is logged and swallowed, so a throw after the first call can leave the two receivers
     * in different states.
     */
    public static void setReceiversEnabled(Context context, boolean enabled) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ComponentName pushReceiver = new ComponentName(context.getApplicationContext(), PushReceiver.class);
            ComponentName alarmReceiver = new ComponentName(context.getApplicationContext(), AlarmReceiver.class);
            if (enabled) {
                Logger.info(strings[1], strings[9]);
                // DONT_KILL_APP keeps the running process alive while the package manager applies
                // the new component state.
                packageManager.setComponentEnabledSetting(pushReceiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                packageManager.setComponentEnabledSetting(alarmReceiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                DeviceUtils.enableService(context.getApplicationContext());
            } else {
                Logger.info(strings[1], strings[8]);
                packageManager.setComponentEnabledSetting(pushReceiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                packageManager.setComponentEnabledSetting(alarmReceiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                DeviceUtils.disableService(context.getApplicationContext());
                // Disabling also stops the running service through the caller's context, whereas
                // enabling only re-enables it.
                DeviceUtils.stopService(context);
            }
        } catch (Throwable throwable) {
            Logger.warn(strings[1], strings[7] + throwable.getMessage());
        }
    }

    /**
     * Ten log tags and messages, read by index here and, through package access, by
     * ProcessCheckTask. The field is assigned only when decoding reaches its last stage.
     */
    static final String[] strings;

    static {
        // Decoding runs as a small state machine. Stage starts at -1, so the default case stores
        // the first result at index 0, and each later case stores at the current index and
        // advances stage and index by one until stage 8 fills index 9.
        String[] values = new String[10];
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
                        // Each character is XORed with one of five fixed keys chosen by its
                        // position modulo 5, so the key cycle repeats every five characters.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 66;
                                break;
                            case 1:
                                key = 4;
                                break;
                            case 2:
                                key = 127;
                                break;
                            case 3:
                                key = 74;
                                break;
                            default:
                                key = 80;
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
                            index = 3;
                            stage = 2;
                            break;
                        case 2:
                            values[index] = decoded;
                            encoded = "";
                            stage = 3;
                            index = 4;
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
                            index = 6;
                            stage = 5;
                            break;
                        case 5:
                            values[index] = decoded;
                            encoded = "";
                            stage = 6;
                            index = 7;
                            break;
                        case 6:
                            values[index] = decoded;
                            encoded = "";
                            stage = 7;
                            index = 8;
                            break;
                        case 7:
                            values[index] = decoded;
                            index = 9;
                            encoded = "";
                            stage = 8;
                            break;
                        case 8:
                            values[index] = decoded;
                            // Only this final stage assigns strings, after indexes 0 through 9 are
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
