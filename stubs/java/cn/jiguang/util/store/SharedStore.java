/*
 * Replacement for the push client SDK's storage base class cn.jiguang.util.store.SharedStore (the SDK is not
 * served). Own code, only the members cn.jiguang.datastore.AppUtils calls: typed values (String, int, long,
 * boolean, other Serializable objects as Base64 of their Java serialisation) kept in SharedPreferences, one
 * preferences file per store name and mode.
 */
package cn.jiguang.util.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.jiguang.android.ShareValues;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SharedStore {
    private static final List<SharedStore> stores = new ArrayList<SharedStore>();

    private final Context context;
    private final String name;

    public SharedStore(Context context, String name) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
    }

    public static void register(SharedStore store) {
        synchronized (stores) {
            stores.add(store);
        }
    }

    public <T> boolean put(String key, T value, int mode) {
        SharedPreferences.Editor editor = prefs(mode).edit();
        write(editor, key, value);
        return editor.commit();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue, int mode) {
        Object value = prefs(mode).getAll().get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue instanceof String || defaultValue instanceof Integer || defaultValue instanceof Long
                || defaultValue instanceof Boolean) {
            return defaultValue.getClass().isInstance(value) ? (T) value : defaultValue;
        }
        try {
            byte[] bytes = Base64.decode((String) value, Base64.NO_WRAP);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return (T) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void putAll(ShareValues values, int mode) {
        SharedPreferences.Editor editor = prefs(mode).edit();
        for (Map.Entry<String, Object> entry : values.values().entrySet()) {
            write(editor, entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    // fills in the stored value of each key asked for; keys not stored keep the value given
    public ShareValues getAll(ShareValues require, int mode) {
        ShareValues result = new ShareValues();
        for (Map.Entry<String, Object> entry : require.values().entrySet()) {
            result.put(entry.getKey(), get(entry.getKey(), entry.getValue(), mode));
        }
        return result;
    }

    public void releaseStore(Context context) {
        synchronized (stores) {
            stores.remove(this);
        }
    }

    private SharedPreferences prefs(int mode) {
        return context.getSharedPreferences(name + "." + mode, Context.MODE_PRIVATE);
    }

    private static void write(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Serializable) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                editor.remove(key);
            }
        }
    }
}
