/*
 * Creates LogEntry objects either directly from an id and content or from a ReportEvent.
 * fromRecord casts whatever gdtadv.getobjresult returns, so a result of another type throws
 * ClassCastException.
 */
package app.report.event;

import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

public class LogEntryFactory {
    static {
        new AtomicInteger(1);
    }

    public static LogEntry create(int eventId, String content) {
        return new LogEntry(eventId, content);
    }

    public static LogEntry fromRecord(ReportEvent record) {
        // The conversion itself is delegated to gdtadv
        return (LogEntry) gdtadv.getobjresult(3, 1, record);
    }
}
