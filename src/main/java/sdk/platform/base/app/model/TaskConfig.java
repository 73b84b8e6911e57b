package sdk.platform.base.app.model;

/** One download task's settings: its url (channel), title (message) and flags. */
public class TaskConfig {
    public int minVersion;
    public int retryCount;
    public int enabled;
    public int priority;
    public String message;
    public String channel;
}
