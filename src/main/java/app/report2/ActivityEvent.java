package app.report2;

/** What happened to an activity, as the host tells its listeners. */
public enum ActivityEvent {
    CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
}
