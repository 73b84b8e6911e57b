/*
 * Queues file downloads with Android's DownloadManager. getInstance lazily builds one shared
 * instance, and submitTask turns a Task's url, file name and MIME type into a
 * DownloadManager.Request and enqueues it. Only a Task's url is fixed when it is built.
 */
package sdk.platform.base.support.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/** Hands download tasks to the system's DownloadManager. */
public class DownloadTaskManager {
    private static DownloadTaskManager instance;
    private final DownloadManager manager;

    private DownloadTaskManager(Context context) {
        manager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Being synchronized, concurrent first calls build only one instance; the context passed on
     * any later call is ignored.
     */
    public static synchronized DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager(context);
        }
        return instance;
    }

    public void submitTask(Task task) {
        manager.enqueue(new DownloadManager.Request(Uri.parse(task.url)).setTitle(task.fileName).setMimeType(task.mimeType));
    }

    public static class Task {
        public final String url;
        public String fileName;
        public String mimeType;

        public Task(String url) {
            this.url = url;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }
    }
}
