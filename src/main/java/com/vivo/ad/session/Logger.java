/*
 * Writes info and error lines to the Android log only while the shared enabled flag is true,
 * adding a fixed prefix to each tag.
 */
package com.vivo.ad.session;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.util.Log;

public class Logger {
    /**
     * Off by default; callers can also check it to skip building messages.
     */
    public static boolean enabled = false;

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(EncodedStringDecoder.decodeString(new byte[]{}, 213) + tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Log.e(StringDecoder.decode(new byte[]{}, 156) + tag, msg, throwable);
        }
    }

}
