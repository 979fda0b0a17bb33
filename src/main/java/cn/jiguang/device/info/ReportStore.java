/*
 * Aggregates timing samples into per-key rows in a report database and turns them into a JSON
 * report. saveRecord builds a key from network type, tag, network id and SDK version, then inserts
 * a row or adds to the existing one, sorting the elapsed time into up-to-1s, 1-to-3s and over-3s
 * buckets. refresh builds the report from base and full record queries, saves it through
 * FileUtils2, and only after a successful save runs the statement in STRINGS[9]. saveRecord,
 * uploadCache and clearRecords are static synchronized on this class, and the database helper's
 * tryLock guards the read and write phases.
 */
package cn.jiguang.device.info;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jiguang.device.core.AppUtils;
import cn.jiguang.device.core.ReportDbHelper;
import cn.jiguang.device.core.ReportRecord;
import cn.jiguang.device.core.ReportUtils;
import cn.jiguang.base.data.FileUtils2;
import cn.jiguang.log.Logger;
import cn.jiguang.util.DeviceUtils;
import cn.jiguang.util.NetworkUtils;
import cn.jiguang.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportStore {
    private static final String[] STRINGS;

    static {
        // Entries are decoded once at class load and used by index as log tags, JSON keys, a date
        // pattern and SQL.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", ""
        };
        for (int k = 0; k < encoded.length; k++) {
            encoded[k] = decode(encoded[k]);
        }
        STRINGS = encoded;
    }

    // XOR-decodes an entry of the obfuscated string table
    private static String decode(String value) {
        // Same position-modulo-5 XOR scheme as in DeviceInfo, with its own five keys.
        char[] chars = value.toCharArray();
        for (int k = 0; k < chars.length; k++) {
            int key;
            switch (k % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[k] = (char) (chars[k] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * The full form adds a nested object with the three bucket counts; on JSONException the partly
     * filled object is still returned.
     */
    private static JSONObject toJson(ReportRecord record) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STRINGS[18], record.getNetType());
            jsonObject.put(STRINGS[19], record.getNetworkId());
            jsonObject.put(STRINGS[13], record.getSdkVersion());
            jsonObject.put(STRINGS[14], record.getTag());
            jsonObject.put(STRINGS[15], record.getCount());
            JSONObject stat = new JSONObject();
            stat.put(STRINGS[12], record.getLess1sCount());
            stat.put(STRINGS[17], record.getBetween1sAnd3sCount());
            stat.put(STRINGS[16], record.getGreater3sCount());
            jsonObject.put(STRINGS[20], stat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A null context does nothing.
     */
    public static void refresh(Context context) {
        if (null == context) {
            return;
        }
        // the records are cleared only once a report holding them is saved
        if (uploadCache(context)) {
            clearRecords(context);
        }
    }

    public static synchronized void saveRecord(Context context, int tag, long elapsedTime,
            int point) {
        Logger.info(STRINGS[1], STRINGS[5]);
        String netType = NetworkUtils.getNetworkType(context);
        String networkId = ReportUtils.getNetworkId();
        if (null == networkId) {
            networkId = "";
        }
        // The key is a plain concatenation with no separator: netType "wifi", tag 12 and networkId
        // "7" give "wifi127" followed by the SDK version.
        String index = netType + "" + tag + "" + networkId + "" + DeviceUtils.getSdkVersion();

        Logger.debug(STRINGS[1], STRINGS[3] + index + STRINGS[2] + elapsedTime);

        int elapsedTimeLess1s = 0;
        int elapsedTimeBetween1sAnd3s = 0;
        int elapsedTimeGreater3s = 0;
        // Buckets are filled only when point is 0; for any other point the count still rises by
        // one but no bucket does.
        if (point == 0) {
            // Boundaries: 1000 ms counts as up to 1s, 1001 to 3000 ms as 1-to-3s, and 3001 ms or
            // more as over 3s.
            if (elapsedTime <= 1000) {
                elapsedTimeLess1s = 1;
            }

            if (elapsedTime > 1000 && elapsedTime <= 3000) {
                elapsedTimeBetween1sAnd3s = 1;
            }

            if (elapsedTime > 3000) {
                elapsedTimeGreater3s = 1;
            }
        }

        try {
            ReportDbHelper dbHelper = ReportDbHelper.getInstance(context);
            ReportRecord record = dbHelper.query(index);
            // A new row starts with count 1, the current bucket flags and an other count of 0.
            if (null == record) {
                Logger.info(STRINGS[1], STRINGS[0] + index + STRINGS[6]);
                dbHelper.insert(index, netType, networkId, DeviceUtils.getSdkVersion(), "" + tag, point, 1,
                        elapsedTimeLess1s, elapsedTimeBetween1sAnd3s, elapsedTimeGreater3s, 0);
            } else {
                Logger.info(STRINGS[1], STRINGS[0] + index + STRINGS[4]);
                // An existing row gets point summed, count plus one and each bucket plus its 0 or
                // 1 flag; the other count is written back unchanged.
                dbHelper.update(index, netType, networkId, DeviceUtils.getSdkVersion(), "" + tag, (record.getPoint() + point),
                        record.getCount() + 1, record.getLess1sCount() + elapsedTimeLess1s,
                        record.getBetween1sAnd3sCount() + elapsedTimeBetween1sAnd3s, record.getGreater3sCount() + elapsedTimeGreater3s,
                        record.getOtherCount() + 0);
            }
        } catch (Exception e) {
            // Any failure is only logged, so that sample is lost.
            Logger.warn(STRINGS[1], STRINGS[7] + e.getMessage());
        }
    }

    /**
     * Same top-level keys as toJson without the nested bucket object.
     */
    private static JSONObject toBasicJson(ReportRecord record) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STRINGS[18], record.getNetType());
            jsonObject.put(STRINGS[19], record.getNetworkId());
            jsonObject.put(STRINGS[13], record.getSdkVersion());
            jsonObject.put(STRINGS[14], record.getTag());
            jsonObject.put(STRINGS[15], record.getCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static synchronized boolean uploadCache(Context context) {
        if (!AppUtils.canReport(context)) {
            return false;
        }
        ReportDbHelper dbHelper = ReportDbHelper.getInstance(context);
        // Returns false without touching the database when reporting is disallowed or the read
        // lock is busy, which also stops refresh from clearing.
        if (!dbHelper.tryLock(false)) {
            Logger.warnAlways(STRINGS[1], STRINGS[21]);
            return false;
        }
        Cursor cursor = null;
        try {
            JSONObject app = new JSONObject();
            app.put(STRINGS[23], ReportUtils.getUid());
            app.put(STRINGS[28], STRINGS[30]);
            // Locale.ENGLISH keeps the formatted report time independent of the device locale.
            app.put(STRINGS[27], new SimpleDateFormat(STRINGS[29], Locale.ENGLISH).format(new Date(
                    ReportUtils.getReportTime())));
            app.put(STRINGS[22], dbHelper.getRecordTime(true));
            app.put(STRINGS[32], dbHelper.getRecordTime(false));
            JSONArray baseJsonArray = new JSONArray();
            cursor = dbHelper.queryBaseRecords();
            if (cursor != null) {
                // The do-while reads a row before moving, so the cursor must already sit on its
                // first row; rows that fail to parse or have an empty index are skipped.
                do {
                    ReportRecord record = ReportDbHelper.fromCursor(cursor);
                    if (record != null && !StringUtils.isEmpty(record.getIndex())) {
                        baseJsonArray.put(toBasicJson(record));
                    } else {
                        Logger.debug(STRINGS[1], STRINGS[26]);
                    }
                } while (cursor.moveToNext());
                // The cursor variable is reused for the full-records query, so this one is closed
                // here; finally closes whichever is left.
                cursor.close();
            }
            app.put(STRINGS[33], baseJsonArray);
            JSONArray fullJsonArray = new JSONArray();
            cursor = dbHelper.queryFullRecords();
            if (cursor != null) {
                do {
                    ReportRecord record = ReportDbHelper.fromCursor(cursor);
                    if (record != null && !StringUtils.isEmpty(record.getIndex())) {
                        fullJsonArray.put(toJson(record));
                    } else {
                        Logger.debug(STRINGS[1], STRINGS[24]);
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
            app.put(STRINGS[31], fullJsonArray);
            // true is returned only once saveReport completes without throwing; the finally block
            // still releases the lock before the return takes effect.
            FileUtils2.saveReport(context, app);
            return true;
        } catch (JSONException e) {
            Logger.warnAlways(STRINGS[1], STRINGS[25] + e.getMessage());
        } catch (Exception e) {
            Logger.warnAlways(STRINGS[1], STRINGS[25] + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs on every path after the lock was taken, including the successful return.
            dbHelper.unlock(false);
        }
        return false;
    }

    private static synchronized void clearRecords(Context context) {
        ReportDbHelper dbHelper = ReportDbHelper.getInstance(context);
        // The write lock is tried once; if it is busy the statement is skipped and only a warning
        // is logged.
        if (dbHelper.tryLock(true)) {
            String sql = STRINGS[9];
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.execSQL(sql);
            } catch (Exception e) {
                Logger.warnAlways(STRINGS[8], STRINGS[11] + e.getMessage());
            } finally {
                dbHelper.unlock(true);
            }
        } else {
            Logger.warnAlways(STRINGS[8], STRINGS[10]);
        }
    }
}
