package app.report.event;

/** An event converted for the dispatcher: its id and its JSON text. */
public class Event extends LogEntry {
    public Event(int eventId, String content) {
        super(eventId, content);
    }
}
