/*
 * Wraps a BaseEvent's id and string form into a dispatcher Event.
 */
package app.report.event;

public class EventConverter {
    public static Event convert(BaseEvent event) {
        return new Event(event.getEventId(), event.toString());
    }
}
