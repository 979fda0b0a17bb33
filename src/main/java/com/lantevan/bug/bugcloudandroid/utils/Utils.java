/*
 * Turns a time difference into a short Chinese relative-time label, and a byte count into a size
 * string with one decimal.
 */
package com.lantevan.bug.bugcloudandroid.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间、大小的显示文字
 */
public class Utils {

    // 多久以前：刚刚 / N分钟前 / N小时前 / N天前，超过30天显示日期
    public static String howLongTime(Date then, Date now) {
        // Integer division truncates, so 90 minutes give 1小时前 and 59 seconds give 刚刚. A then later
        // than now also gives 刚刚.
        long minutes = (now.getTime() - then.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 30) {
            // The limit is 43200 minutes, which is 30 days. Older times fall through to the date
            // of then in the default locale.
            return minutes / (60 * 24) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then);
    }

    // 文件大小：B、KB、MB、GB
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // 1536 bytes give 1.5KB. Locale.US keeps a dot as the decimal mark.
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024f * 1024 * 1024));
    }
}
