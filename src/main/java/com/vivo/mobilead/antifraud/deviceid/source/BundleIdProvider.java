/*
 * Asks a content provider, found by a decoded URI, for a value through a provider call, and
 * returns it as a string. fetchOaid picks a ContentProviderClient or a direct ContentResolver.call
 * depending on the API level, then reads a status int from the returned Bundle and, only when it
 * is zero, a string. Any exception or other status leaves an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public final class BundleIdProvider extends IdProvider {
    private final Context context;

    public BundleIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchOaid() {
        String oaid = "";
        Uri uri = Uri.parse(EncodedStringDecoder.decode(new byte[]{}, 129));
        try {
            Bundle bundle = null;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient providerClient =
                        context.getContentResolver().acquireContentProviderClient(uri);
                if (providerClient != null) {
                    bundle = providerClient.call(EncodedStringDecoder.decode(new byte[]{}, 244),
                            null, null);
                    // ContentProviderClient.close() exists only from API 24, so older levels
                    // release the client with release().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        providerClient.close();
                    } else {
                        providerClient.release();
                    }
                }
            } else {
                bundle = context.getContentResolver().call(uri,
                        EncodedStringDecoder.decode(new byte[]{}, 140), null, null);
            }

            // -1 stands for no status, so a null Bundle or a missing key never reaches the string
            // read.
            int i = -1;
            if (bundle != null) {
                i = bundle.getInt(StringDecoder.decode(new byte[]{}, 134), -1);
            }

            if (i == 0) {
                oaid = bundle.getString(EncodedStringDecoder.decode(new byte[]{}, 98));
            }
        } catch (Exception e) {
        }
        return oaid;
    }

}
