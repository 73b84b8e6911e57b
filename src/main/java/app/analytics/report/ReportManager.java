/*
 * A single shared instance holds two pieces of state: a map from event name to its callback list,
 * and the listener list together with the last id received. A callback hears only broadcasts made
 * after it registers. An id listener gets the id whether it was added before or after the reader
 * answered.
 */
package app.analytics.report;

import app.callback.ResultCallback;
import app.callback.TextCallback;
import app.deviceid.DeviceIdReader;
import app.report2.SdkManager;
import app.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * StatManager's events and id listeners: a broadcast event hands each of its values to the callbacks registered for
 * its name; the id listeners get the device's advertising id once the id reader (started by startSafely) gives it.
 */
public class ReportManager {
    private static final ReportManager instance = new ReportManager();
    private final Map<String, List<ResultCallback>> actions = new HashMap<>();
    private final List<TextCallback> listeners = new ArrayList<>();
    private String id;

    public static ReportManager getInstance() {
        return instance;
    }

    public synchronized void onAction(String event, ResultCallback callback) {
        // Creates the list on a name's first registration. The same callback registered twice is
        // called twice.
        if (!actions.containsKey(event)) actions.put(event, new ArrayList<ResultCallback>());
        actions.get(event).add(callback);
    }

    public void broadcastEvent(String name, HashMap<String, String> params) {
        List<ResultCallback> callbacks;
        synchronized (this) {
            // Copies the list under the lock, so callbacks run unlocked and may register more
            // callbacks without disturbing this loop.
            callbacks = actions.containsKey(name) ? new ArrayList<>(actions.get(name)) : new ArrayList<ResultCallback>();
        }
        for (ResultCallback callback : callbacks) {
            // Each callback gets one call per entry: two callbacks and params {a=1, b=2} make four
            // calls, and an empty map makes none.
            for (Map.Entry<String, String> e : params.entrySet()) callback.onCallBack(e.getKey(), e.getValue());
        }
    }

    public void addListener(TextCallback listener) {
        listeners.add(listener);
        if (id != null) listener.onValue(id);
    }

    public void startSafely() {
        try {
            new DeviceIdReader().start(SdkManager.sharedInstance().getContext(), new DeviceIdReader.ResultListener() {
                @Override
                public void onResult(String s) {
                    id = s;
                    // Iterates over a copy, so a listener may add another listener while it is
                    // being told.
                    for (TextCallback listener : new ArrayList<>(listeners)) listener.onValue(s);
                }
            });
        } catch (Throwable t) {
            // Any Throwable from starting the reader is only logged, so callers of startSafely
            // never see it.
            Logger.logWarn("ReportManager", "id reader: " + t);
        }
    }
}
