package app.update.dialog;

/** An update offer: its task id, the cleanup to run before the download (0 none, 1 app data, 2 the task's file), forced or not. */
public class UpdateInfo {
    private final String id;
    private final int cleanupMode;
    private final boolean forceUpdate;

    public UpdateInfo(String id, int cleanupMode, boolean forceUpdate) {
        this.id = id;
        this.cleanupMode = cleanupMode;
        this.forceUpdate = forceUpdate;
    }

    public String getId() {
        return id;
    }

    public int getCleanupMode() {
        return cleanupMode;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
