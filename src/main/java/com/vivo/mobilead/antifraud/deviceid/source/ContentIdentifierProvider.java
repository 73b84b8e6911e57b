/*
 * Reads an identifier string from a content provider. It queries a URI decoded at runtime, reads
 * one named column from the first cursor row and returns it, or returns an empty string when there
 * is no resolver or no cursor.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.util.crypto.EncodedStringDecoder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ContentIdentifierProvider extends IdProvider {

    private Context context;

    public ContentIdentifierProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        Uri insertUri = Uri.parse(EncodedStringDecoder.decodeString(new byte[]{}, 21));

        ContentResolver contentResolver = this.context.getContentResolver();
        // Without a resolver there is nothing to query, so the empty string also serves as the "no
        // identifier" result.
        if (null == contentResolver) {
            return "";
        }
        String oaid = "";
        Cursor cursor = contentResolver.query(insertUri, null, null, null, null);
        // A null cursor leaves oaid at its empty default; otherwise the cursor is closed after the
        // single read.
        if (null != cursor) {
            cursor.moveToNext();
            int columnIndex = cursor.getColumnIndex(EncodedStringDecoder.decodeString(new byte[]{}, 32));
            oaid = cursor.getString(columnIndex);
            cursor.close();
        }
        return oaid;
    }
}
