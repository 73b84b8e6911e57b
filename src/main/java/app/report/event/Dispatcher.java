package app.report.event;

import app.report2.SdkManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Takes the converted events and the log entries into their stores; the events flagged to report also wait in reportQueue. */
public class Dispatcher {
    private static Dispatcher instance;
    public final EventStore events;
    public final LogEntryStore logs;
    public final List<Event> reportQueue = new CopyOnWriteArrayList<>();

    Dispatcher() {
        events = new EventStore(SdkManager.sharedInstance().getContext());
        logs = new LogEntryStore(SdkManager.sharedInstance().getContext());
    }

    public static synchronized Dispatcher getInstance() {
        if (instance == null) instance = new Dispatcher();
        return instance;
    }

    public void dispatch(LogEntry entry) {
        logs.add(entry);
    }

    public void dispatchWithFlag(Event event, boolean report) {
        events.add(event);
        if (report) reportQueue.add(event);
    }
}
