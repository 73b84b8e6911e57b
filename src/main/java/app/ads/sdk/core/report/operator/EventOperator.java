package app.ads.sdk.core.report.operator;

import app.report.event.BaseEvent;
import app.util.Logger;

/** Tells the log about each event that went to the dispatcher. */
public class EventOperator {
    private static final EventOperator instance = new EventOperator();

    public static EventOperator getInstance() {
        return instance;
    }

    public void notifyEvent(BaseEvent event, boolean cached) {
        Logger.logInfo("EventOperator", "sent " + event + (cached ? " (cached)" : ""));
    }
}
