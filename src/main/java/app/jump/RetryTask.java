package app.jump;

import java.util.concurrent.ScheduledFuture;

/** A polling task: once set finished, its next run stops the polling and calls the callback. */
public class RetryTask implements Runnable {
    public interface TaskCallback {
        void onFinished();
    }

    public volatile boolean finished;
    public ScheduledFuture future;
    public TaskCallback callback;

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setFuture(ScheduledFuture future) {
        this.future = future;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!finished || future == null) {
            return;
        }
        future.cancel(false);
        if (callback != null) {
            callback.onFinished();
        }
    }
}
