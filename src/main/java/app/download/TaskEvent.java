package app.download;

/** A download's news for EventBus subscribers: state 0 started, 1 progress, 2 completed (text: the file), 3 failed (text: the error). */
public class TaskEvent {
    public final long taskId;
    public final int state;
    public final int value;
    public long size;
    public String text;

    public TaskEvent(long taskId, int state, int value, long size) {
        this.taskId = taskId;
        this.state = state;
        this.value = value;
        this.size = size;
    }

    public TaskEvent(long taskId, int state, int value, String text) {
        this(taskId, state, value, 0);
        this.text = text;
    }

    public TaskEvent(long taskId, int state, String text) {
        this(taskId, state, 0, text);
    }
}
