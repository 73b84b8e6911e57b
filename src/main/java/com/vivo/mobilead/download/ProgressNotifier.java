/*
 * Shows one shared progress notification for downloads. init must be called first with a context;
 * until then updateProgress does nothing. The first caller's ownerTag claims the notification, and
 * updates with any other tag are dropped until cancelProgress clears the tag. The channel (Android
 * O and later) and the builder are created lazily on first use and reused, and every update
 * reposts under the same id.
 */
package com.vivo.mobilead.download;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.util.DrawableUtils;
import com.zf.myds.vivo.R;

public class ProgressNotifier {
    private static volatile ProgressNotifier instance = null;
    private NotificationChannel channel;
    private Notification.Builder builder;
    private NotificationManager notificationManager;
    private Context context;
    private String iconUrl;
    private Bitmap largeIcon;
    private String ownerTag = "";

    private ProgressNotifier() {
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static ProgressNotifier getInstance() {
        if (instance == null) {
            synchronized (ProgressNotifier.class) {
                if (instance == null) {
                    instance = new ProgressNotifier();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        notificationManager = (NotificationManager) context.
                getSystemService(StringDecoder.decode(new byte[] { }, 50));
        this.context = context;
    }

    /**
     * Progress is truncated to an int for both the title and the bar, so 42.9 shows as 42 out of
     * 100.
     */
    public void updateProgress(float progress, String icon, String ownerTag) {
        if (notificationManager == null || context == null) {
            return;
        }

        // Only the download that currently owns the notification may update it
        if (!TextUtils.isEmpty(this.ownerTag) && !this.ownerTag.equals(ownerTag)) {
            return;
        }

        this.ownerTag = ownerTag;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel == null) {
            String channelName = StringDecoder.decode(new byte[] { }, 128);
            channel = new NotificationChannel(EncodedStringDecoder.decodeString(new byte[] { }, 201), channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(EncodedStringDecoder.decodeString(new byte[] { }, 130));
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }

        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                builder = new Notification.Builder(context,
                        StringDecoder.decode(new byte[] { }, 71));
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }

        // The bitmap is looked up again only when a non-empty URL differs from the last one. If
        // nothing is cached for it, a bundled drawable is used.
        if (!TextUtils.isEmpty(icon) && !icon.equals(iconUrl)) {
            iconUrl = icon;
            largeIcon = DiskCache.getInstance().getBitmap(iconUrl);
        }
        if (largeIcon == null) {
            largeIcon = DiskCache.getInstance().getBitmap(iconUrl);
            if (largeIcon == null) {
                largeIcon = DrawableUtils.loadBitmap(context,
                        StringDecoder.decode(new byte[] { }, 120));
            }
            builder.setLargeIcon(largeIcon);
        }
        if (builder != null && notificationManager != null) {
            builder.setContentTitle(EncodedStringDecoder.decodeString(new byte[] { }, 201)
                    + (int) progress + StringDecoder.decode(new byte[] { }, 162));
            builder.setProgress(100, (int) progress, false);
            // Id 11 is the same id that cancelProgress removes, so each update replaces the
            // previous notification.
            notificationManager.notify(11, builder.build());
        }
    }

    /**
     * Clearing ownerTag lets the next download take over the notification.
     */
    public void cancelProgress() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        ownerTag = "";
    }
}
