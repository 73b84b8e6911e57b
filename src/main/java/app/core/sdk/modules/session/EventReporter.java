package app.core.sdk.modules.session;

import app.util.Logger;

import java.util.HashMap;

/** Records the session's timed events: each goes to the log with its parameters. */
public class EventReporter {
    public static final EventReporter instance = new EventReporter();

    public static EventReporter instance() {
        return instance;
    }

    public void recordEvent(String eventName, HashMap<String, Object> params) {
        Logger.logInfo("EventReporter", eventName + " " + params);
    }
}
