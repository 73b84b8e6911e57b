package app.report2;

import app.util.UptimeTracker;

/** The stats clock: stay times are counted from the session's start. */
public class StatsReporter {
    public static long getStartTime() {
        return UptimeTracker.get().sessionStartMillis;
    }
}
