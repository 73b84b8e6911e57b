/*
 * Builds file paths for ad downloads and manages the download manager's tasks and files through
 * static helpers. init2 must run first: it sets up the download manager and notifier, then pauses
 * every task and deletes stale ones and orphaned cache files. Paths come from getDownloadPath,
 * which stores files under a Base64-encoded name, or from getPlainDownloadPath, which keeps the
 * raw name. findDownloadId and cancelDownloadsByUrl find tasks by URL. isFileComplete and
 * isPlainFileComplete check a finished file's size against an expected size. queryDownloadState
 * and toInternalStatus read a task's provider status and map it to the module's own codes.
 */
package com.vivo.mobilead.download;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.FileCacheManager;
import com.vivo.mobilead.manager.AdManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {

    /**
     * Returns "" for a null context or empty name; otherwise the file goes under a cache
     * subdirectory with its name passed through encodeFileName.
     */
    public static String getDownloadPath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }

        String path = context.getCacheDir() + EncodedStringDecoder.decodeString(new byte[] { }, 173)
                + encodeFileName(fileName);

        // Below Android N (API 24) the external storage root is used instead. If building that
        // path throws, the cache-directory path is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                String pcPath = String.valueOf(Environment.getExternalStorageDirectory().getPath()) +
                        EncodedStringDecoder.decodeString(new byte[] { }, 12) +
                        EncodedStringDecoder.decodeString(new byte[] { }, 169)
                        + encodeFileName(fileName);
                path = pcPath;
            } catch (Exception e) {
            }
        }
        return path;
    }

    /**
     * Any exception aborts the remaining steps silently. Pausing, stale cleanup and cache loading
     * need DownloadManager.init to have run, so their order must stay.
     */
    public static void init2(Context context) {
        try {
            BaseLib.init(context,
                    EncodedStringDecoder.decodeString(new byte[] { }, 52));
            ProgressNotifier.getInstance().init(context);
            String dirPath = context.getCacheDir() + EncodedStringDecoder.decodeString(new byte[] { }, 209);

            // The manager runs one download at a time and does not start tasks on its own. It
            // reports progress at most every 500 ms and allows downloads over mobile data.
            DownloadConfig config = new DownloadConfig.Builder(dirPath)
                    .setAllowDownloadInMobile(true)
                    .setAutoStartDownload(false)
                    .setConcurrentNum(1)
                    .setDetect(true)
                    .setDownloadProgressGapMs(500)
                    .setCoreSize(3)
                    .setDataReportListener(ReportListeners.REPORT_LISTENER)
                    .build();
            DownloadManager.getInstance().init(config);
            pauseAllDownloads();
            // Cleanup uses the context held by AdManager2, not the context passed in here.
            deleteStaleFiles(AdManager2.getInstance().getContext());
            FileCacheManager.getInstance().loadCache(context);
        } catch (Exception e) {

        }
    }

    /**
     * Every task whose stored URL matches is cancelled. Both its file and the suffixed variant of
     * that file are deleted, so no partial data is left behind.
     */
    public static void cancelDownloadsByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            DownloadManager manager = DownloadManager.getInstance();
            String where = StringDecoder.decode(new byte[] { }, 29);
            String[] whereArgs = new String[]{url};
            List<DownloadInfo> downloadInfos = manager.queryDownloads(where, whereArgs, null);

            if (downloadInfos != null && downloadInfos.size() > 0) {

                for (DownloadInfo downloadInfo : downloadInfos) {

                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFile(downloadInfo.getFileName()
                            + StringDecoder.decode(new byte[] { }, 153));
                    deleteFile(downloadInfo.getFileName());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same layout as getDownloadPath, but the file name is appended unencoded.
     */
    public static String getPlainDownloadPath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }

        String path = context.getCacheDir() + StringDecoder.decode(new byte[] { }, 30)
                + fileName;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                String pcPath = String.valueOf(Environment.getExternalStorageDirectory().getPath()) +
                        StringDecoder.decode(new byte[] { }, 86) +
                        StringDecoder.decode(new byte[] { }, 76) + fileName;
                path = pcPath;
            } catch (Exception e) {
            }
        }
        return path;
    }

    /**
     * Returns the Base64 (no line wrapping) text of the name's default-charset bytes plus a fixed
     * suffix. A null name throws inside the try, so the preset fallback string is returned
     * instead.
     */
    public static String encodeFileName(String str) {
        String encodeFileNamed = StringDecoder.decode(new byte[] { }, 54);
        try {
            encodeFileNamed = new String(Base64.encode(str.getBytes(), Base64.NO_WRAP),
                    EncodedStringDecoder.decodeString(new byte[] { }, 241));
            encodeFileNamed += EncodedStringDecoder.decodeString(new byte[] { }, 151);
        } catch (Exception e) {
        }
        return encodeFileNamed;
    }

    // Sizes are compared in KB with a tolerance of 10 KB either way
    public static boolean isPlainFileComplete(Context context, String path, long size) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            // Integer division truncates to whole KB. For size 500, lengths of 491 to 509 KB pass
            // and 510 KB fails, because both bounds are strict.
            long fileSize = file.length() / 1024;
            if (fileSize > size - 10 && fileSize < size + 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the name through getDownloadPath, so the name must be the raw, unencoded one. A
     * missing file has length 0 and fails the exists check.
     */
    public static boolean isFileComplete(Context context, String fileName, long size) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return false;
        }
        String path = getDownloadPath(context, fileName);
        File file = new File(path);
        long fileSize = file.length() / 1024;
        if (file.exists() && fileSize > size - 10 && fileSize < size + 10) {
            return true;
        }
        return false;
    }

    public static long findDownloadId(String url, String fileName) {
        if (TextUtils.isEmpty(url)) {
            return -1L;
        }
        try {
            DownloadManager manager = DownloadManager.getInstance();
            String[] whereArgs = new String[]{url};
            List<DownloadInfo> downloadInfos = manager.queryDownloads(Downloads.Impl.COLUMN_URI + "=?", whereArgs, null);

            if (downloadInfos != null && downloadInfos.size() > 0) {

                for (DownloadInfo downloadInfo : downloadInfos) {

                    // A task matches when its hint equals the encoded name, with or without the
                    // extra suffix. The first match wins. The result is -1 for an empty URL, when
                    // nothing matches, or on any error.
                    if (encodeFileName(fileName).equals(downloadInfo.getHint()) ||
                            (encodeFileName(fileName) + StringDecoder.decode(new byte[] { }, 107)).equals(downloadInfo.getHint())) {
                        return downloadInfo.getId();
                    }
                }
            }
        } catch (Exception e) {

        }
        return -1L;
    }

    /**
     * Reads column 0 of the first row whose selection matches downloadId. It returns 1 when no row
     * is found or the query throws, and the cursor is always closed.
     */
    public static int queryDownloadState(String downloadId) {
        int state = 1;
        Cursor cursor = null;
        try {
            ContentResolver resolver = AdManager2.getInstance().getContext().getContentResolver();
            Uri uri = Downloads.Impl.CONTENT_URI;
            String[] columns = { };
            String selection = EncodedStringDecoder.decodeString(new byte[] { }, 196);
            String[] selectionArgs = new String[] { downloadId };
            cursor = resolver.query(uri, columns, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                state = cursor.getInt(0);
                return state;
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return state;
    }

    /**
     * Checks run in this order, so a status that satisfies more than one predicate takes the first
     * branch: success gives 4, error 5, pause 2, raw 190 gives 8, downloading 3, and anything else
     * 1.
     */
    public static int toInternalStatus(int queryStatus) {
        int status = 0;
        if (Downloads.Impl.isStatusSuccess(queryStatus)) {
            status = 4;
        } else if (Downloads.Impl.isStatusError(queryStatus)) {
            status = 5;
        } else if (Downloads.Impl.isStatusPause(queryStatus)) {
            status = 2;
        } else if (queryStatus == 190) {
            status = 8;
        } else if (Downloads.Impl.isDownloading(queryStatus)) {
            status = 3;
        } else {
            status = 1;
        }
        return status;
    }

    /**
     * Failures, including a missing file, are ignored.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File fileTemp = new File(path);
            fileTemp.delete();
        } catch (Exception e) {
        }
    }

    public static void pauseAllDownloads() {
        try {
            // A null selection returns every task, so all known downloads are paused, whatever
            // their state.
            List<DownloadInfo> infos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (infos == null) {
                return;
            }
            if (infos.size() > 0) {
                for (DownloadInfo downloadInfo : infos) {
                    DownloadManager.getInstance().pause(downloadInfo.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs in two passes. The first cancels old tasks and records the file names of the rest. The
     * second deletes every file in the cache download directory that is neither a kept name nor
     * that name plus a fixed suffix. The scan is skipped when there are no tasks at all.
     */
    public static void deleteStaleFiles(Context context) {
        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfos == null) {
                return;
            }
            if (downloadInfos.size() > 0) {
                List<String> saveFileNames = new ArrayList<>();
                for (DownloadInfo downloadInfo : downloadInfos) {
                    // Downloads untouched for more than two days are cancelled and removed
                    if (System.currentTimeMillis() - downloadInfo.getLastMod() > 60 * 60 * 24 * 2000) {
                        DownloadManager.getInstance().cancel(downloadInfo.getId());
                        deleteFile(downloadInfo.getFileName() +
                                EncodedStringDecoder.decodeString(new byte[] { }, 144));
                        deleteFile(downloadInfo.getFileName());
                    } else {
                        saveFileNames.add(downloadInfo.getFileName());
                    }
                }

                if (context != null) {
                    String path = context.getCacheDir() + StringDecoder.decode(new byte[] { }, 187);
                    File pathFile = new File(path);
                    File[] subFiles = pathFile.listFiles();
                    if (subFiles != null) {
                        // true when the file belongs to a download that is kept
                        boolean isDelete = false;
                        for (File subFile : subFiles) {
                            String path2 = subFile.getAbsolutePath();
                            for (String tmpPath : saveFileNames) {
                                if (TextUtils.isEmpty(tmpPath)) {
                                    continue;
                                }
                                if (tmpPath.equals(path2) ||
                                        (tmpPath + EncodedStringDecoder.decodeString(new byte[] { }, 84)).equals(path2)) {
                                    isDelete = true;
                                    break;
                                }
                            }
                            if (!isDelete) {
                                subFile.delete();
                            } else {
                                // Reset so the next file starts unmatched.
                                isDelete = false;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
