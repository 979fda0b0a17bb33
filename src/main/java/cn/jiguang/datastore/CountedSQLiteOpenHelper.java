/*
 * Extends SQLiteOpenHelper with one cached writable connection and one cached read-only
 * connection, each with its own lock and reference count. acquireDatabase opens the chosen
 * connection if needed and counts a user. releaseDatabase uncounts a user and closes the
 * connection once no users remain. close() is a no-op, so connections end only through
 * releaseDatabase. The read-only connection is opened after the writable one, so creation or
 * upgrade has already run when its schema version is checked.
 */
package cn.jiguang.datastore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public abstract class CountedSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String[] strings;
    private final int version;
    private final Context appContext;
    private final SQLiteDatabase.CursorFactory cursorFactory;
    private final String databaseName;
    /**
     * Cached connections are volatile so the unlocked null/isOpen checks in the getters see
     * connections opened by other threads.
     */
    private volatile SQLiteDatabase readableDb;
    private volatile SQLiteDatabase writableDb;
    /**
     * Number of acquireDatabase calls not yet matched by releaseDatabase; reset to 0 whenever a
     * fresh connection is opened.
     */
    private volatile int readRefCount = 0;
    private volatile int writeRefCount = 0;
    private final Object writeLock = new Object();
    private final Object readLock = new Object();

    static {
        // Fills the three message fragments used in the version-mismatch error, with the same XOR
        // and slot scheme as the other string tables.
        String[] result = new String[3];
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
                                key = 14;
                                break;
                            case 1:
                                key = 115;
                                break;
                            case 2:
                                key = 105;
                                break;
                            case 3:
                                key = 43;
                                break;
                            default:
                                key = 42;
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
                    switch (state) {
                        case 0:
                            result[index] = decoded;
                            index = 2;
                            encoded = "";
                            state = 1;
                            break;
                        case 1:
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

    public CountedSQLiteOpenHelper(Context context, String database,
                                   SQLiteDatabase.CursorFactory factory, int version) {
        super(context, database, factory, version);
        this.appContext = context;
        this.databaseName = database;
        this.version = version;
        this.cursorFactory = factory;
    }

    /**
     * Returns false when opening throws, and in that case the count is not incremented. A failed
     * acquire must therefore not be followed by a release.
     */
    public final boolean acquireDatabase(boolean writable) {
        try {
            if (writable) {
                synchronized (writeLock) {
                    getWritableDatabase();
                    writeRefCount++;
                }
            } else {
                synchronized (readLock) {
                    getReadableDatabase();
                    readRefCount++;
                }
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    public final void releaseDatabase(boolean writable) {
        if (writable) {
            synchronized (writeLock) {
                // The connection closes when it is missing or already closed, or when the
                // decremented count drops to 0. Example: after two acquires the count is 2. The
                // first release leaves 1 and keeps it open; the second reaches 0 and closes it.
                boolean shouldClose = !(writableDb != null && writableDb.isOpen()
                        && --writeRefCount > 0);
                if (shouldClose) {
                    // Forces the count back to 0 so a release on a missing connection cannot push
                    // it negative.
                    writeRefCount = 0;
                    if (writableDb != null) {
                        writableDb.close();
                    }
                    writableDb = null;
                }
            }
        } else {
            synchronized (readLock) {
                boolean shouldClose = !(readableDb != null && readableDb.isOpen()
                        && --readRefCount > 0);
                if (shouldClose) {
                    readRefCount = 0;
                    if (readableDb != null) {
                        readableDb.close();
                    }
                    readableDb = null;
                }
            }
        }
    }

    /**
     * Ignores close so a caller or the framework cannot close connections that other users still
     * hold.
     */
    @Override
    @Deprecated
    public void close() {
        return;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Double-checked: the cheap check skips the lock when a connection is already open, and
        // the second check under the lock stops two threads from both opening one.
        if (readableDb == null || !readableDb.isOpen()) {
            synchronized (readLock) {
                if (readableDb == null || !readableDb.isOpen()) {
                    try {
                        // Opens the writable connection first so onCreate/onUpgrade run and the
                        // file exists. A failure here is ignored so the read-only open can still
                        // be tried.
                        getWritableDatabase();
                    } catch (SQLiteException ex) {
                    }

                    String path = appContext.getDatabasePath(databaseName).getPath();

                    readableDb = SQLiteDatabase.openDatabase(path, cursorFactory,
                            SQLiteDatabase.OPEN_READONLY);

                    // A file whose version differs from the expected one is rejected. The message
                    // combines both versions and the path.
                    if (readableDb.getVersion() != version) {
                        throw new SQLiteException(
                                strings[2] + readableDb.getVersion() + strings[0]
                                        + version + strings[1] + path);
                    }

                    // A fresh connection starts with no users, and onOpen sees it as it does
                    // writable connections.
                    readRefCount = 0;
                    onOpen(readableDb);
                }
            }
        }

        return readableDb;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (writableDb == null || !writableDb.isOpen()) {
            synchronized (writeLock) {
                if (writableDb == null || !writableDb.isOpen()) {
                    // The count restarts at 0 because any earlier users belonged to a connection
                    // that is now closed.
                    writeRefCount = 0;
                    writableDb = super.getWritableDatabase();
                    // Write-ahead logging, available from Honeycomb on, lets the separate
                    // read-only connection read while the writable one writes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        writableDb.enableWriteAheadLogging();
                    }
                }
            }
        }

        return writableDb;
    }
}
