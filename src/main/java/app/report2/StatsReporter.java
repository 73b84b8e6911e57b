package app.report2;

import com.talmetec.dispatch.EventDispatcher;

/** The host's reports: events and the level go to the analytics hub. */
public class StatsReporter {

    public static void reportEvent(String name) {
        EventDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), name);
    }

    public static void updateLevel(int level) {
        EventDispatcher.getInstance().setPlayerLevel(level);
    }
}
