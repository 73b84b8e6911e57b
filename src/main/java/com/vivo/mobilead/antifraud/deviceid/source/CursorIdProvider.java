/*
 * Queries a content provider, found by a decoded URI, with one selection argument, and returns one
 * named column of the first row as fetchOaid's result. A null cursor or a missing column gives an
 * empty string, and any throwable also returns an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class CursorIdProvider extends IdProvider {
    private Context context;

    public CursorIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchOaid() {
        String oaid = "";
        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 179));
            Cursor cursor = context.getContentResolver().query(uri, null, null,
                    new String[]{EncodedStringDecoder.decode(new byte[]{}, 210)},
                            null);
            if (cursor != null) {
                // The result of moveToFirst is not checked, so on a cursor with no rows getString
                // throws and the catch returns an empty string.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{},
                        41));
                if (columnIndex >= 0) {
                    oaid = cursor.getString(columnIndex);
                }

                cursor.close();
            }
        } catch (Throwable e) {
            return "";
        }
        return oaid;
    }
}
