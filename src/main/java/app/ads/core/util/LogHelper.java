/*
 * Thin wrappers that forward integer event codes to EventSender.sendFull, each filling a different
 * argument slot and leaving the second and unused slots null.
 */
package app.ads.core.util;

import app.report.event.EventSender;
import app.report.event.JsonParams;

/**
 * 记录辅助
 */
public class LogHelper {

    public static void logInts(int message, int id, int code) {
        EventSender.sendFull(message, null, id, code, null);
    }

    public static void logCode(int message) {
        // Sends zero in the fourth slot via logWithValue, rather than leaving it null.
        logWithValue(message, 0);
    }

    public static void logWithArg(int message, int code) {
        EventSender.sendFull(message, null, code, null, null);
    }

    public static void logWithValue(int message, int intents) {
        EventSender.sendFull(message, null, null, intents, null);
    }

    public static void logWithParams(int message, int code, int intents, JsonParams params) {
        EventSender.sendFull(message, null, code, intents, params);
    }
}
