package app.report2;

/** What an activity event carries besides the event itself. */
public enum UpdateInfo {
    DEFAULT
}
