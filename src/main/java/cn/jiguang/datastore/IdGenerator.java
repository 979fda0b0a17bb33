/*
 * Produces message ids in the range 0 to 32766 and, once initialize has supplied
 * SharedPreferences, persists the last id so the sequence continues across restarts. Without
 * preferences, or when nothing was stored yet, a random starting point is chosen and stepped once.
 * The public nextId is synchronized, so the read, step and commit happen as one unit within the
 * process.
 */
package cn.jiguang.datastore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * ID 产生器
 */
final public class IdGenerator {
    /**
     * Stays null until initialize runs; nextId then falls back to a random id and stores nothing.
     */
    private static SharedPreferences sharedPreferences;
    private static final String[] strings;

    static {
        // Fills two names: slot 0 is the preferences file name and slot 1 is the key holding the
        // last id.
        String[] result = new String[2];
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
                        int slot = keyIndex % 5;
                        int key = 59;
                        switch (slot) {
                            case 0:
                            case 2:
                                break;
                            case 1:
                                key = 90;
                                break;
                            case 3:
                                key = 40;
                                break;
                            default:
                                key = 100;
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
                    if (state != 0) {
                        result[index] = decoded;
                        encoded = "";
                        index = 1;
                        state = 0;
                        break;
                    }
                    result[index] = decoded;
                    strings = result;
                    break decode;
                }
                pending = 1;
            }
        }
    }

    public synchronized static long nextId() {
        long id;

        if (sharedPreferences == null) {
            id = -1;
        } else {
            // 根据已保存的值计算出下一个值
            id = sharedPreferences.getLong(strings[1], -1);
            // -1 marks "nothing stored", and stored ids never equal -1 because nextId(long) keeps
            // results in 0 to 32766.
            if (id != -1) {
                id = nextId(id);
                // commit writes synchronously, so the new id is saved before it is returned.
                sharedPreferences.edit().putLong(strings[1], id).commit();
            }
        }

        if (id == -1) {
            Random rnd = new Random();
            // nextInt(Short.MAX_VALUE) already returns 0 to 32766, so the result is non-negative
            // before Math.abs.
            id = Math.abs(rnd.nextInt(Short.MAX_VALUE));
            id = nextId(id);
            if (sharedPreferences != null) {
                sharedPreferences.edit().putLong(strings[1], id).commit();
            }
        }

        return id;
    }

    /**
     * 由上一个id计算下一个id
     *
     * @return 返回的新的id
     */
    private static long nextId(long msgId) {
        // Even ids advance by 1 and odd ids by 2, so results stay odd until they wrap modulo
        // 32767. Examples: 4 gives 5, 5 gives 7, 32765 gives 32767 % 32767 = 0, and 0 then gives
        // 1.
        return (msgId + (msgId % 2 == 0 ? 1 : 2)) % Short.MAX_VALUE;
    }

    public static void initialize(Context context) {
        // Only the first context is used; later calls keep the existing preferences.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(strings[0], Context.MODE_PRIVATE);
        }
    }
}
