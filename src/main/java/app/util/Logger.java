/*
 * Sends the app's log calls through one gate, on, which checks the global enabled switch and the
 * tag filter, then writes to android.util.Log at the level each method names. Several methods only
 * forward to another one with the same output. Every message goes through String.valueOf, so a
 * null message prints as "null" instead of throwing.
 */
package app.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The app's log: each form its callers use, written to android.util.Log; setLogTags limits it to the given tags. */
public class Logger {
    /**
     * Turning this off silences every method here, whatever the tag list holds.
     */
    public static boolean enabled = true;
    public static List<String> logTags = new ArrayList<>();

    /**
     * A null list becomes an empty one, which means no filtering, so on never meets a null list.
     */
    public static void setLogTags(List<String> tags) {
        logTags = tags == null ? new ArrayList<String>() : tags;
    }

    /**
     * An empty tag list lets every tag through; otherwise only the listed tags print. Example:
     * with logTags ["Ad"], log("Ad", m) prints and log("Pay", m) prints nothing.
     */
    static boolean on(String tag) {
        return enabled && (logTags.isEmpty() || logTags.contains(tag));
    }

    public static void log(String tag, String msg) {
        if (on(tag)) Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    /**
     * Writes at info level with no Throwable, so its output is the same as log's.
     */
    public static void logWithStackTrace(String tag, String msg) {
        if (on(tag)) Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        if (on(tag)) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        if (on(tag)) Log.v(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        if (on(tag)) Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        if (on(tag)) Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    /**
     * The Throwable is passed to Log.e, which appends its stack trace after the message.
     */
    public static void error(String tag, String msg, Throwable e) {
        if (on(tag)) Log.e(tag, String.valueOf(msg), e);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable e) {
        error(tag, msg, e);
    }

    public static void logDebugWithThrowable(String tag, String msg, Throwable e) {
        if (on(tag)) Log.d(tag, String.valueOf(msg), e);
    }
}
