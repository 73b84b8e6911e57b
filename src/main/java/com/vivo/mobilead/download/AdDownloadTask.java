/*
 * Tracks one ad app through download, install and installed states, shows each change on every
 * registered DownloadView and sends events through AdReporter. The int field status carries the
 * state: download callbacks write it through updateStatus, updateStatusText and tryStartDownload,
 * and handleAction reads it to turn a tap into a resume, a pause or a restart. Work against
 * DownloadManager runs on background threads, and view and toast changes are posted to the main
 * thread. Once the file checks out, startInstall launches the system installer and queues a check
 * after three seconds and a cleanup after ten minutes. beginDownload arms a 15-second retry, and a
 * task that ends removes itself from DownloadTaskRegistry by adId.
 */
package com.vivo.mobilead.download;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.file.UriUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads.Impl;
import com.vivo.mobilead.cache2.FileCacheManager;
import com.vivo.mobilead.manager.ActivityEventManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.unified.base.view.DownloadView;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdDownloadTask {
    /**
     * Holds the id returned by DownloadManager.start. pauseDownload and resumeDownload treat
     * values of 1 or less as unknown and look the id up again by appName and adId. restartDownload
     * treats -1 from that lookup as no existing entry.
     */
    private long downloadId;
    /**
     * Copy-on-write, so the loops posted to the main thread keep working while addView, removeView
     * or clear run on other threads. addView keeps the list free of duplicates.
     */
    private final CopyOnWriteArrayList<DownloadView> views = new CopyOnWriteArrayList();
    /**
     * Counts runs of timeoutCheck. cancelDownload sets it back to zero.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Starts at 1, the value isPending tests for and handleAction and postCleanup return to.
     * computeDisplayStatus overwrites it with the queried download state.
     */
    private int status = 1;
    /**
     * Set by handleAction to stop repeated taps from issuing another resume, pause or restart.
     * Only updateStatusText clears this flag and the next two.
     */
    private final AtomicBoolean resumeRequested;
    private final AtomicBoolean pauseRequested;
    private final AtomicBoolean restartRequested;
    /**
     * 0 means no install yet, 1 means startInstall launched the installer and 2 means
     * setInstalledState ran. computeDisplayStatus maps these to its results.
     */
    private int installType;
    /**
     * Defaults to 9, with actionArg defaulting to 1. handleAction overwrites both, and the report
     * methods send them.
     */
    private int actionCode;
    private int actionArg;
    /**
     * Once the first reportStart, reportError or reportClick call sets its flag, later calls skip
     * the report. The flags are volatile because different threads read them.
     */
    private volatile boolean startReported;
    private volatile boolean errorReported;
    private volatile boolean clickReported;
    /**
     * True when a file of the expected size was already cached at construction, or after
     * startInstall runs. checkInstallState relaunches the installer only while this is false.
     */
    private boolean alreadyCached;
    /**
     * Set by startInstall. checkInstallState, cancelScheduledChecks and the delayed check clear
     * it, and the last two send a state report only if it was still set.
     */
    private boolean installing;
    /**
     * Makes setInstalledState send its flag report once, until restartDownload enqueues a fresh
     * download and clears the flag.
     */
    private boolean installShown;
    private SafeRunnable timeoutCheck;
    /**
     * Built once so that removeCallbacks can later remove the same instances that scheduleChecks
     * queued.
     */
    private final Runnable periodicTask;
    private final Runnable delayedTask;
    private AdModel adModel;
    private String appName;
    private String iconUrl;
    private String appLink;
    private String adId;
    private String sourceId;

    /**
     * Copies name, icon, link and adId from the model's app info and marks the task as cached when
     * the file for adId already has the expected size. sourceId is generated only when the model
     * is non-null.
     */
    public AdDownloadTask(AdModel model) {
        new AtomicBoolean(false);
        this.resumeRequested = new AtomicBoolean(false);
        this.pauseRequested = new AtomicBoolean(false);
        this.restartRequested = new AtomicBoolean(false);
        this.installType = 0;
        this.actionCode = 9;
        this.actionArg = 1;
        this.startReported = false;
        this.errorReported = false;
        this.clickReported = false;
        this.alreadyCached = false;
        this.installing = false;
        this.installShown = false;
        // Retries starting the download up to four times, then gives up and resets the task.
        this.timeoutCheck = new SafeRunnable() {
            public void safelyRun() {
                // The counter is incremented before the comparison, so runs one through four
                // enqueue a new download. The fifth run since cancelDownload last reset the
                // counter gives up.
                if (AdDownloadTask.this.retryCount.incrementAndGet() <= 4) {
                    AdDownloadTask.this.postStartDownload();
                } else {
                    ThreadManager.runOnMainThread(new SafeRunnable() {
                        public void safelyRun() {
                            for (DownloadView view : AdDownloadTask.this.views) {
                                view.setInstallText(StringDecoder.decode(new byte[]{}, 201));
                            }

                            AdDownloadTask.this.showMessage(AdDownloadTask.this.appLink);
                        }
                    });
                    AdDownloadTask.this.status = 1;
                    AdDownloadTask.this.cancelDownload();
                    AdDownloadTask.this.views.clear();
                    DownloadTaskRegistry.getInstance().remove(AdDownloadTask.this.adId);
                }

            }
        };
        // Each check holds the task through a WeakReference, so a queued check does not keep the
        // task reachable. If the task has been collected, the check does nothing.
        this.periodicTask = new AdDownloadTask.PeriodicCheckTask(this);
        this.delayedTask = new AdDownloadTask.DelayedCheckTask(this);
        if (model != null) {
            this.adModel = model;
            AdAppInfo appInfo = model.getAppInfo();
            if (appInfo != null) {
                this.appName = appInfo.getAppName();
                this.iconUrl = appInfo.getIconUrl();
                this.appLink = appInfo.getAppLink();
                this.adId = appInfo.getAdId();
                long fileSize = appInfo.getFileSize();
                FileCacheManager cacheManager = FileCacheManager.getInstance();
                if (cacheManager.checkCache(AdManager2.getInstance().getContext(), this.adId, fileSize)) {
                    this.alreadyCached = true;
                }
            }

            // One id per task, passed with the status, action, click, error and resume reports.
            this.sourceId = IdGenerator.generate();
        }

    }

    /**
     * Unlike the constructor, leaves adId, sourceId and alreadyCached unchanged, and ignores a
     * model that has no app info.
     */
    public void updateAdModel(AdModel model) {
        if (model != null) {
            AdAppInfo appInfo = model.getAppInfo();
            if (appInfo != null) {
                this.adModel = model;
                this.appName = appInfo.getAppName();
                this.iconUrl = appInfo.getIconUrl();
                this.appLink = appInfo.getAppLink();
            }
        }
    }

    /**
     * Null views and views already present are ignored.
     */
    public void addView(DownloadView view) {
        if (view != null) {
            if (!this.views.contains(view)) {
                this.views.add(view);
            }
        }
    }

    public void removeView(DownloadView view) {
        if (view != null) {
            this.views.remove(view);
        }
    }

    public boolean isPending() {
        return this.status == 1;
    }

    /**
     * True when the task is idle (status 1), paused or finished successfully.
     */
    public boolean isInactive() {
        return this.status == 1 || Impl.isStatusPause(this.status) || Impl.isStatusSuccess(this.status);
    }

    /**
     * Ignored while the current status counts as paused. Only updateStatusText, which writes
     * unconditionally, moves the task out of pause.
     */
    public void updateStatus(int newStatus) {
        if (!Impl.isStatusPause(this.status)) {
            this.status = newStatus;
            ThreadManager.runOnMainThread(new SafeRunnable() {
                public void safelyRun() {
                    for (DownloadView view : AdDownloadTask.this.views) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 135));
                    }

                }
            });
            AdReporter.reportStatusChange(this.adModel, this.sourceId);
        }
    }

    /**
     * Clears all three request guards so the next tap in handleAction acts again. The posted text
     * depends on the status: 192 gets one text, a paused status another, and any other value
     * leaves the views unchanged.
     */
    public void updateStatusText(int newStatus) {
        this.restartRequested.set(false);
        this.resumeRequested.set(false);
        this.pauseRequested.set(false);
        this.status = newStatus;
        ThreadManager.runOnMainThread(new SafeRunnable() {
            public void safelyRun() {
                if (newStatus == 192) {
                    for (DownloadView view : AdDownloadTask.this.views) {
                        view.setInstallText(EncodedStringDecoder.decodeString(new byte[]{}, 54));
                    }
                } else if (Impl.isStatusPause(AdDownloadTask.this.status)) {
                    for (DownloadView view : AdDownloadTask.this.views) {
                        view.setInstallText(EncodedStringDecoder.decodeString(new byte[]{}, 140));
                    }
                }

            }
        });
    }

    /**
     * The percentage is integer division of current times 100 by total. For example, 512 of 2048
     * gives 25. A total of zero or less skips the notifier so nothing divides by zero. Views
     * already showing one particular text keep it.
     */
    public void updateProgress(final long current, final long total) {
        ThreadManager.runOnMainThread(new SafeRunnable() {
            public void safelyRun() {
                CharSequence text;
                for (DownloadView view : AdDownloadTask.this.views) {
                    text = view.getText();
                    if (!EncodedStringDecoder.decodeString(new byte[]{}, 83).equals(text.toString())) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 166));
                    }
                }

                if (total > 0L) {
                    ProgressNotifier.getInstance().updateProgress(current * 100L / total, AdDownloadTask.this.iconUrl, AdDownloadTask.this.adId);
                }

            }
        });
    }

    /**
     * Prefixes a fixed text to the message. Nothing is shown when the message is empty or no
     * context is available.
     */
    public void showToast(String message) {
        Context context = AdManager2.getInstance().getContext();
        if (!TextUtils.isEmpty(message) && context != null) {
            Toast.makeText(context, EncodedStringDecoder.decodeString(new byte[]{}, 210) + message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Appends a fixed text to the link. Nothing is shown when the link is empty or no context is
     * available.
     */
    public void showMessage(String link) {
        Context context = AdManager2.getInstance().getContext();
        if (!TextUtils.isEmpty(link) && context != null) {
            Toast.makeText(context, link + EncodedStringDecoder.decodeString(new byte[]{}, 139), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Checks the file at filePath against the expected size and then records the cache for adId.
     * If either step fails, it calls beginDownload(495) and returns false. When there is no model
     * or app info, the check is skipped and the method goes straight to success.
     */
    public boolean tryStartDownload(int newStatus, String filePath) {
        if (this.adModel != null) {
            AdAppInfo appInfo = this.adModel.getAppInfo();
            if (appInfo != null) {
                long fileSize = appInfo.getFileSize();
                FileCacheManager cacheManager = FileCacheManager.getInstance();
                // Because of short-circuit evaluation, saveCache runs only after verifyCache
                // succeeds.
                if (!cacheManager.verifyCache(AdManager2.getInstance().getContext(), filePath, fileSize)
                        || !FileCacheManager.getInstance().saveCache(AdManager2.getInstance().getContext(), this.adId, fileSize)) {
                    this.beginDownload(495);
                    return false;
                }
            }
        }

        this.status = newStatus;
        // The installer is launched only while the app is in the foreground. Otherwise
        // alreadyCached stays as it was, so checkInstallState can launch it later.
        if (ActivityEventManager.getInstance().isForeground()) {
            this.startInstall();
        }

        // Also resets retryCount and clears the progress notification.
        this.cancelDownload();
        return true;
    }

    /**
     * True only when the cached file for adId has the expected size and the given status counts as
     * success. pauseDownload and resumeDownload do nothing in that case.
     */
    public boolean isInstalled(int status) {
        boolean localCacheExists = false;
        if (this.adModel != null && this.adModel.getAppInfo() != null) {
            AdAppInfo appInfo = this.adModel.getAppInfo();
            localCacheExists = FileCacheManager.getInstance().checkCache(AdManager2.getInstance().getContext(), this.adId, appInfo.getFileSize());
        }

        return localCacheExists && Impl.isStatusSuccess(status);
    }

    /**
     * Chooses an action from the current status. A paused task is resumed, a running one is paused
     * unless actionCode is 14, an error only changes the view text, and any other status restarts
     * the download with status reset to 1. Each action is skipped while its guard flag is set.
     */
    public void handleAction(int actionCode, int actionArg) {
        if (Impl.isStatusPause(this.status)) {
            if (!this.resumeRequested.get()) {
                this.resumeRequested.set(true);
                this.actionCode = actionCode;
                this.resumeDownload();
            }
        } else if (Impl.isDownloading(this.status)) {
            if (actionCode != 14 && !this.pauseRequested.get()) {
                this.pauseRequested.set(true);
                this.pauseDownload();
            }
        } else if (Impl.isStatusError(this.status)) {
            ThreadManager.runOnMainThread(new Runnable() {
                public void run() {
                    for (DownloadView view : AdDownloadTask.this.views) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 47));
                    }

                }
            });
        } else if (!this.restartRequested.get()) {
            this.status = 1;
            this.restartRequested.set(true);
            this.actionCode = actionCode;
            this.restartDownload();
            this.actionArg = actionArg;
        }

    }

    /**
     * Sets status to 200, updates the views, sends the install report and marks the installer as
     * launched (installType 1, installing true) before starting the installer.
     */
    public void startInstall() {
        try {
            this.status = 200;
            Context context = AdManager2.getInstance().getContext();
            String resPath = DownloadUtils.getDownloadPath(context, this.adId);
            ThreadManager.runOnMainThread(new SafeRunnable() {
                public void safelyRun() {
                    for (DownloadView view : AdDownloadTask.this.views) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 234));
                    }

                }
            });
            AdReporter.reportInstall(this.adModel);
            this.installType = 1;
            this.installing = true;
            // On API 24 and up, a plain file URI passed to another app can fail, so a content URI
            // from UriUtils is used there.
            if (Build.VERSION.SDK_INT >= 24) {
                this.installApkWithUri(AdManager2.getInstance().getContext(), resPath);
            } else {
                this.installApkLegacy(context, resPath);
            }

            // Queues the three-second and ten-minute checks only after the installer activity has
            // been started.
            this.scheduleChecks();
            this.alreadyCached = true;
        } catch (Exception e) {
        }

    }

    /**
     * Clears installing. If the package for adId is installed, the task switches to the installed
     * state. Otherwise it relaunches the installer only when the cached file exists and no install
     * has run since the task found the file.
     */
    public void checkInstallState() {
        this.installing = false;
        if (PackageUtils.isInstalled(AdManager2.getInstance().getContext(), this.adId)) {
            this.setInstalledState();
        } else {
            if (this.adModel != null && this.adModel.getAppInfo() != null) {
                AdAppInfo appInfo = this.adModel.getAppInfo();
                FileCacheManager cacheManager = FileCacheManager.getInstance();
                if (cacheManager.checkCache(AdManager2.getInstance().getContext(), this.adId, appInfo.getFileSize()) && !this.alreadyCached) {
                    this.startInstall();
                }
            }

        }
    }

    /**
     * Resets the view text and the progress notification, cancels downloads for adId, and arms
     * timeoutCheck to run after 15 seconds.
     */
    public void beginDownload(int status) {
        this.status = status;
        ThreadManager.runOnMainThread(new SafeRunnable() {
            public void safelyRun() {
                for (DownloadView view : AdDownloadTask.this.views) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 96));
                }

                ProgressNotifier.getInstance().cancelProgress();
            }
        });
        DownloadUtils.cancelDownloadsByUrl(this.adId);
        ThreadManager.postDelayed(this.timeoutCheck, 15000L);
    }

    /**
     * Returns to no-install state, reports flag 0, then detaches all views and drops the registry
     * entry.
     */
    private void resetDownload() {
        this.installType = 0;
        ThreadManager.runOnMainThread(new SafeRunnable() {
            public void safelyRun() {
                for (DownloadView view : AdDownloadTask.this.views) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 48));
                }

            }
        });
        AdReporter.reportFlag(this.adModel, 0);
        this.views.clear();
        DownloadTaskRegistry.getInstance().remove(this.adId);
    }

    /**
     * Marks the task installed (installType 2), reports flag 1 at most once per download, then
     * detaches all views and drops the registry entry.
     */
    private void setInstalledState() {
        ThreadManager.runOnMainThread(new SafeRunnable() {
            public void safelyRun() {
                for (DownloadView view : AdDownloadTask.this.views) {
                    view.setInstallText(EncodedStringDecoder.decodeString(new byte[]{}, 3));
                }

            }
        });
        if (!this.installShown) {
            this.installShown = true;
            AdReporter.reportFlag(this.adModel, 1);
        }

        this.installType = 2;
        this.views.clear();
        DownloadTaskRegistry.getInstance().remove(this.adId);
    }

    /**
     * Runs enqueueDownload on a background thread so the DownloadManager call stays off the
     * caller's thread.
     */
    public void postStartDownload() {
        ThreadManager.runAsync(new SafeRunnable() {
            public void safelyRun() {
                AdDownloadTask.this.enqueueDownload();
            }
        });
    }

    /**
     * Does nothing when isInstalled is true. Otherwise it looks the id up again if it is unknown,
     * then pauses the download on a background thread.
     */
    public void pauseDownload() {
        if (!this.isInstalled(this.status)) {
            ThreadManager.runAsync(new SafeRunnable() {
                public void safelyRun() {
                    if (AdDownloadTask.this.downloadId <= 1L) {
                        AdDownloadTask.this.downloadId = DownloadUtils.findDownloadId(AdDownloadTask.this.appName, AdDownloadTask.this.adId);
                    }

                    DownloadManager.getInstance().pause(AdDownloadTask.this.downloadId);
                }
            });
        }
    }

    public void resumeDownload() {
        if (!this.isInstalled(this.status)) {
            ThreadManager.runAsync(new SafeRunnable() {
                public void safelyRun() {
                    if (AdDownloadTask.this.downloadId <= 1L) {
                        AdDownloadTask.this.downloadId = DownloadUtils.findDownloadId(AdDownloadTask.this.appName, AdDownloadTask.this.adId);
                    }

                    DownloadManager.getInstance().resume(AdDownloadTask.this.downloadId);
                }
            });
            // Sent immediately on the calling thread, without waiting for the background resume to
            // run.
            AdReporter.reportResume(this.adModel, this.actionCode, this.sourceId);
        }
    }

    /**
     * Resets the retry counter, cancels the stored download id on a background thread and clears
     * the progress notification on the main thread.
     */
    public void cancelDownload() {
        this.retryCount.set(0);
        ThreadManager.runAsync(new SafeRunnable() {
            public void safelyRun() {
                DownloadManager.getInstance().cancel(AdDownloadTask.this.downloadId);
            }
        });
        ThreadManager.runOnMainThread(new SafeRunnable() {
            public void safelyRun() {
                ProgressNotifier.getInstance().cancelProgress();
            }
        });
    }

    public void reportStart() {
        if (!this.startReported) {
            this.startReported = true;
            AdReporter.reportAction(this.adModel, this.actionCode, this.actionArg, this.sourceId);
        }
    }

    public void reportClick() {
        if (!this.clickReported) {
            this.clickReported = true;
            AdReporter.reportStatus(this.adModel, 1, -1, this.sourceId);
        }
    }

    public void reportError(int code) {
        if (!this.errorReported) {
            this.errorReported = true;
            AdReporter.reportStatus(this.adModel, 0, code, this.sourceId);
        }
    }

    /**
     * Fills five entries: the app name, a fixed key and value pair, a file name encoded from adId,
     * the number 3 and adId. DownloadManager.start returns the id, which is stored for pause,
     * resume and cancel.
     */
    private void enqueueDownload() {
        try {
            ContentValues values = new ContentValues();
            String key = EncodedStringDecoder.decodeString(new byte[]{}, 31);
            values.put(key, this.appName);
            values.put(EncodedStringDecoder.decodeString(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 31));
            values.put(StringDecoder.decode(new byte[]{}, 134), DownloadUtils.encodeFileName(this.adId));
            values.put(StringDecoder.decode(new byte[]{}, 58), 3);
            values.put(StringDecoder.decode(new byte[]{}, 171), this.adId);
            this.downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }

    }

    /**
     * Refreshes status from the download query. A cached file decides the result by installType
     * alone, so installType 1 with the file present gives 6 whatever was queried. Otherwise
     * success maps through installType, where a value outside 0 to 2 gives 1. Error gives 5, pause
     * gives 2, 190 gives 8, a running download gives 3 and anything else gives 1.
     */
    public int computeDisplayStatus() {
        this.status = DownloadUtils.queryDownloadState(this.adId);
        if (this.adModel != null && this.adModel.getAppInfo() != null) {
            AdAppInfo appInfo = this.adModel.getAppInfo();
            boolean localCacheExists = FileCacheManager.getInstance().checkCache(AdManager2.getInstance().getContext(), this.adId, appInfo.getFileSize());
            if (localCacheExists) {
                return this.installType == 2 ? 7 : (this.installType == 1 ? 6 : 4);
            }
        }

        if (Impl.isStatusSuccess(this.status)) {
            return this.installType == 2 ? 7 : (this.installType == 1 ? 6 : (this.installType == 0 ? 4 : 1));
        } else if (Impl.isStatusError(this.status)) {
            return 5;
        } else if (Impl.isStatusPause(this.status)) {
            return 2;
        } else if (this.status == 190) {
            return 8;
        } else {
            return Impl.isDownloading(this.status) ? 3 : 1;
        }
    }

    private void scheduleChecks() {
        // The delayed check runs after three seconds and the cleanup after 600000 ms, which is ten
        // minutes.
        ThreadManager.runAsyncDelayed(this.delayedTask, 3000L);
        ThreadManager.runAsyncDelayed(this.periodicTask, 600000L);
    }

    /**
     * Acts only while installing. It removes just the three-second check, so the ten-minute
     * cleanup stays queued, and it reports state 1.
     */
    public void cancelScheduledChecks() {
        if (this.installing) {
            this.installing = false;
            ThreadManager.removeCallbacks(this.delayedTask);
            AdReporter.reportState(this.adModel, 1);
        }

    }

    /**
     * On a background thread, looks for an existing entry by appName and adId. If one is found, it
     * resumes that download and shows the 192 text. Otherwise it clears installShown, enqueues a
     * new download and shows a toast on the main thread.
     */
    public void restartDownload() {
        ThreadManager.runAsync(new SafeRunnable() {
            public void safelyRun() {
                AdDownloadTask.this.downloadId = DownloadUtils.findDownloadId(AdDownloadTask.this.appName, AdDownloadTask.this.adId);
                if (AdDownloadTask.this.downloadId != -1L) {
                    AdDownloadTask.this.resumeDownload();
                    AdDownloadTask.this.updateStatusText(192);
                } else {
                    AdDownloadTask.this.installShown = false;
                    AdDownloadTask.this.enqueueDownload();
                    ThreadManager.runOnMainThread(new Runnable() {
                        public void run() {
                            AdDownloadTask.this.showToast(AdDownloadTask.this.appLink);
                        }
                    });
                }

            }
        });
    }

    private void installApkLegacy(Context context, String apkPath) {
        Intent intent = new Intent(EncodedStringDecoder.decodeString(new byte[]{}, 98));
        // The URI is a fixed prefix followed by the raw path.
        intent.setDataAndType(Uri.parse(EncodedStringDecoder.decodeString(new byte[]{}, 54) + apkPath), EncodedStringDecoder.decodeString(new byte[]{}, 246));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void installApkWithUri(Context context, String apkPath) {
        // The provider authority is the app's package name plus a fixed suffix.
        Uri apkUri = UriUtils.getFileUri(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 76), new File(apkPath));
        Intent intent = new Intent(EncodedStringDecoder.decodeString(new byte[]{}, 151));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants read access so the installer can open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, EncodedStringDecoder.decodeString(new byte[]{}, 81));
        context.startActivity(intent);
    }

    /**
     * Runs when the three-second check fires. It reports state 0 only if installing was still set,
     * so it never reports after checkInstallState or cancelScheduledChecks has cleared the flag.
     */
    private void unscheduleTask(AdDownloadTask.DelayedCheckTask task) {
        ThreadManager.removeCallbacks(task);
        if (this.installing) {
            this.installing = false;
            AdReporter.reportState(this.adModel, 0);
        }
    }

    /**
     * Runs when the ten-minute check fires. If the package is installed, status becomes 200 and
     * the installed state is set. Otherwise status returns to 1 and the task resets. Either way
     * the task leaves the registry.
     */
    private void postCleanup(Runnable task) {
        ThreadManager.removeCallbacks(task);
        if (PackageUtils.isInstalled(AdManager2.getInstance().getContext(), this.adId)) {
            this.status = 200;
            this.setInstalledState();
        } else {
            this.status = 1;
            this.resetDownload();
        }

    }

    /**
     * Hands itself to unscheduleTask so that removeCallbacks removes this exact instance.
     */
    public static class DelayedCheckTask extends SafeRunnable {
        private WeakReference<AdDownloadTask> task;

        public DelayedCheckTask(AdDownloadTask task) {
            this.task = new WeakReference(task);
        }

        public void safelyRun() {
            AdDownloadTask task = this.task.get();
            if (task != null) {
                task.unscheduleTask(this);
            }

        }
    }

    /**
     * Hands itself to postCleanup, which removes this instance and then settles the final state.
     */
    public static class PeriodicCheckTask extends SafeRunnable {
        private WeakReference<AdDownloadTask> task;

        public PeriodicCheckTask(AdDownloadTask task) {
            this.task = new WeakReference(task);
        }

        public void safelyRun() {
            AdDownloadTask task = this.task.get();
            if (task != null) {
                task.postCleanup(this);
            }

        }
    }
}
