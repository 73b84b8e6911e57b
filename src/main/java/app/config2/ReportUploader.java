package app.config2;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** The queue of the game's reports that wait for upload. */
public class ReportUploader {
    private static final ReportUploader instance = new ReportUploader();
    public final Queue<String> queue = new ConcurrentLinkedQueue<>();

    public static ReportUploader getDefault() {
        return instance;
    }

    public void enqueue(String data) {
        queue.add(data);
    }
}
