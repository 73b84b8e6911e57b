package app.report2;

import app.util.UptimeTracker;

import com.talmetec.dispatch.EventDispatcher;

/** The host's reports: events and the level go to the analytics hub; stay times count from the session's start. */
public class StatsReporter {
    public static long getStartTime() {
        return UptimeTracker.get().sessionStartMillis;
    }

    public static void reportEvent(String name) {
        EventDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), name);
    }

    public static void updateLevel(int level) {
        EventDispatcher.getInstance().setPlayerLevel(level);
    }
}
