/*
 * Keeps a size-capped, time-limited cache of downloaded files, tracked in an insertion-ordered map
 * of entries that is mirrored into an append-only index file in the app cache directory. loadCache
 * replays the index into the map, creates the cache directory and trims. saveCache moves a
 * finished temp download to its final path and records the entry. trimCache deletes expired
 * entries and then evicts the oldest until the summed sizes fit the cap. Changes to the map and
 * the index run under the shared LOCK, while checkCache reads the map without it; until loadCache
 * or saveCache fills the map, checkCache finds nothing.
 */
package com.vivo.mobilead.cache2;

import app.util.crypto.StringDecoder.TextDecoder;
import app.util.crypto.StringDecoder;
import app.ads.core.util.FileUtils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.UrlKeyUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileCacheManager {

    /**
     * Cap in bytes on the summed sizes of unexpired entries (3 * 1024 * 1000 = 3,072,000 by
     * default); setMaxSizeKb replaces it.
     */
    private long maxTotalSize = 3 * 1024 * 1000L;
    /**
     * Entry lifetime in milliseconds, three days by default (259,200,000 ms); it is measured from
     * each entry's updateTime.
     */
    private long expireTime = 3 * 24 * 60 * 60 * 1000L;

    /**
     * Only meaningful inside trimCache, which rebuilds it from zero on each pass and resets it to
     * zero when it returns early.
     */
    private long totalSize;
    /**
     * Insertion order drives eviction, so the first-inserted key goes first; putting an existing
     * key again keeps its original position in the order.
     */
    private final LinkedHashMap<String, CacheEntry> entries;
    private static final byte[] LOCK = new byte[0];

    private FileCacheManager() {
        entries = new LinkedHashMap<>();
        Collections.synchronizedMap(entries);
    }

    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static FileCacheManager instance = new FileCacheManager();

    public static FileCacheManager getInstance() {
        return instance;
    }

    /**
     * Moves the temp download to its final path, trying a rename first and falling back to
     * copy-then-delete; it returns false when there is no temp file or any step throws.
     */
    private boolean backupFile(Context context, String url) {
        try {
            File tempFile = new File(getTempPath(context, url));
            File plainFile = new File(getFilePath(context, url));
            if (tempFile.exists()) {
                return tempFile.renameTo(plainFile)
                        || (FileUtils.copyStreamToFile(new FileInputStream(tempFile), plainFile) && tempFile.delete());
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Delegates the completeness check and removes the file when it fails, returning whether the
     * cached copy can be used.
     */
    public boolean verifyCache(Context context, String url, long size) {
        if (!DownloadUtils.isPlainFileComplete(context, url, size)) {
            DownloadUtils.deleteFile(url);
            return false;
        }
        return true;
    }
    /**
     * Rejects a null context, an empty URL or a non-positive size with false. Otherwise it trims
     * first, so this pass cannot evict the entry it is about to add.
     */
    public boolean saveCache(Context context, String sourceUrl, long size) {
        boolean saved = false;
        if (context != null && !TextUtils.isEmpty(sourceUrl) && size > 0) {
            String encryptedName = DownloadUtils.encodeFileName(sourceUrl);
            String cacheKey = UrlKeyUtils.toKey(sourceUrl);
            CacheEntry newEntry = newEntry(encryptedName, cacheKey, size);
            synchronized (LOCK) {
                trimCache(context);

                CacheEntry existingEntry = this.entries.get(cacheKey);
                if (existingEntry != null) {
                    // Sizes within tolerance, e.g. stored 1000 and new 1005, count as the same
                    // file: the entry is re-recorded and no temp file is moved.
                    if (isWithinTolerance(existingEntry.size, size)) {
                        putEntry(newEntry, StringDecoder.decode(new byte[]{}, 96), cacheKey, context);
                    } else {
                        // Sizes differ, so the old entry's change is logged to the index and its
                        // file deleted before the new temp file is moved into place.
                        existingEntry.status = StringDecoder.decode(new byte[]{}, 18);
                        existingEntry.updateTime = System.currentTimeMillis();
                        deleteFile(context, encryptedName);
                        appendEntry(context, existingEntry);
                        if (backupFile(context, sourceUrl)) {
                            putEntry(newEntry, TextDecoder.decode(new byte[]{}, 13), cacheKey, context);
                        } else {
                            // If the move fails, the old entry stays in the map with its changed
                            // status and no new entry is added.
                            return false;
                        }
                    }
                } else if (backupFile(context, sourceUrl)) {
                    putEntry(newEntry, StringDecoder.decode(new byte[]{}, 221), cacheKey, context);
                }else{
                    return false;
                }
                saved = true;
            }
        }
        return saved;
    }

    /**
     * Entries must be loaded before trimming so that trimCache sees what was persisted in earlier
     * runs; the concurrency limit is reset to 10 on every load.
     */
    public void loadCache(Context context) {
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        synchronized (LOCK) {
            loadEntries(context, this.entries);
            createCacheDir(context);
            trimCache(context);
        }
    }

    /**
     * Updates the map and appends to the index together, so replaying the index rebuilds the same
     * map.
     */
    private void putEntry(CacheEntry entry, String status, String key, Context context) {
        entry.status = status;
        this.entries.put(key, entry);
        appendEntry(context, entry);
    }

    /**
     * Values of zero or less fall back to one minute; 30 gives 1,800,000 ms.
     */
    public void setExpireMinutes(int minutes) {
        if (minutes <= 0) {
            this.expireTime = 60 * 1000L;
            return;
        }
        this.expireTime = minutes * 60 * 1000L;
    }

    /**
     * Builds the app cache directory plus the encoded name; below API 24 it tries external storage
     * instead and keeps the cache-dir path if that throws. It returns "" for a null context or an
     * empty URL.
     */
    private String getFilePath(Context context, String sourceUrl) {
        if (context != null && !TextUtils.isEmpty(sourceUrl)) {
            String filePath = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 4) + DownloadUtils.encodeFileName(sourceUrl);
            if (Build.VERSION.SDK_INT < 24) {
                try {
                    filePath = Environment.getExternalStorageDirectory().getPath()
                            + TextDecoder.decode(new byte[]{}, 162)
                            + StringDecoder.decode(new byte[]{}, 13)
                            + DownloadUtils.encodeFileName(sourceUrl);
                } catch (Exception ignored) {
                }
            }
            return filePath;
        }
        return "";
    }

    /**
     * Runs in two passes: first expiry plus size summing, then oldest-first eviction when the sum
     * is still over the cap.
     */
    private void trimCache(Context context) {
        CacheEntry value;
        if (this.entries != null && this.entries.size() != 0) {
            this.totalSize = 0;
            // drop expired entries and sum up the size of the rest
            Iterator<Map.Entry<String, CacheEntry>> expiredIterator = this.entries.entrySet().iterator();
            while (expiredIterator.hasNext()) {
                CacheEntry entry = expiredIterator.next().getValue();
                if (entry != null) {
                    // An expired entry leaves the map only if its file is deleted; otherwise it
                    // stays and is not counted toward totalSize.
                    if (System.currentTimeMillis() - entry.updateTime > this.expireTime) {
                        if (deleteFile(context, entry.fileName)) {
                            entry.status = StringDecoder.decode(new byte[]{}, 150);
                            entry.updateTime = System.currentTimeMillis();
                            appendEntry(context, entry);
                            expiredIterator.remove();
                        }
                    } else {
                        this.totalSize += entry.size;
                    }
                }
            }
            int size = entries.size();
            // Nothing is evicted when the total fits or at most one entry remains. For example,
            // with a cap of 3,072,000 and entries of 2,000,000 then 1,500,000, the total of
            // 3,500,000 is over the cap, so the first entry is evicted and the remaining 1,500,000
            // fits.
            if (this.totalSize <= this.maxTotalSize || size <= 1) {
                this.totalSize = 0;
                return;
            }
            // evict oldest entries until the total fits or only one is left
            Iterator<Map.Entry<String, CacheEntry>> iterator = this.entries.entrySet().iterator();
            while (iterator.hasNext()) {
                value = iterator.next().getValue();
                // An entry whose file cannot be deleted is skipped and kept.
                if (value != null && deleteFile(context, value.fileName)) {
                    iterator.remove();
                    --size;
                    value.updateTime = System.currentTimeMillis();
                    value.status = TextDecoder.decode(new byte[]{}, 241);
                    appendEntry(context, value);
                    this.totalSize -= value.size;
                    if (this.totalSize <= this.maxTotalSize) {
                        return;
                    }
                    // Eviction stops at one remaining entry even if that entry alone exceeds the
                    // cap.
                    if (size == 1) {
                        return;
                    }
                }
            }
            return;
        }
    }

    /**
     * Requires both a map entry of matching size, within tolerance, and a complete file on disk.
     */
    public boolean checkCache(Context context, String url, long size) {
        String cacheKey = UrlKeyUtils.toKey(url);
        CacheEntry entry = this.entries.get(cacheKey);
        if (entry != null && isWithinTolerance(entry.size, size)) {
            return DownloadUtils.isFileComplete(context, url, size);
        }
        return false;
    }

    /**
     * Resolves the file through the download helper's plain path for that name; it returns false
     * if the delete throws or fails.
     */
    private boolean deleteFile(Context context, String filename) {
        File file = new File(DownloadUtils.getPlainDownloadPath(context, filename));
        try {
            return file.delete();
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Returns true when the index already exists or was just created.
     */
    private boolean createIndexFile(Context context) {
        if (context == null) {
            return false;
        }
        File file = new File(getIndexPath(context));
        if (file.exists()) {
            return true;
        }
        try {
            return file.createNewFile();
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * A negative value gives a 1024-byte cap; 500 gives 512,000 bytes. Zero is accepted, so
     * trimming then evicts down to a single entry.
     */
    public void setMaxSizeKb(int maxSize) {
        if (maxSize < 0) {
            this.maxTotalSize = 1024L;
            return;
        }
        this.maxTotalSize = maxSize * 1024L;
    }

    /**
     * Status is left unset here; callers fill it in through putEntry.
     */
    private CacheEntry newEntry(String filename, String url, long size) {
        CacheEntry entry = new CacheEntry();
        entry.fileName = filename;
        entry.key = url;
        entry.size = size;
        entry.updateTime = System.currentTimeMillis();
        return entry;
    }

    /**
     * mkdirs reports false when the directory already exists, so a false result here does not mean
     * the directory is missing.
     */
    private boolean createCacheDir(Context context) {
        if (context == null) {
            return false;
        }
        String str = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 31);
        if (Build.VERSION.SDK_INT < 24) {
            str = "";
            try {
                str = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 180) + StringDecoder.decode(new byte[]{}, 64);
            } catch (Exception ignored) {
            }
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        File file = new File(str);
        try {
            return file.mkdirs();
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Clamps to the range 1..50, so 0 becomes 1 and 80 becomes 50.
     */
    public void setMaxConcurrentDownloads(int maxConcurrentDownloads) {
        if (maxConcurrentDownloads < 1) {
            maxConcurrentDownloads = 1;
        }
        if (maxConcurrentDownloads > 50) {
            maxConcurrentDownloads = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(maxConcurrentDownloads);
    }

    /**
     * Unlike getFilePath, the temp path always stays under the app cache directory, whatever the
     * API level.
     */
    private String getTempPath(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            return context.getCacheDir() + StringDecoder.decode(new byte[]{}, 53) + DownloadUtils.encodeFileName(url);
        }
        return "";
    }

    private String getIndexPath(@NonNull Context context) {
        return context.getCacheDir() + TextDecoder.decode(new byte[]{}, 50) + TextDecoder.decode(new byte[]{}, 200);
    }

    /**
     * Appends one line holding status, fileName, key, size and updateTime in the order parseEntry
     * reads them back. Write errors are swallowed, so the map can hold entries the index lacks.
     */
    private void appendEntry(Context context, CacheEntry entry) {
        if (context != null && entry != null) {
            File file = new File(getIndexPath(context));
            if (createIndexFile(context)) {
                String content = entry.status 
                        + StringDecoder.decode(new byte[]{}, 207) 
                        + entry.fileName 
                        + TextDecoder.decode(new byte[]{}, 109) 
                        + entry.key 
                        + TextDecoder.decode(new byte[]{}, 179) 
                        + entry.size 
                        + StringDecoder.decode(new byte[]{}, 156) 
                        + entry.updateTime;
                FileWriter fileWriter = null;
                try {
                    fileWriter = new FileWriter(file, true);
                    fileWriter.write(content + StringDecoder.decode(new byte[]{}, 193));
                } catch (Exception unused) {
                } finally {
                    if (fileWriter != null) {
                        try {
                            fileWriter.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Replays the index line by line; a later line for the same key overrides an earlier one, and
     * lines with either of two status tags remove the key. Reading stops at the end of the file or
     * at the first empty line.
     */
    private void loadEntries(Context context, LinkedHashMap<String, CacheEntry> cacheEntryMap) {
        if (context != null && cacheEntryMap != null) {
            File indexFile = new File(getIndexPath(context));
            if (!indexFile.exists()) {
                createIndexFile(context);
                return;
            }
            FileReader fileReader = null;
            try {
                fileReader = new FileReader(indexFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                int lineCount = 0;
                while (true) {
                    String line = bufferedReader.readLine();
                    if (TextUtils.isEmpty(line)) {
                        break;
                    }
                    lineCount++;
                    CacheEntry cacheEntry = parseEntry(line);
                    if (isValidEntry(cacheEntry)) {
                        if (!StringDecoder.decode(new byte[]{}, 79).equals(cacheEntry.status)) {
                            if (!TextDecoder.decode(new byte[]{}, 162).equals(cacheEntry.status)) {
                                cacheEntryMap.put(cacheEntry.key, cacheEntry);
                            } else {
                                cacheEntryMap.remove(cacheEntry.key);
                            }
                        } else {
                            cacheEntryMap.remove(cacheEntry.key);
                        }
                    }
                }
                // compact the index file once it grows past 500 lines
                if (lineCount > 500 && cacheEntryMap.size() > 0 && indexFile.delete() && createIndexFile(context)) {
                    for (String key : cacheEntryMap.keySet()) {
                        CacheEntry entry = cacheEntryMap.get(key);
                        if (entry != null) {
                            entry.status = TextDecoder.decode(new byte[]{}, 205);
                            appendEntry(context, entry);
                        }
                    }
                }
            } catch (Exception unused) {
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * A line with a missing field or a size or time that failed to parse, which leaves it at zero,
     * is ignored.
     */
    private boolean isValidEntry(CacheEntry entry) {
        if (entry == null) {
            return false;
        }
        return !TextUtils.isEmpty(entry.status) && !TextUtils.isEmpty(entry.fileName) && !TextUtils.isEmpty(entry.key) && entry.size > 0 && entry.updateTime > 0;
    }

    /**
     * Fields are taken by position 0 to 4; extra parts are ignored, and empty or unparsable parts
     * leave the defaults.
     */
    private CacheEntry parseEntry(String line) {
        CacheEntry entry = null;
        String[] parts = line.split(StringDecoder.decode(new byte[]{}, 36));
        if (parts != null) {
            entry = new CacheEntry();
            for (int i = 0; i < parts.length; i++) {
                String str = parts[i];
                if (!TextUtils.isEmpty(str)) {
                    if (i != 0) {
                        if (i != 1) {
                            if (i != 2) {
                                if (i != 3) {
                                    if (i == 4) {
                                        try {
                                            entry.updateTime = Long.parseLong(str);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                } else {
                                    try {
                                        entry.size = Long.parseLong(str);
                                    } catch (Exception ignored) {
                                    }
                                }
                            } else {
                                entry.key = str;
                            }
                        } else {
                            entry.fileName = str;
                        }
                    } else {
                        entry.status = str;
                    }
                }
            }
        }
        return entry;
    }

    // sizes differing by less than 10 bytes count as the same file
    private boolean isWithinTolerance(long a, long b) {
        return a > b - 10 && a < b + 10;
    }
}
