/*
 * Log record holding an event id, a content string and a timestamp. time starts at -1 until it is
 * assigned, and toString prints e.g. LogEntry{id=5, time=-1, content='x'}.
 */
package app.report.event;

public class LogEntry implements Loggable {
    public int eventId;
    public String content;
    public long time;

    public LogEntry(int eventId, String content) {
        this.eventId = eventId;
        this.content = content;
        this.time = -1;
    }

    @Override
    public String toString() {
        return ((new StringBuilder(getClass().getSimpleName())).append("{").append("id=").append(eventId).append(", time=").append(time).append(", content='").append(content).append('\'').append('}')).toString();
    }
}
