package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's request counter: counts the ad requests reported and keeps the time of the last one. */
public class ClickReporter {
    private static int reportCount;
    private static long timestamp;

    public static void report(int adType) {
        reportCount++;
        timestamp = System.currentTimeMillis();
    }

    public static int getReportCount() {
        return reportCount;
    }

    public static long getTimestamp() {
        return timestamp;
    }
}
