/*
 * Keeps a local SQLite cache of ad request records behind a single process-wide instance. Insert,
 * update and delete are posted to one background HandlerThread created by init, so they run one at
 * a time in the order they were posted, while loadAll reads on the calling thread. Every database
 * use goes through openDatabase and closeIfUnused, which share a reference counter so the
 * connection opens for the first user and closes when the last one finishes. Before init runs, the
 * write methods drop their work and reads get no connection; failures are logged and swallowed
 * rather than thrown.
 */
package com.vivo.mobilead.cache;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    /**
     * Declared volatile so the double-checked lock in getInstance never publishes a partly
     * constructed object to another thread.
     */
    private static volatile DatabaseManager instance;

    /**
     * Shared connection, non-null only while refCount is above zero; it is set and cleared only
     * inside the synchronized openDatabase and closeIfUnused.
     */
    private SQLiteDatabase database;
    private CacheDatabaseHelper helper;
    private HandlerThread handlerThread;
    /**
     * Null until init runs; each write method checks it and returns without doing anything when it
     * is missing.
     */
    private Handler handler;

    /**
     * Number of current users of database; each openDatabase call is paired with exactly one
     * closeIfUnused call in a finally block.
     */
    private AtomicInteger refCount = new AtomicInteger();

    /**
     * The unsynchronized check skips locking once the instance exists, and the second check inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class){
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }


    /**
     * Must run before the other methods; the application context is taken so the helper does not
     * keep the passed-in context alive.
     */
    public synchronized void init(Context context) {
        helper = new CacheDatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 185));
        handlerThread.start();
        // The handler is bound to the new thread's looper, so every posted runnable executes on
        // that one thread in first-in, first-out order.
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Inserts asynchronously and writes the new row id back into info, so later update or delete
     * calls on the same object target that row; because all writes share one handler, an update
     * posted after this insert already sees the id.
     */
    public void insertItem(final AdRequestInfo info) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String TAG = StringDecoder.decode(new byte[]{}, 203);
                String title = StringDecoder.decode(new byte[]{}, 79)+System.currentTimeMillis();
                LogUtil.info(TAG, title);
                if (info == null) {
                    return;
                }
                String TAG1 = StringDecoder.decode(new byte[]{}, 235);
                SQLiteDatabase db = null;
                try {
                    String msg1 = StringDecoder.decode(new byte[]{}, 48)+info.getSlotId()+EncodedStringDecoder.decode(new byte[]{}, 25)+info.getTrackId()+EncodedStringDecoder.decode(new byte[]{}, 182)+info.getCoverUrl();
                    LogUtil.info(TAG1, msg1);
                    db = openDatabase();
                    // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that
                    // value is stored as the row id; a null db from openDatabase makes this call
                    // throw, which the catch below logs.
                    long rowId = db.insert(EncodedStringDecoder.decode(new byte[]{}, 18),null,toValues(info));
                    info.setRowId(rowId);

                    String tag = StringDecoder.decode(new byte[]{}, 209);
                    LogUtil.info(tag, StringDecoder.decode(new byte[]{}, 77)+System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 195), EncodedStringDecoder.decode(new byte[]{}, 160)+e);
                } finally {
                    // Runs on success and failure alike, so the count taken by openDatabase is
                    // always released.
                    closeIfUnused();
                }
            }
        });
    }

    /**
     * Changes only the item id column of the row whose id matches info's row id; the where clause
     * is built by appending the numeric row id, so no selection arguments are passed.
     */
    public void updateItem(final AdRequestInfo info){
        if (handler == null) {
            return;
        }

        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null) {
                    return;
                }
                String TAG = StringDecoder.decode(new byte[]{}, 108);
                SQLiteDatabase db = null;
                try {
                    String msg = EncodedStringDecoder.decode(new byte[]{}, 94)+info.getSlotId()+EncodedStringDecoder.decode(new byte[]{}, 162)+info.getTrackId()+StringDecoder.decode(new byte[]{}, 199)+info.getRowId()+EncodedStringDecoder.decode(new byte[]{}, 106)+info.getItemId();
                    LogUtil.debug(TAG, msg);
                    db = openDatabase();

                    ContentValues values = new ContentValues();
                    values.put(EncodedStringDecoder.decode(new byte[]{}, 189),info.getItemId());
                    String whereClause = StringDecoder.decode(new byte[]{}, 130)+info.getRowId();
                    int  rowCount = db.update(EncodedStringDecoder.decode(new byte[]{}, 103),values,whereClause,null);
                    // A count above zero means a matching row existed; zero is only logged, not
                    // treated as an error.
                    LogUtil.debug(EncodedStringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 48)+info.getRowId()+EncodedStringDecoder.decode(new byte[]{}, 71)+(rowCount>0));
                }catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 87)+e);
                } finally {
                    closeIfUnused();
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread, so it can overlap with queued writes; the
     * synchronized open and close and the shared counter keep the connection open while either
     * side uses it. Returns an empty list, never null, when the query fails or no helper exists.
     */
    public List<AdRequestInfo> loadAll() {
        List<AdRequestInfo> list = new ArrayList<AdRequestInfo>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = openDatabase();
            cursor = queryRows(db);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws when a column is missing, which ends the loop;
                    // rows read before that stay in the returned list.
                    int staleMin = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 233)));
                    // A negative stored value is replaced by 5, and the constructor then receives
                    // the value plus one: a stored -3 becomes 5 and then 6, and a stored 0 becomes
                    // 1.
                    if (staleMin < 0) staleMin = 5;
                    long expires = cursor.getLong(cursor.getColumnIndexOrThrow(EncodedStringDecoder.decode(new byte[]{}, 207)));
                    String slotId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 100)));
                    String coverUrl = cursor.getString(cursor.getColumnIndexOrThrow(EncodedStringDecoder.decode(new byte[]{}, 162)));
                    long enterTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 210)));
                    int capitalDays = cursor.getInt(cursor.getColumnIndexOrThrow(EncodedStringDecoder.decode(new byte[]{}, 86)));
                    String trackId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 241)));
                    String textureUrl= cursor.getString(cursor.getColumnIndexOrThrow(EncodedStringDecoder.decode(new byte[]{}, 229)));
                    String jsonCache =  cursor.getString(cursor.getColumnIndexOrThrow(EncodedStringDecoder.decode(new byte[]{}, 60)));
                    int itemId = cursor.getInt(cursor.getColumnIndexOrThrow(EncodedStringDecoder.decode(new byte[]{}, 249)));
                    int preStatus = cursor.getInt(cursor.getColumnIndexOrThrow(EncodedStringDecoder.decode(new byte[]{}, 237)));

                    AdRequestInfo info = new AdRequestInfo(slotId, coverUrl, enterTime, capitalDays, staleMin + 1, expires);
                    info.setTrackId(trackId);
                    info.setTextureUrl(textureUrl);
                    info.setJsonCache(jsonCache);
                    info.setItemId(itemId);
                    info.setPreStatus(preStatus);

                    list.add(info);
                }
            } else {
                // Reached when the query returns no cursor at all, as opposed to a cursor with
                // zero rows.
                LogUtil.error(StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 9));
            }
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 122), e);
        } finally {
            // The cursor is closed before the connection is released, and a failed cursor close is
            // only logged so closeIfUnused still runs.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 171), EncodedStringDecoder.decode(new byte[]{}, 131), e);
                }
            }
            closeIfUnused();
        }
        String msg = EncodedStringDecoder.decode(new byte[]{}, 65)+list.size();
        LogUtil.debug(EncodedStringDecoder.decode(new byte[]{}, 181),msg);
        return list;

    }

    /**
     * Removes the row whose id equals info's row id, on the same background thread as inserts and
     * updates.
     */
    public void deleteItem(final AdRequestInfo info){
        if (handler == null) {
            return;
        }

        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null) {
                    return;
                }
                SQLiteDatabase db = null;
                try {
                    String TAG = StringDecoder.decode(new byte[]{}, 203);
                    String msg = StringDecoder.decode(new byte[]{}, 121)+info.getSlotId()+EncodedStringDecoder.decode(new byte[]{}, 19)+info.getTrackId()+StringDecoder.decode(new byte[]{}, 92)+info.getRowId()+StringDecoder.decode(new byte[]{}, 158)+info.getItemId();
                    LogUtil.debug(TAG, msg);
                    db = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(new byte[]{}, 221), 2);
                    String whereClause = StringDecoder.decode(new byte[]{}, 50)+info.getRowId();
                    // The where clause is the row id appended to a fixed fragment; a zero count
                    // means no row had that id.
                    int  rowCount = db.delete(EncodedStringDecoder.decode(new byte[]{}, 26),whereClause,null);
                    LogUtil.debug(EncodedStringDecoder.decode(new byte[]{}, 240),EncodedStringDecoder.decode(new byte[]{}, 74)+info.getRowId()+EncodedStringDecoder.decode(new byte[]{}, 117)+(rowCount>0));
                }catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 146), EncodedStringDecoder.decode(new byte[]{}, 87)+e);
                } finally {
                    closeIfUnused();
                }
            }
        });
    }



    /**
     * Every call increments the counter, but only the call that moves it from 0 to 1 fetches a
     * connection from the helper; later callers share that connection. Without a helper it returns
     * null without counting, and the caller's next database call throws inside its try block.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (helper == null) {
            LogUtil.info(StringDecoder.decode(new byte[]{}, 64),StringDecoder.decode(new byte[]{}, 103));
            return null;
        }
        if (refCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Mirrors openDatabase: decrements once per call and closes only when the count reaches zero,
     * then clears the field so the next open fetches a fresh connection. With no helper it returns
     * without decrementing, matching openDatabase, which did not count in that case.
     */
    private synchronized void closeIfUnused() {
        if (helper == null) {
            LogUtil.info(StringDecoder.decode(new byte[]{}, 8),StringDecoder.decode(new byte[]{}, 126));
            return;
        }
        // A null connection here means getWritableDatabase failed or the connection was already
        // closed; the count is still decremented so it stays paired with openDatabase.
        if (database == null) {
            LogUtil.info(EncodedStringDecoder.decode(new byte[]{}, 156),EncodedStringDecoder.decode(new byte[]{}, 223));
            refCount.decrementAndGet();
            return;
        }
        try {
            if (refCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        }catch (Exception e){
            // a failed close is ignored
        }

    }



    /**
     * Joins three fixed fragments in order into the selection; passing null for the columns
     * returns every column, and no selection arguments are bound.
     */
    private Cursor queryRows(SQLiteDatabase db){
        final StringBuffer buffer = new StringBuffer();
        buffer.append(StringDecoder.decode(new byte[]{}, 242));
        buffer.append(StringDecoder.decode(new byte[]{}, 102));
        buffer.append(StringDecoder.decode(new byte[]{}, 79));
        return db.query(StringDecoder.decode(new byte[]{}, 5), null, buffer.toString(), null, null, null, null);
    }

    /**
     * Maps each field of info to its column for insert; the cover URL column is filled only when
     * the URL is non-empty, so otherwise that column is left out of the insert.
     */
    private ContentValues toValues(AdRequestInfo info) {
        ContentValues values = new ContentValues();
        String slotId = info.getSlotId();
        values.put(StringDecoder.decode(new byte[]{}, 126),slotId);
        Integer staleMinute = info.getStaleMinute();
        values.put(EncodedStringDecoder.decode(new byte[]{}, 42),staleMinute);
        Long expires = info.getExpires();
        values.put(EncodedStringDecoder.decode(new byte[]{}, 234),expires);
        Integer itemId = info.getItemId();
        values.put(StringDecoder.decode(new byte[]{}, 243),itemId);
        String trackId = info.getTrackId();
        values.put(EncodedStringDecoder.decode(new byte[]{}, 86),trackId);
        String jsonCache = info.getJsonCache();
        values.put(EncodedStringDecoder.decode(new byte[]{}, 30),jsonCache);
        String textureUrl = info.getTextureUrl();
        values.put(StringDecoder.decode(new byte[]{}, 80),textureUrl);
        Integer status = info.getStatus();
        values.put(StringDecoder.decode(new byte[]{}, 1),status);
        Integer preStatus = info.getPreStatus();
        values.put(StringDecoder.decode(new byte[]{}, 80),preStatus);
        if (!TextUtils.isEmpty(info.getCoverUrl())) {
            String coverUrl = info.getCoverUrl();
            values.put(EncodedStringDecoder.decode(new byte[]{}, 49),coverUrl);
        }
        return values;
    }
}
