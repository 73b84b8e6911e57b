/*
 * Handles a download broadcast off the main thread by looking up the tracked file for the intent's
 * URL. For one specific action it may open that file, then cancels the tracker entry by
 * notification id and removes the URL from the download records.
 */
package com.app.receiver;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecoder.TextDecoder;
import core.platform.base.support.download.DownloadTracker;
import core.platform.base.support.records.DownloadRecords;
import app.util.FileOpenUtils;
import app.executor.TaskExecutor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class FileActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // onReceive returns at once, and the lookup, file opening and cleanup all run later on the
        // executor's thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String action = intent.getAction();
                String url = intent.getStringExtra(StringDecoder.decode(new byte[0], 61));
                // Defaults to -1 when the extra is missing, so only an explicit type of 1 opens
                // the file.
                int fileType = intent.getIntExtra(TextDecoder.decode(new byte[0], 154), -1);
                File targetFile = DownloadTracker.getInstance(context).findFile(url);

                // When the tracker has no file for the URL, nothing happens, and that includes the
                // records cleanup.
                if (targetFile != null) {
                    if (action.equals(TextDecoder.decode(new byte[0], 236))) {
                        int notificationId = intent.getIntExtra(StringDecoder.decode(new byte[0], 81), 0);
                        if (fileType == 1) {
                            FileOpenUtils.openFile(context, targetFile);
                        }
                        // Runs whether or not the file was opened.
                        DownloadTracker.getInstance(context).cancel(notificationId);
                        DownloadRecords.getInstance(context).remove(url);
                    }
                }
            }
        });
    }
}
