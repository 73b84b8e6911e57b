package com.vivo.ic.dm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import static com.vivo.ic.dm.Downloads.Impl.*;

/** Stand-in for the vivo ic library's DownloadManager: keeps the download rows in an in-memory SQLite table; start adds a
 *  pending row (190), pause/resume set 193/192, cancel drops it. The transfer itself is not run. */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private SQLiteDatabase db;

    public static DownloadManager getInstance() {
        return instance;
    }

    public synchronized void init(DownloadConfig config) {
        
        if (db == null) {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE " + TABLE + "(" + _ID + " INTEGER PRIMARY KEY, " + COLUMN_URI + " TEXT, " + COLUMN_FILE_NAME_HINT
                    + " TEXT, " + _DATA + " TEXT, " + COLUMN_STATUS + " INTEGER DEFAULT 190, " + COLUMN_LAST_MODIFICATION + " INTEGER)");
        }
    }

    public boolean isInit() {
        return db != null;
    }

    public long start(ContentValues values) {
        values.put(COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        return db.insertOrThrow(TABLE, null, values);
    }

    public List<DownloadInfo> queryDownloads(String where, String[] whereArgs, String orderBy) {
        List<DownloadInfo> list = new ArrayList<>();
        try (Cursor c = db.query(TABLE, new String[]{_ID, COLUMN_FILE_NAME_HINT, _DATA, COLUMN_LAST_MODIFICATION}, where, whereArgs, null, null, orderBy)) {
            while (c.moveToNext()) {
                list.add(new DownloadInfo(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3)));
            }
        }
        return list;
    }

    public void pause(long id) {
        setStatus(id, 193);
    }

    public void resume(long id) {
        setStatus(id, 192);
    }

    public void cancel(long id) {
        db.delete(TABLE, _ID + "=?", new String[]{String.valueOf(id)});
    }

    private void setStatus(long id, int status) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, status);
        db.update(TABLE, values, _ID + "=?", new String[]{String.valueOf(id)});
    }
}
