/*
 * Level-filtered wrappers around android.util.Log. Each public error, warn, info and debug call
 * first checks the shared enabled flag, which starts false. It then checks that the static
 * threshold level, initially WARN, is at or below the message priority, and only then builds the
 * text with formatMessage and writes it. formatMessage flattens String[] arguments with joinArray,
 * applies String.format and prefixes the calling thread's id. The log, logError, w and e helpers
 * pass plain messages through info, error and warn.
 */
package com.vivo.mobilead.antifraud.util;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

public final class LogUtil {
    private static boolean enabled = false;
    /**
     * Compared against android.util.Log priorities, which rise from VERBOSE to ERROR. With WARN
     * (5), error (6) and warn pass, while info (4), debug and verbose are dropped.
     */
    private static int level = android.util.Log.WARN;

    /**
     * Computed once at class load by running a decoded string through CodecUtil.decodeString.
     */
    public static String tag = CodecUtil.decodeString(EncodedStringDecoder.decodeString(new byte[]{}, 160));

    // String[] arguments are joined in place before formatting; the message is prefixed with the thread id
    private static String formatMessage(String format, Object... msg) {
        for (int i = 0; i < msg.length; ++i) {
            Object o = msg[i];
            // The joined text is written back, so the caller's varargs array is changed. A
            // String[] passed as the only argument becomes the varargs array itself, so its
            // elements are formatted separately and never reach this branch.
            if (o instanceof String[]) {
                o = joinArray((String[]) o);
                msg[i] = o;
            }
        }
        return StringDecoder.decodeString(new byte[]{60}, 103) + Thread.currentThread().getId() + StringDecoder.decodeString(new byte[]{-45, -13}, 142) + String.format(format, msg);
    }

    private static String joinArray(String[] arr) {
        // An empty array gets its own decoded result, and this early return keeps arr[length]
        // below from reading index -1. Otherwise the result is decoded opening text, then the
        // elements with a decoded separator between them, then decoded closing text. For example,
        // ["a","b"] gives opening, a, separator, b, closing.
        if (arr.length == 0) {
            return StringDecoder.decodeString(new byte[]{}, 17);
        }
        StringBuilder sb = new StringBuilder(StringDecoder.decodeString(new byte[]{37}, 126));
        int length = arr.length - 1;
        for (int i = 0; i < length; i++) {
            sb.append(arr[i]).append(StringDecoder.decodeString(new byte[]{}, 130));
        }
        sb.append(arr[length]).append(StringDecoder.decodeString(new byte[]{25}, 68));
        return sb.toString();
    }

    private static void setLevel(int level) {
        LogUtil.level = level;
    }

    private static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static void error(String tag, String format, Object... msg) {
        if (enabled && level <= android.util.Log.ERROR) {
            android.util.Log.e(tag, formatMessage(format, msg));
        }
    }

    private static void errorForced(String tag, String format, Object... msg) {
        // Unlike error, this ignores the enabled flag and checks only the level.
        if (level <= android.util.Log.ERROR) {
            android.util.Log.e(tag, formatMessage(format, msg));
        }
    }

    public static void info(String tag, String format, Object... msg) {
        if (enabled && level <= android.util.Log.INFO) {
            android.util.Log.i(tag, formatMessage(format, msg));
        }
    }

    private static void verbose(String tag, String format, Object... msg) {
        if (enabled && level <= android.util.Log.VERBOSE) {
            android.util.Log.v(tag, formatMessage(format, msg));
        }
    }

    public static void warn(String tag, String format, Object... msg) {
        if (enabled && level <= android.util.Log.WARN) {
            android.util.Log.w(tag, formatMessage(format, msg));
        }
    }

    public static void debug(String tag, String format, Object... msg) {
        if (enabled && level <= android.util.Log.DEBUG) {
            android.util.Log.d(tag, formatMessage(format, msg));
        }
    }

    public static void logThrowable(Throwable e) {
        // Depends only on enabled and never consults level. The trace goes to standard error, not
        // through android.util.Log.
        if (enabled) {
            e.printStackTrace();
        }
    }

    public static void log(String tag, String msg) {
        // Because msg is passed as an argument to "%s", a % inside it is printed as written
        // instead of being parsed as a format.
        info(tag, "%s", msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, "%s", msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, "%s", msg);
    }

    public static void e(String tag, String msg) {
        error(tag, "%s", msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        // The throwable is rendered by its toString, so no stack trace is logged.
        error(tag, "%s %s", msg, t);
    }
}
