package app.callback;

import java.util.HashMap;

/** The load state of each download group, by group name. */
public class SessionTracker {
    public static final HashMap<String, SessionTracker> trackers = new HashMap<>();
    public boolean finished;

    public static SessionTracker find(String group) {
        return trackers.get(group);
    }

    public void updateState(String group, boolean finished, ResultListener listener) {
        this.finished = finished;
    }
}
