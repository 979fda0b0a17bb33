/*
 * Keeps the SDK's identity, session and settings values in a single SharedStore and exposes them
 * through static accessors. Each accessor first calls ensureInitialized. If no store exists yet,
 * ensureInitialized creates one from the given context's application context, or from
 * Globals.appContext when the context is null. When neither is available, it logs a warning and
 * the accessor returns its default (false, 0, -1, "", or the caller's own default) without
 * touching storage. The session id, session key, name and secret are written and cleared together.
 * Saving or clearing them also passes the app key to ReportUtils.
 */
package cn.jiguang.datastore;

import android.content.Context;

import cn.jiguang.android.ShareValues;
import cn.jiguang.core.Globals;
import cn.jiguang.core.guard.ActionType;
import cn.jiguang.device.core.ReportUtils;
import cn.jiguang.process.guard.FlagHolder;
import cn.jiguang.log.Logger;
import cn.jiguang.util.StringUtils;
import cn.jiguang.util.store.SharedStore;
import cn.jiguang.util.store.StoreStatus;

import java.io.Serializable;

/**
 * SDK信息存储
 */
public final class AppUtils extends SharedStore {
    /**
     * Table filled once by the static initializer, whose entries serve as store keys. Index 14 is
     * the store name, 3 the app key, 10 and 11 the session id and key, 6 and 7 the name and
     * secret, and 0 the prefix for custom strings.
     */
    private static final String[] strings;

    /**
     * Volatile so a store created on one thread is seen by accessors on others; ensureInitialized
     * creates it only while this is null.
     */
    private static volatile AppUtils instance = null;

    static {
        // Builds the table slot by slot. Each character is XORed with a key chosen by its position
        // modulo 5, and the state value decides which slot receives the result and which index
        // comes next. The last state publishes the finished array into strings.
        String[] result = new String[15];
        String encoded = "";
        int state = -1;
        int index = 0;
        decode:
        while (true) {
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
                        char c = chars[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 90;
                                break;
                            case 1:
                                key = 23;
                                break;
                            case 2:
                                key = 53;
                                break;
                            case 3:
                                key = 102;
                                break;
                            default:
                                key = 6;
                                break;
                        }
                        chars[pos] = (char) (c ^ key);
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
                    String decoded = new String(chars).intern();
                    // Every state after the default writes the decoded text into result[index],
                    // then advances state and index by one. State 13 fills slot 14 and leaves the
                    // loop.
                    switch (state) {
                        case 0:
                            result[index] = decoded;
                            encoded = "";
                            state = 1;
                            index = 2;
                            break;
                        case 1:
                            result[index] = decoded;
                            encoded = "";
                            state = 2;
                            index = 3;
                            break;
                        case 2:
                            result[index] = decoded;
                            encoded = "";
                            index = 4;
                            state = 3;
                            break;
                        case 3:
                            result[index] = decoded;
                            encoded = "";
                            state = 4;
                            index = 5;
                            break;
                        case 4:
                            result[index] = decoded;
                            encoded = "";
                            state = 5;
                            index = 6;
                            break;
                        case 5:
                            result[index] = decoded;
                            encoded = "";
                            index = 7;
                            state = 6;
                            break;
                        case 6:
                            result[index] = decoded;
                            encoded = "";
                            state = 7;
                            index = 8;
                            break;
                        case 7:
                            result[index] = decoded;
                            encoded = "";
                            state = 8;
                            index = 9;
                            break;
                        case 8:
                            result[index] = decoded;
                            encoded = "";
                            state = 9;
                            index = 10;
                            break;
                        case 9:
                            result[index] = decoded;
                            encoded = "";
                            state = 10;
                            index = 11;
                            break;
                        case 10:
                            result[index] = decoded;
                            encoded = "";
                            state = 11;
                            index = 12;
                            break;
                        case 11:
                            result[index] = decoded;
                            encoded = "";
                            state = 12;
                            index = 13;
                            break;
                        case 12:
                            result[index] = decoded;
                            index = 14;
                            encoded = "";
                            state = 13;
                            break;
                        case 13:
                            result[index] = decoded;
                            strings = result;
                            break decode;
                        default:
                            result[index] = decoded;
                            encoded = "";
                            state = 0;
                            index = 1;
                            break;
                    }
                    break;
                }
                pending = 1;
            }
        }
    }

    private AppUtils(Context context) {
        // The store name comes from the table, so every instance opens the same underlying store.
        super(context, strings[14]);
    }

    public static void initialize(Context context) {
        // Replaces any existing instance and registers the new one, so calling this twice leaves
        // two registered stores.
        instance = new AppUtils(context);
        register(instance);
    }

    /**
     * appkey
     *
     * @param ctx context, can be null
     * @param key appkey
     */
    public static void setAppKey(Context ctx, String key) {
        if (ensureInitialized(ctx)) {
            // The app key is written with the same third argument (3) that getAppKey reads with.
            // Reads and writes of one key must pass the same value.
            instance.put(strings[3], key, 3);
        }
    }

    /**
     * 保存计数
     *
     * @param ctx       context, can be null
     * @param frequency frequency
     */
    public static void setCount(Context ctx, int frequency) {
        if (ensureInitialized(ctx)) {
            instance.put(strings[4], frequency, 3);
        }
    }

    /**
     * 获取计数
     *
     * @return frequency
     */
    public static int getCount() {
        if (ensureInitialized(null)) {
            // Returns 0 both when no count was saved and when no store could be created.
            return instance.get(strings[4], 0, 3);
        }
        return 0;
    }

    /**
     * 保存后台获取的sid/sk
     */
    public static void saveSession(Context context, long sid, String sk) {
        if (ensureInitialized(context)) {
            // Session id and key go into one ShareValues batch, so putAll writes them together.
            ShareValues sv = new ShareValues()
                    .put(strings[10], sid)
                    .putString(strings[11], sk);
            instance.putAll(sv, 3);
            // The app key is read back from the store after the write and handed to ReportUtils.
            ReportUtils.updateAppKey(getAppKey(context));
        }
    }

    /**
     * 保存后台获取的sdk信息
     */
    public static void saveSessionDetails(Context context, long sid, String sk, String name, String secret) {
        if (ensureInitialized(context)) {
            ShareValues sv = new ShareValues()
                    .put(strings[10], sid)
                    .putString(strings[11], sk)
                    .putString(strings[6], name);

            // When the secret is empty, the previously stored secret is left as it was rather than
            // overwritten.
            if (!StringUtils.isEmpty(secret)) {
                sv.putString(strings[7], secret);
            }
            instance.putAll(sv, 3);
            ReportUtils.updateAppKey(getAppKey(context));
        }
    }

    /**
     * 最近一次的时间戳
     *
     * @param ctx       context, can be null
     * @param timeStamp timeStamp
     */
    public static void setTimestamp(Context ctx, long timeStamp) {
        if (ensureInitialized(ctx)) {
            // Written with 2, matching getTimestamp, which reads with 2 and falls back to -1.
            instance.put(strings[8], timeStamp, 2);
        }
    }

    /**
     * 保存多项数据
     *
     * @param ctx    context, can be null
     * @param values values
     */
    public static void saveValues(Context ctx, ShareValues values) {
        if (ensureInitialized(ctx)) {
            instance.putAll(values, 2);
        }
    }

    /**
     * 是否启用,默认启用。
     */
    public static boolean isEnabled() {
        if (ensureInitialized(null)) {
            // An unset flag reads as enabled, but a missing store reports disabled.
            return instance.get(strings[2], true, 2);
        }
        return false;
    }

    /**
     * 设置是否启用
     *
     * @param ctx     context, can be null
     * @param enabled isEnabled
     */
    public static void setEnabled(Context ctx, boolean enabled) {
        if (ensureInitialized(ctx)) {
            instance.put(AppUtils.strings[2], enabled, 2);
        }
    }

    /**
     * 保存操作类型
     *
     * @param ctx        context, can be null
     * @param actionType actionType
     */
    public static void setActionType(Context ctx, ActionType actionType) {
        if (ensureInitialized(ctx)) {
            // Stores the enum constant's name; getActionType turns it back into a constant with
            // valueOf.
            instance.put(strings[1], actionType.name(), 2);
        }
    }

    public static ActionType getActionType(Context ctx) {
        if (ensureInitialized(ctx)) {
            // valueOf throws IllegalArgumentException if the stored text matches no ActionType
            // constant. An unset value falls back to ActionType.b.
            return ActionType.valueOf(instance.get(strings[1],
                    ActionType.b.name(), 2));
        }
        return ActionType.b;
    }

    /**
     * 是否自定义Android SDK
     *
     * @param ctx             context, can be null
     * @param isCustomVersion customVersion
     */
    public static void setSdkEnabled(Context ctx, boolean isCustomVersion) {
        if (ensureInitialized(ctx)) {
            instance.put(strings[9], isCustomVersion, 3);
        }
    }

    /**
     * 是否自定义Android SDK
     *
     * @param ctx context, can be null
     */
    public static boolean isSdkEnabled(Context ctx) {
        if (ensureInitialized(ctx)) {
            return instance.get(strings[9], false, 3);
        }
        return false;
    }

    /**
     * 客户端存储的时间戳
     *
     * @param ctx context, can be null
     */
    public static long getTimestamp(Context ctx) {
        if (ensureInitialized(ctx)) {
            return instance.get(strings[8], -1L, 2);
        }
        return -1L;
    }

    /**
     * 获取指定名称的Serializable数据
     *
     * @param ctx context, can be null
     * @return Named Object
     */
    public static <T extends Serializable> T getSerializable(Context ctx, String name, T object) {
        if (ensureInitialized(ctx)) {
            // The caller's name is used as the key unchanged, unlike putString/getString, which
            // add a prefix. The caller's object is also the default.
            return instance.get(name, object, 2);
        }
        return object;
    }

    /**
     * 保存指定名称的Serializable数据
     *
     * @param ctx    context, can be null
     * @param object Serializable object
     */
    public static <T extends Serializable> void putSerializable(Context ctx, String name, T object) {
        if (ensureInitialized(ctx)) {
            instance.put(name, object, 2);
        }
    }

    /**
     * 保存自定义的数据
     *
     * @param ctx    context, can be null
     * @param object String value
     */
    public static void putString(Context ctx, String name, String object) {
        if (ensureInitialized(ctx)) {
            // Custom string keys are prefixed with strings[0], so getString must build the same
            // prefixed key to read them back.
            instance.put(strings[0] + name, object, 2);
        }
    }

    /**
     * 获取自定义数据
     *
     * @param ctx context, can be null
     * @return String
     */
    public static String getString(Context ctx, String name) {
        if (ensureInitialized(ctx)) {
            return instance.get(strings[0] + name, "", 2);
        }
        return "";
    }

    /**
     * 获取缓存数据
     *
     * @param ctx     context, can be null
     * @param require 需要
     * @return ShareValues
     */
    public static ShareValues getValues(Context ctx, ShareValues require) {
        if (ensureInitialized(ctx)) {
            // Without a store, the caller's require object is returned as is.
            return instance.getAll(require, 2);
        }
        return require;
    }

    /**
     * 保存核心信息
     *
     * @param ctx       ctx, can be null
     * @param appKey    appKey
     * @param SDK       SDK
     * @param SDKBuild  SDKBuild
     * @param Platform  Platform
     * @param ProcLabel ProcLabel
     */
    public static void saveInfo(Context ctx, String appKey, String SDK,
                                String SDKBuild, String Platform, String ProcLabel) {
        if (ensureInitialized(ctx)) {
            // The app key uses the shared table key, so getAppKey sees it; the other four values
            // go under literal keys.
            ShareValues sv = new ShareValues()
                    .put(strings[3], appKey)
                    .put("SDK", SDK)
                    .put("SDKBuild", SDKBuild)
                    .put("Platform", Platform)
                    .put("ProcLabel", ProcLabel);
            instance.putAll(sv, 3);
        }
    }

    /**
     * 设置账号
     *
     * @param account account
     */
    public static void setAccount(String account) {
        if (ensureInitialized(null)) {
            // Passes a null context, so this only works once a store exists or Globals.appContext
            // is set.
            instance.put(strings[5], account, 2);
        }
    }

    /**
     * 获取账号
     */
    public static String getAccount() {
        if (ensureInitialized(null)) {
            return instance.get(strings[5], "", 2);
        }
        return "";
    }

    /**
     * 获取后台下发的sdk名称
     */
    public static String getName(Context context) {
        if (ensureInitialized(context)) {
            return instance.get(strings[6], "", 3);
        }
        return "";
    }

    /**
     * 获取后台下发的secret
     */
    public static String getSecret(Context context) {
        if (ensureInitialized(context)) {
            return instance.get(strings[7], "", 3);
        }
        return "";
    }


    /**
     * 保存getSecret读取的值
     *
     * @param key String key
     * @return 存储结果
     */
    public static boolean checkKey(Context context, String key) {
        if (ensureInitialized(context)) {
            // Overwrites the same slot that getSecret reads and returns the boolean result of put.
            return instance.put(strings[7], key, 3);
        }
        return false;
    }

    /**
     * 判断SDK是否初始化了
     *
     */
    public static boolean isSdkRunning() {
        // A registered checker decides first. If it throws, the exception is swallowed and the
        // FlagHolder flag decides instead, where any non-zero value means running.
        if (StoreStatus.getChecker() != null) {
            try {
                return StoreStatus.getChecker().isRunning();
            } catch (Exception e) {
            }
        }
        return FlagHolder.runFlag.get() != 0;
    }

    /**
     * 获取session id
     */
    public static long getSessionId(Context context) {
        if (ensureInitialized(context)) {
            return instance.get(strings[10], 0L, 3);
        }
        return 0l;
    }

    /**
     * 判断session是否有效
     */
    public static boolean isSessionValid(Context context) {
        long sessionId = AppUtils.getSessionId(context);
        String sdkName = AppUtils.getName(context);
        // A session counts as valid only with a positive id and a non-empty name. After
        // clearSession the id is 0 and the name is "", so the result is false.
        if (sessionId > 0 && !StringUtils.isEmpty(sdkName)) {
            return true;
        }
        return false;
    }

    /**
     * 获取session key
     */
    public static String getSessionKey(Context context) {
        if (ensureInitialized(context)) {
            return instance.get(strings[11], "", 3);
        }
        return "";
    }

    /**
     * 清空session和私密
     */
    public static void clearSession(Context context) {
        if (ensureInitialized(context)) {
            // Resets all four session fields in one batch and tells ReportUtils the app key is now
            // null.
            ShareValues sv = new ShareValues()
                    .put(strings[10], 0L)
                    .putString(strings[11], "")
                    .putString(strings[6], "")
                    .putString(strings[7], "");
            instance.putAll(sv, 3);
            ReportUtils.updateAppKey(null);
        }
    }

    /**
     * 获取appKey
     */
    public static String getAppKey(Context context) {
        if (ensureInitialized(context)) {
            return instance.get(strings[3], "", 3);
        }
        return "";
    }

    public static void release(Context context) {
        if (ensureInitialized(context)) {
            // Creates a store first if none exists, only to release it.
            instance.releaseStore(context);
        }
    }

    private static boolean ensureInitialized(Context context) {
        if (instance != null) {
            return true;
        }

        Context appContext;
        // The application context is held instead of the caller's, so the store does not keep a
        // short-lived context alive.
        if (context != null) {
            appContext = context.getApplicationContext();
        } else {
            appContext = Globals.appContext;
        }
        if (appContext != null) {
            initialize(appContext);
        }

        if (instance != null) {
            return true;
        }

        // Reached only when no store exists and no context could be found to create one.
        Logger.warn(strings[12], strings[13]);

        return false;
    }
}
