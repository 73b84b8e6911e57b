package app.core.event;

/** An ad that reports its events to one listener. */
public interface AdEventSource {
    void setEventListener(AdEventListener listener);
}
