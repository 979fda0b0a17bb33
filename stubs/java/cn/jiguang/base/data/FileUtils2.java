/*
 * Replacement for the push client SDK's cn.jiguang.base.data.FileUtils2 and cn.jiguang.device.helper.FileUtils2
 * (one class; the SDK is not served). Own code, only the members the cn.jiguang files call: a JSON cache file
 * in the app's files folder, its size check, and report queueing (inherited report(), saveReport()).
 */
package cn.jiguang.base.data;

import android.content.Context;

import cn.jiguang.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileUtils2 extends FileUtils {
    // a cache larger than this is reported as too big
    private static final int MAX_CACHE_BYTES = 100 * 1024;

    private FileUtils2() {
    }

    public static JSONObject readJson(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new JSONObject(new String(bytes, 0, read, "UTF-8"));
        } catch (IOException | JSONException e) {
            Logger.warn("FileUtils2", "can't read " + file + ": " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    // null deletes the cache file
    public static void writeJson(Context context, String name, JSONObject json) {
        File file = new File(context.getFilesDir(), name);
        if (json == null) {
            if (file.isFile()) {
                file.delete();
            }
            return;
        }
        write(file, json.toString());
    }

    public static void checkCacheSize(Context context, int size) {
        if (size > MAX_CACHE_BYTES) {
            Logger.warn("FileUtils2", "cache is " + size + " bytes, over " + MAX_CACHE_BYTES);
        }
    }

    public static void saveReport(Context context, JSONObject report) {
        if (report != null) {
            queue(context, report.toString());
        }
    }
}
