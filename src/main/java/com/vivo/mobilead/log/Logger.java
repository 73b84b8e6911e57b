/*
 * Prints a message through LogPrinter under a decoded tag, but only while the static enabled flag
 * is true.
 */
package com.vivo.mobilead.log;

import app.util.crypto.EncodedStringDecoder;

import applog.output.LogPrinter;

public final class Logger {
    private static boolean enabled;

    public static void log(Object o) {
        if (!enabled) {
            return;
        }
        if (null == o) {
            // A null argument is replaced by a decoded placeholder so toString() below cannot
            // throw.
            o = EncodedStringDecoder.decode(new byte[]{}, 75);
        }
        String msg = o.toString();
        LogPrinter.print(EncodedStringDecoder.decode(new byte[]{}, 17), msg);
    }

}
