/*
 * Looks up the file path recorded for a download URL in the DownloadRecords preferences, and
 * cancels notifications by id. getInstance returns a new object on each call, and that object
 * holds nothing but the context.
 */
package core.platform.base.support.download;

import android.app.NotificationManager;
import android.content.Context;

import core.platform.base.support.records.DownloadRecords;

import java.io.File;

/** A finished download's file, found by its url, and its notification. */
public class DownloadTracker {
    public final Context context;

    public DownloadTracker(Context context) {
        this.context = context;
    }

    public static DownloadTracker getInstance(Context context) {
        return new DownloadTracker(context);
    }

    /**
     * Returns null when the URL has no record. The returned File is not checked for existence.
     */
    public File findFile(String url) {
        String path = DownloadRecords.getInstance(context).prefs.getString(url, null);
        return path == null ? null : new File(path);
    }

    public void cancel(int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }
}
