/*
 * Stores cache records in one SQLite table, keyed by a string, with a creation time, a value and
 * an update time. findByKey reads a matching row through readRecord. putRecord and storeRecord
 * both look the key up first, then insert a new row or update the existing one, using
 * toContentValues to turn a record into column values. onCreate runs the table-creation statement
 * when the database is first created. closeDatabase releases the helper's connection.
 */
package com.vivo.mobilead.cache4;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.cache.CacheRecord;
import com.vivo.mobilead.cache.CacheUtils;

import java.util.Objects;

public class CacheDatabase extends SQLiteOpenHelper implements CacheStore {

    // Empty projection: the query returns every column
    private static final String[] COLUMNS;

    /**
     * Returns the record from the first row whose key matches, or null when no row matches or any
     * Exception is thrown while querying or reading. A null key is rejected at once with a
     * NullPointerException.
     */
    @Override
    public CacheRecord findByKey(String key) {
        Objects.requireNonNull(key);
        CacheRecord record = null;
        Cursor cursor = null;

        // The labelled blocks split the exits: break success skips the failure path and returns
        // the record, while break failure goes to the cleanup that closes the cursor and returns
        // null.
        success: {
            Exception error;
            failure: {
                SQLiteDatabase database;
                try {
                    database = this.getReadableDatabase();
                    String table = StringDecoder.decodeString(new byte[]{}, 2);
                    String[] columns = COLUMNS;
                    String selection = StringDecoder.decodeString(new byte[]{}, 96);
                    String[] selectionArgs = new String[]{key};
                    cursor = database.query(table, columns, selection, selectionArgs, null, null, null);
                } catch (Exception e) {
                    error = e;
                    break failure;
                }

                try {
                    // Only the first row is read, so any later rows with the same key are ignored.
                    if (cursor != null && cursor.moveToFirst()) {
                        record = this.readRecord(cursor);
                    }
                } catch (Exception e) {
                    error = e;
                    break failure;
                } catch (Throwable t) {
                    // Throwables that are not Exceptions, such as Errors, close the cursor and
                    // then propagate to the caller.
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw t;
                }

                if (cursor != null) {
                    cursor.close();
                }
                break success;
            }

            // The finally block closes the cursor even if building the message throws.
            try {
                String message = EncodedStringDecoder.decodeString(new byte[]{}, 22) + error.getMessage();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            return null;
        }

        return record;
    }

    /**
     * Opens the named database with the default cursor factory at schema version 1.
     */
    public CacheDatabase(Context context) {
        super(context, EncodedStringDecoder.decodeString(new byte[]{}, 238), null, 1);
        CacheUtils.checkNotNull(context);
    }

    /**
     * Puts all four record fields into the values, so an insert or update writes the whole row.
     */
    private ContentValues toContentValues(CacheRecord record) {
        ContentValues values = new ContentValues();
        String keyColumn = EncodedStringDecoder.decodeString(new byte[]{}, 250);
        String key = record.key;
        values.put(keyColumn, key);
        String createTimeColumn = StringDecoder.decodeString(new byte[]{}, 217);
        Long createTime = record.createTime;
        values.put(createTimeColumn, createTime);
        String valueColumn = StringDecoder.decodeString(new byte[]{}, 244);
        String value = record.value;
        values.put(valueColumn, value);
        String updateTimeColumn = EncodedStringDecoder.decodeString(new byte[]{}, 110);
        Long updateTime = record.updateTime;
        values.put(updateTimeColumn, updateTime);
        return values;
    }

    /**
     * Reads the cursor's current row. getColumnIndexOrThrow throws if a column is absent, and
     * findByKey turns that into a null result.
     */
    private CacheRecord readRecord(Cursor cursor) {
        String keyColumn = StringDecoder.decodeString(new byte[]{}, 243);
        int keyIndex = cursor.getColumnIndexOrThrow(keyColumn);
        String key = cursor.getString(keyIndex);
        String createTimeColumn = StringDecoder.decodeString(new byte[]{}, 3);
        int createTimeIndex = cursor.getColumnIndexOrThrow(createTimeColumn);
        long createTime = cursor.getLong(createTimeIndex);
        String valueColumn = StringDecoder.decodeString(new byte[]{}, 28);
        int valueIndex = cursor.getColumnIndexOrThrow(valueColumn);
        String value = cursor.getString(valueIndex);
        String updateTimeColumn = StringDecoder.decodeString(new byte[]{}, 121);
        int updateTimeIndex = cursor.getColumnIndexOrThrow(updateTimeColumn);
        long updateTime = cursor.getLong(updateTimeIndex);
        return new CacheRecord(key, createTime, value, updateTime);
    }

    /**
     * If the key has no row, inserts one with createTime 0, an empty value and the given
     * updateTime. Otherwise it sets updateTime on the found record and rewrites that row by key.
     * The record found before the write is returned, so for example an absent key "a" with
     * updateTime 500 stores ("a", 0, "", 500) and returns null.
     */
    @Override
    public CacheRecord putRecord(String key, long updateTime) {
        CacheRecord record = this.findByKey(key);

        try {
            if (record == null) {
                ContentValues values = this.toContentValues(new CacheRecord(key, 0L, "", updateTime));
                SQLiteDatabase database = this.getWritableDatabase();
                String table = StringDecoder.decodeString(new byte[]{}, 108);
                database.insert(table, null, values);
            } else {
                record.updateTime = updateTime;
                ContentValues values = this.toContentValues(record);
                SQLiteDatabase database = this.getWritableDatabase();
                String table = EncodedStringDecoder.decodeString(new byte[]{}, 127);
                String whereClause = StringDecoder.decodeString(new byte[]{}, 120);
                String[] whereArgs = new String[]{key};
                database.update(table, values, whereClause, whereArgs);
            }
        } catch (Exception e) {
            // A failed insert or update is dropped, and the return value is the same as on
            // success.
            e.getMessage();
        }

        return record;
    }

    @Override
    public void closeDatabase() {
        this.close();
    }

    /**
     * If a row exists, the caller's record takes the stored updateTime before the update. For
     * example, a stored 500 and a passed 900 save 500 and leave record.updateTime at 500. New rows
     * keep the record's own time. Write failures propagate here, unlike in putRecord.
     */
    @Override
    public void storeRecord(String key, CacheRecord record) {
        CacheUtils.checkRecord(key, record);
        CacheRecord existing = this.findByKey(key);
        if (existing != null) {
            record.updateTime = existing.updateTime;
            ContentValues values = this.toContentValues(record);
            SQLiteDatabase database = this.getWritableDatabase();
            String table = EncodedStringDecoder.decodeString(new byte[]{}, 57);
            String whereClause = EncodedStringDecoder.decodeString(new byte[]{}, 29);
            String[] whereArgs = new String[]{key};
            database.update(table, values, whereClause, whereArgs);
        } else {
            ContentValues values = this.toContentValues(record);
            String table = EncodedStringDecoder.decodeString(new byte[]{}, 186);
            this.getWritableDatabase().insert(table, null, values);
        }

    }

    /**
     * Called by SQLiteOpenHelper when the database file is first created; runs the single create
     * statement.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        Objects.requireNonNull(database);
        String createSql = EncodedStringDecoder.decodeString(new byte[]{}, 75);
        database.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    static {
        COLUMNS = new String[0];
    }
}
