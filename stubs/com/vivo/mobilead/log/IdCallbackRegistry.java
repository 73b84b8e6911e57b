package com.vivo.mobilead.log;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.provider.DeviceIdReader;

/** Stand-in for the vivo ad SDK's id callback registry: reads the OAID from the id provider and answers the callback. */
public class IdCallbackRegistry {
    public static void register(Context context, IdCallback callback) {
        String oaid = DeviceIdReader.getOaid(context);
        if (TextUtils.isEmpty(oaid)) {
            callback.onFailure(new IllegalStateException("no OAID"));
        } else {
            callback.onSuccess(oaid);
        }
    }
}
