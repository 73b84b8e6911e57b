/*
 * Sends the receiver a broadcast carrying a download URL. It checks that the URL's record is
 * dropped from the download store and that the posted notification is cancelled. With the file
 * type read as something other than 1, no activity is started.
 */
package com.app.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import core.platform.base.support.records.DownloadRecords;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileActionReceiverTest {
    @Test
    public void cancelsTheNotificationAndDropsTheRecordButTheTypeSharesTheUrlsHiddenKey() throws Exception {
        Application c = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1/f.apk";
        DownloadRecords records = DownloadRecords.getInstance(c);
        // The record maps the URL to a local file path; commit writes it before the broadcast is
        // sent.
        records.prefs.edit().putString(url, new File(c.getCacheDir(), "f.apk").getPath()).commit();
        NotificationManager nm = c.getSystemService(NotificationManager.class);
        nm.notify(0, new Notification.Builder(c, "d").setSmallIcon(android.R.drawable.stat_sys_download_done).build());
        c.sendBroadcast(new Intent("").setClass(c, FileActionReceiver.class).putExtra("", url));
        // Idling the main looper delivers the broadcast; the record's removal can finish later, so
        // the loop polls for up to 200 × 10 ms = 2 s.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && records.prefs.contains(url); i++) {
            Thread.sleep(10);
        }
        assertFalse(records.prefs.contains(url));
        // Notification id 0 was the only one posted, so a count of 0 means it was cancelled.
        assertEquals(0, shadowOf(nm).size());
        // the file type is read from the url's key: not 1, so the file is not opened
        assertNull(shadowOf(c).getNextStartedActivity());
    }
}
