/*
 * Replacement for the push client SDK's cn.jiguang.base.data.FileUtils (the SDK is not served).
 * Own code, only the members the cn.jiguang files call: closeQuietly, and report(), which queues a report as
 * a JSON file under <filesDir>/reports/ (there is no report server; ReportSender stands in for the upload).
 */
package cn.jiguang.base.data;

import android.content.Context;

import cn.jiguang.log.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

public class FileUtils {
    private static final AtomicInteger sequence = new AtomicInteger();

    protected FileUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    public static void report(Context context, JSONArray reports) {
        if (reports != null && reports.length() > 0) {
            queue(context, reports.toString());
        }
    }

    public static File reportDir(Context context) {
        return new File(context.getFilesDir(), "reports");
    }

    static boolean queue(Context context, String json) {
        File dir = reportDir(context);
        dir.mkdirs();
        File file = new File(dir, "report-" + System.currentTimeMillis() + "-" + sequence.incrementAndGet() + ".json");
        return write(file, json);
    }

    static boolean write(File file, String text) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            Logger.warn("FileUtils", "can't write " + file + ": " + e.getMessage());
            return false;
        } finally {
            closeQuietly(out);
        }
    }
}
