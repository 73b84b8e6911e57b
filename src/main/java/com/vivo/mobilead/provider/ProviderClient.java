/*
 * Reads from and writes to a fixed set of content provider URIs through the ContentResolver,
 * picking the URI from an integer type. Some types append the caller's uuid to the URI. query
 * returns one column of the first row or null. bulkInsert reports whether the provider accepted
 * any rows.
 */
package com.vivo.mobilead.provider;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderClient {
    private Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    // 根据类型选择URI并读取首行数据
    public String query(int type, String uuid) {
        Uri uri;
        // Types 0 to 5 are readable; 1, 2 and 4 append uuid, while the rest ignore it. Any other
        // type returns null without touching the resolver.
        switch (type) {
            case 0: {
                uri = Uri.parse(EncodedStringDecoder.decodeString(new byte[]{}, 215));
                break;
            }
            case 1: {
                uri = Uri.parse(EncodedStringDecoder.decodeString(new byte[]{}, 70) + uuid);
                break;
            }
            case 2: {
                uri = Uri.parse(EncodedStringDecoder.decodeString(new byte[]{}, 188) + uuid);
                break;
            }
            case 3: {
                uri = Uri.parse(EncodedStringDecoder.decodeString(new byte[]{}, 194));
                break;
            }
            case 4: {
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 187) + uuid);
                break;
            }
            case 5: {
                uri = Uri.parse(EncodedStringDecoder.decodeString(new byte[]{}, 60));
                break;
            }
            default:
                uri = null;
        }
        if (uri == null) {
            return null;
        }
        String result = null;
        Cursor data = null;
        try {
            // Passes no projection, selection or sort order, so the provider decides which columns
            // and rows come back.
            data = context.getContentResolver().query(uri, null, null, null, null);
            if (data != null) {
                // Only the first row is read; an empty cursor leaves result null.
                if (data.moveToNext()) {
                    result = data.getString(data.getColumnIndex(EncodedStringDecoder.decodeString(new byte[]{}, 166)));
                }
            } else {
                Log2.debug(EncodedStringDecoder.decodeString(new byte[]{}, 38), EncodedStringDecoder.decodeString(new byte[]{}, 133));
            }
        } catch (Exception e) {
            Log2.error(EncodedStringDecoder.decodeString(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 238));
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (data != null) {
                data.close();
            }
        }
        return result;
    }


    // 根据类型选择URI并批量插入
    public boolean bulkInsert(int type, String uuid, ContentValues[] values) {
        Uri uri;
        // Only types 6 and 7 are writable, and both append uuid; any other type returns false at
        // once.
        switch (type) {
            case 6:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 34) + uuid);
                break;
            case 7:
                uri = Uri.parse(EncodedStringDecoder.decodeString(new byte[]{}, 251) + uuid);
                break;
            default: {
                uri = null;
                break;
            }
        }

        if (uri == null) {
            return false;
        }

        try {
            int result_count = context.getContentResolver().bulkInsert(uri, values);
            Log2.debug(EncodedStringDecoder.decodeString(new byte[]{}, 92), EncodedStringDecoder.decodeString(new byte[]{}, 237) + result_count);
            // For example, a count of 3 returns true and a count of 0 returns false; an exception
            // also ends in false.
            return result_count != 0;
        } catch (Exception e) {
            Log2.error(EncodedStringDecoder.decodeString(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 244));
        }
        return false;
    }
}
