/*
 * Writes each message to app.util.Logger under the fixed tag TraceLog, at info or error level.
 */
package app.ads.log;

import app.util.Logger;

/** One-argument log calls, written through app.util.Logger. */
public class TraceLog {
    public static final String TAG = "TraceLog";

    public static void info(String msg) {
        Logger.info(TAG, msg);
    }

    public static void error(String msg) {
        Logger.error(TAG, msg);
    }
}
