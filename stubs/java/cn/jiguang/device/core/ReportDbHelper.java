/*
 * Replacement for the push client SDK's cn.jiguang.device.core.ReportDbHelper (the SDK is not served).
 * Own code, only the members ReportStore calls: the request statistics table in SQLite (values always go in
 * as parameters), a read/write lock for ReportStore's tryLock/unlock, and the record-time range. It is a
 * plain SQLiteOpenHelper: the tree's CountedSQLiteOpenHelper fails in its static initialiser (emptied string
 * table), so nothing built on it can load.
 */
package cn.jiguang.device.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ReportDbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "report";
    private static volatile ReportDbHelper instance;

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private ReportDbHelper(Context context) {
        super(context, "report.db", null, 1);
    }

    public static ReportDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportDbHelper.class) {
                if (instance == null) {
                    instance = new ReportDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (idx TEXT PRIMARY KEY, net_type TEXT, network_id TEXT, sdk_version TEXT,"
                + " tag TEXT, point INTEGER, count INTEGER, less1s INTEGER, between1s3s INTEGER, greater3s INTEGER,"
                + " other INTEGER, first_time INTEGER, last_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ReportRecord query(String index) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, "idx = ?", new String[] {index}, null, null, null);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public void insert(String index, String netType, String networkId, String sdkVersion, String tag, int point,
            int count, int less1s, int between1sAnd3s, int greater3s, int other) {
        ContentValues values = values(netType, networkId, sdkVersion, tag, point, count, less1s, between1sAnd3s,
                greater3s, other);
        values.put("idx", index);
        values.put("first_time", System.currentTimeMillis());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void update(String index, String netType, String networkId, String sdkVersion, String tag, int point,
            int count, int less1s, int between1sAnd3s, int greater3s, int other) {
        getWritableDatabase().update(TABLE, values(netType, networkId, sdkVersion, tag, point, count, less1s,
                between1sAnd3s, greater3s, other), "idx = ?", new String[] {index});
    }

    public boolean tryLock(boolean write) {
        Lock held = write ? lock.writeLock() : lock.readLock();
        if (!held.tryLock()) {
            return false;
        }
        try {
            if (write) {
                getWritableDatabase();
            } else {
                getReadableDatabase();
            }
            return true;
        } catch (RuntimeException e) {
            held.unlock();
            return false;
        }
    }

    public void unlock(boolean write) {
        (write ? lock.writeLock() : lock.readLock()).unlock();
    }

    // the time of the first record (true) or of the last change (false), 0 when there is none
    public long getRecordTime(boolean first) {
        Cursor cursor = getReadableDatabase().rawQuery(
                first ? "SELECT MIN(first_time) FROM " + TABLE : "SELECT MAX(last_time) FROM " + TABLE, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    // records of counted points (no timings); the cursor is on its first row, or null when there is none
    public Cursor queryBaseRecords() {
        return firstRow(getReadableDatabase().query(TABLE, null, "point != ?", new String[] {"0"}, null, null, null));
    }

    // records of timed requests; the cursor is on its first row, or null when there is none
    public Cursor queryFullRecords() {
        return firstRow(getReadableDatabase().query(TABLE, null, "point = ?", new String[] {"0"}, null, null, null));
    }

    public static ReportRecord fromCursor(Cursor cursor) {
        return new ReportRecord(cursor.getString(cursor.getColumnIndexOrThrow("idx")),
                cursor.getString(cursor.getColumnIndexOrThrow("net_type")),
                cursor.getString(cursor.getColumnIndexOrThrow("network_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("sdk_version")),
                cursor.getString(cursor.getColumnIndexOrThrow("tag")),
                cursor.getInt(cursor.getColumnIndexOrThrow("point")),
                cursor.getInt(cursor.getColumnIndexOrThrow("count")),
                cursor.getInt(cursor.getColumnIndexOrThrow("less1s")),
                cursor.getInt(cursor.getColumnIndexOrThrow("between1s3s")),
                cursor.getInt(cursor.getColumnIndexOrThrow("greater3s")),
                cursor.getInt(cursor.getColumnIndexOrThrow("other")));
    }

    private static Cursor firstRow(Cursor cursor) {
        if (cursor.moveToFirst()) {
            return cursor;
        }
        cursor.close();
        return null;
    }

    private static ContentValues values(String netType, String networkId, String sdkVersion, String tag, int point,
            int count, int less1s, int between1sAnd3s, int greater3s, int other) {
        ContentValues values = new ContentValues();
        values.put("net_type", netType);
        values.put("network_id", networkId);
        values.put("sdk_version", sdkVersion);
        values.put("tag", tag);
        values.put("point", point);
        values.put("count", count);
        values.put("less1s", less1s);
        values.put("between1s3s", between1sAnd3s);
        values.put("greater3s", greater3s);
        values.put("other", other);
        values.put("last_time", System.currentTimeMillis());
        return values;
    }
}
