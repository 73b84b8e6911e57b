package com.vivo.mobilead.antifraud.report.stats;

/** Stand-in for the anti-fraud SDK's stats: keeps the last failure and success counts the server sent. */
public class StatsRecorder {
    private static final StatsRecorder instance = new StatsRecorder();
    public int failureCount, successCount;

    public static StatsRecorder getInstance() {
        return instance;
    }

    public void update(int failureCount, int successCount) {
        this.failureCount = failureCount;
        this.successCount = successCount;
    }
}
