package app.download;

import app.report2.SdkManager;

import androidx.work.WorkManager;

/** The update downloads: DownloadWorker jobs tagged with their task's id. */
public class DownloadManager2 {
    public void removeTask(String id) {
        WorkManager.getInstance(SdkManager.sharedInstance().getContext()).cancelAllWorkByTag(id);
    }
}
