/*
 * Keeps one progress notification per download url, on a low-importance channel that is created on
 * API 26 and later. showNotification must come first for a url, because it stores the builder and
 * id that updateProgress and showCompleted look up. Both of those do nothing for an unknown url. A
 * shared instance comes from getInstance, and it holds the application context.
 */
package app.notify.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.HashMap;

/** The notification of each download, by its url: its progress while it runs, then its file. */
public class NotificationHelper {
    public static final String CHANNEL = "download";
    public static NotificationHelper instance;
    public final Context context;
    public final NotificationManager manager;
    public final HashMap<String, Notification.Builder> builders = new HashMap<>();
    public final HashMap<String, Integer> ids = new HashMap<>();

    public NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public void showNotification(String title, String key, String url, int id, int requestCode) {
        // Builders need the channel id on API 26 and later; older releases use the constructor
        // without it.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title).setProgress(100, 0, false);
        // A second call with the same url replaces the stored builder and id.
        builders.put(url, builder);
        ids.put(url, id);
        manager.notify(id, builder.build());
    }

    public void updateProgress(int progress, String url) {
        Notification.Builder builder = builders.get(url);
        if (builder != null) {
            manager.notify(ids.get(url), builder.setProgress(100, progress, false).build());
        }
    }

    public void showCompleted(File file, String url) {
        Notification.Builder builder = builders.get(url);
        if (builder != null) {
            // Progress (0, 0) removes the bar, and the file name becomes the notification text.
            manager.notify(ids.get(url), builder.setProgress(0, 0, false).setContentText(file.getName()).build());
        }
    }
}
