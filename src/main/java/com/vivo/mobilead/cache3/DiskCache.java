/*
 * Keeps app-wide caches under the app cache directory: three DiskLruCache stores and one plain
 * directory whose files are indexed in memory by an LRU of paths. Every caller key is first turned
 * into a hex digest by hashKey, and that digest is the entry name in the stores and the file name
 * in the indexed directory. Callers take the single instance from getInstance and call init once
 * with a Context. They then write streams into a store and read entries back as bytes, files,
 * paths, sizes or decoded bitmaps; every bitmap, byte, size and file reader uses the primary store
 * only. Exceptions are logged and turned into false, null, an empty string, -1 or 1; other
 * throwables close open streams and propagate.
 */
package com.vivo.mobilead.cache3;

import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.antifraud.util.LogUtil;
import com.vivo.mobilead.util.LoadTask;
import com.vivo.mobilead.util.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Its fields stay null until init has run, and a store whose open fails stays null. For that
 * reason most readers check for a null store and return their empty result.
 */
public class DiskCache {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 28);
    /**
     * Type 1 store, capped at 20 MiB by init; filterUncached and all bitmap, byte, size and file
     * readers consult only this one.
     */
    private DiskLruCache primaryCache;
    /**
     * Type 2 store, capped at 10 MiB; written by saveToSecondary and probed by getSecondaryPath.
     */
    private DiskLruCache secondaryCache;
    /**
     * Type 3 store, capped at 10 MiB; written by saveFile and probed by getTertiaryPath.
     */
    private DiskLruCache tertiaryCache;
    /**
     * Maps a hashed key to the absolute path of a file in cacheDir. Entries come from the
     * directory listing at init, from saveToFileCache and from getFilePath.
     */
    private LruCache<String, String> memoryCache;
    /**
     * Directory behind memoryCache; set only when the type 4 open gets past the existence check.
     */
    private File cacheDir;


    /**
     * Private so the instance held by InstanceHolder is the only one.
     */
    private DiskCache() {

    }

    public static String getTag() {
        return TAG;
    }

    public static DiskCache getInstance() {
        return DiskCache.InstanceHolder.get();
    }

    /**
     * Opens the four stores in order; a failure in one is logged inside openCache and does not
     * stop the others. 20971520 is 20 x 1024 x 1024, so 20 MiB, and 10485760 is 10 MiB. For type 4
     * the 50 becomes the LruCache capacity, which counts entries because sizeOf is not overridden,
     * so 50 files. Calling init again opens the stores afresh and replaces the fields.
     */
    public void init(Context context) {
        openCache(1, context, StringDecoder.decode(new byte[]{}, 86), 1, 1, 20971520L);
        openCache(2, context, StringDecoder.decode(new byte[]{}, 77), 1, 1, 10485760L);
        openCache(3, context, StringDecoder.decode(new byte[]{}, 17), 1, 1, 10485760L);
        openCache(4, context, StringDecoder.decode(new byte[]{}, 104), 1, 1, 50L);
    }

    /**
     * The three save methods differ only in the target store and return writeStream's result
     * unchanged.
     */
    public boolean saveToPrimary(String key, InputStream is) {
        return writeStream(primaryCache, key, is);
    }

    public boolean saveToSecondary(String key, InputStream is) {
        return writeStream(secondaryCache, key, is);
    }

    public boolean saveFile(String key, InputStream is) {
        return writeStream(tertiaryCache, key, is);
    }

    /**
     * The contains methods hash the key and ask the matching store; an empty key or an unopened
     * store gives false.
     */
    public boolean containsPrimary(String key) {
        return containsEntry(primaryCache, key);
    }

    public boolean containsSecondary(String key) {
        return containsEntry(secondaryCache, key);
    }

    public boolean containsTertiary(String key) {
        return containsEntry(tertiaryCache, key);
    }

    /**
     * Returns true at once when the index already holds a path for the hashed key, without reading
     * the stream. Otherwise FileUtils.unzip is given the stream and the target path, and only a
     * true result records that path. Any exception, including one from memoryCache or cacheDir
     * being unset before init, yields false.
     */
    public boolean saveToFileCache(String key, InputStream is) {
        try {
            String result = hashKey(key);
            String path = memoryCache.get(result);
            if (!TextUtils.isEmpty(path)) {
                return true;
            }
            // The target name is the hash itself, matching the names indexed from the directory
            // listing at init.
            String toPath = cacheDir.getAbsolutePath() + File.separator + result;
            if (FileUtils.unzip(toPath, is)) {
                memoryCache.put(result, toPath);
                return true;
            }
        } catch (Exception ex) {
            // failures are ignored, false is returned below
        }
        return false;
    }

    /**
     * Builds the expected file path of the type 2 entry from the app cache directory, fixed pieces
     * and the hashed URL. It checks existence only through the containsSecondary probe. An absent
     * entry or an exception gives an empty string, never null.
     */
    public String getSecondaryPath(Context context, String url) {
        if (containsSecondary(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 17)
                        + StringDecoder.decode(new byte[]{}, 235) + hashKey(url)
                        + StringDecoder.decode(new byte[]{}, 201);
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 31) + e.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * Same pattern as getSecondaryPath, applied to the type 3 store.
     */
    public String getTertiaryPath(Context context, String url) {
        if (containsTertiary(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 160)
                        + StringDecoder.decode(new byte[]{}, 183) + hashKey(url)
                        + StringDecoder.decode(new byte[]{}, 63);
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 240) + e.getMessage());
                return "";
            }
        }
        return "";
    }

    // types 1 to 3 open a disk cache; type 4 indexes the plain files of the directory in memory
    private void openCache(int type, Context context, String cacheDirPath, int version, int valueCount, long maxSize) {
        // This local cacheDir shadows the field, which is set only for type 4 through
        // this.cacheDir. The path is the app cache directory joined to the given name with no
        // separator added between them.
        File cacheDir = new File(context.getCacheDir().getAbsolutePath() + cacheDirPath);
        // mkdir creates only the last directory level. If the directory still does not exist, the
        // store stays null and its readers log and return their empty result.
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        if (!cacheDir.exists()) {
            return;
        }
        try {
            if (type == 1) {
                primaryCache = DiskLruCache.open(cacheDir, version, valueCount, maxSize);
            } else if (type == 2) {
                secondaryCache = DiskLruCache.open(cacheDir, version, valueCount, maxSize);
            } else if (type == 3) {
                tertiaryCache = DiskLruCache.open(cacheDir, version, valueCount, maxSize);
            } else if (type == 4) {
                this.cacheDir = cacheDir;
                // The int cast keeps 50 unchanged; capacity counts entries.
                memoryCache = new LruCache<String, String>((int) maxSize) {

                    // Runs on eviction, on replacement and on removal. Only eviction (evicted
                    // true) deletes the file, so putting a new path under an existing key leaves
                    // the old file on disk.
                    @Override
                    public void entryRemoved(boolean evicted, String key, String oldValue,
                                             String newValue) {
                        LogUtil.w(getTag(), key + StringDecoder.decode(new byte[]{}, 119) + oldValue
                                + StringDecoder.decode(new byte[]{}, 3) + newValue);
                        if (evicted) {
                            FileUtils.deleteAsync(oldValue);
                        }
                    }
                };
                // Every entry of the directory is indexed under its own name, which is the hash
                // written by saveToFileCache. With more than 50 entries, the earliest puts are
                // evicted during this loop and entryRemoved queues those files for deletion.
                for (File imageFile : cacheDir.listFiles()) {
                    memoryCache.put(imageFile.getName(), imageFile.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 93) + e.getMessage());
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 234) + e.getMessage());
        }
    }

    /**
     * Needs a completed type 4 open, since memoryCache and cacheDir are set only there. A hit
     * returns the stored path. A miss checks cacheDir/<hash> on disk and, if that file exists,
     * indexes it so the next call hits; otherwise the result is an empty string. Example: key
     * hashing to "ab12", no index entry, file present, returns cacheDir's absolute path plus
     * "/ab12".
     */
    public String getFilePath(String key) {
        String hashKey = hashKey(key);
        String word = memoryCache.get(hashKey);
        if (!TextUtils.isEmpty(word)) {
            return word;
        }
        String path = cacheDir.getAbsolutePath() + File.separator + hashKey;
        File dest = new File(path);
        if (dest.exists()) {
            String cacheFile = dest.getAbsolutePath();
            memoryCache.put(hashKey, cacheFile);
            return cacheFile;
        }
        return "";
    }

    /**
     * Presence is judged by opening a snapshot and closing it at once; a null snapshot means the
     * store has no readable entry for the hash. Every exception is logged and reported as false
     * rather than thrown.
     */
    public boolean containsEntry(DiskLruCache cache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (cache == null) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 50));
            return false;
        }
        DiskLruCache.Snapshot snapshot;
        try {
            String encodeStr = hashKey(key);
            // hashKey returns an empty string for an empty key, so this guard keeps the store from
            // being asked for an empty name.
            if (TextUtils.isEmpty(encodeStr)) {
                return false;
            }
            snapshot = cache.get(encodeStr);
        } catch (IOException e) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 247) + e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 94) + e.getMessage());
            return false;
        }
        // The snapshot holds open streams, so it is closed before answering; a close failure is
        // logged and the entry still counts as present.
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 167) + e.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Keeps the URLs missing from the primary store in their original order, duplicates included.
     * Null or empty input gives null, not an empty list, so callers must check for null.
     */
    public ArrayList<String> filterUncached(ArrayList<String> urls) {
        if (urls != null && !urls.isEmpty()) {
            ArrayList<String> uncached = new ArrayList<>();
            for (String url : urls) {
                if (!containsPrimary(url)) {
                    uncached.add(url);
                }
            }
            return uncached;
        }
        return null;
    }

    /**
     * Writes the whole source into value 0 of the entry under the hashed key and commits it. A
     * null editor from edit leaves the result false, but the store is still flushed. Once an
     * editor is obtained, the source is wrapped, and that wrapper is closed on every path, which
     * closes the caller's stream as well.
     */
    public boolean writeStream(DiskLruCache cache, String key, InputStream source) {
        if (cache == null) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 30));
            return false;
        }
        String encodeStr = hashKey(key);
        DiskLruCache.Editor editor = null;
        OutputStream os = null;
        InputStream is = null;
        boolean ret = false;
        try {
            editor = cache.edit(encodeStr);
            if (editor != null) {
                // Both sides are buffered in 8 KB so the byte-at-a-time loop below does not touch
                // the file or the source for every single byte.
                os = new BufferedOutputStream(editor.newOutputStream(0), 8 * 1024);
                is = new BufferedInputStream(source, 8 * 1024);
                int read;
                while ((read = is.read()) != -1) {
                    os.write(read);
                }
                // The flush must come before commit so bytes still held in the buffer reach the
                // entry file before it is published.
                os.flush();
                editor.commit();
                ret = true;
            }
            cache.flush();
        } catch (IOException e) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 219) + e.getMessage());
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e2) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 174) + e.getMessage());
                }
            }
            try {
                IoUtils.closeQuietly(os);
                IoUtils.closeQuietly(is);
            } catch (Exception e6) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 230) + e6.getMessage());
            }
            return ret;
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 125) + e.getMessage());
            try {
                IoUtils.closeQuietly(os);
                IoUtils.closeQuietly(is);
            } catch (Exception e11) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 194) + e11.getMessage());
            }
            return ret;
        } catch (Throwable t) {
            try {
                IoUtils.closeQuietly(os);
                IoUtils.closeQuietly(is);
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 136) + e.getMessage());
            }
            throw t;
        }
        try {
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(is);
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 33) + e.getMessage());
        }
        return ret;
    }

    /**
     * Turns each byte into two lowercase hex digits: the mask maps it to 0..255, and a single
     * digit is zero-padded. Example: bytes {10, -1} give "0a" then "ff", so "0aff". Null gives an
     * empty string.
     */
    private String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                ret.append('0');
            }
            ret.append(hex);
        }
        return ret.toString();
    }

    /**
     * Produces the name under which every store and the index keep an entry. An empty or null key
     * gives an empty string. The key's bytes use the platform default charset, and the digest
     * comes out as hex, two characters per digest byte. If the digest cannot be made, the decimal
     * String.hashCode is used instead, which can be negative, such as "-42". Entries written under
     * one naming scheme are not found under the other.
     */
    public String hashKey(String key) {
        String stringToHex = "";
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 151));
            digest.update(key.getBytes());
            stringToHex = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            stringToHex = String.valueOf(key.hashCode());
        } catch (Exception e) {
            stringToHex = String.valueOf(key.hashCode());
        }
        return stringToHex;
    }

    /**
     * Asks the primary store for the file of value 0 under the hashed key; an unopened store or
     * any exception is logged and gives null.
     */
    public File getFile(String key) {
        String encodeStr;
        try {
            encodeStr = hashKey(key);
            return primaryCache.getFile(encodeStr, 0);
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 60) + e.getMessage());
            return null;
        } finally {
            DiskLruCache.Snapshot snapshot = null;
            DiskLruCache.closeQuietly(snapshot);
        }
    }

    /**
     * Reads the whole of value 0 of the primary entry into memory. Reading continues until end of
     * stream, so a short read does not truncate the result. Any exception is logged and gives
     * null, and the snapshot and both streams are closed on every path.
     */
    public byte[] readBytes(String url) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        ByteArrayOutputStream result = null;
        byte[] data = null;
        try {
            String key = hashKey(url);
            snapshot = primaryCache.get(key);
            inputStream = snapshot.getStream(0);
            if (inputStream != null) {
                result = new ByteArrayOutputStream();
                int length = (int) snapshot.getLength(0);
                // The buffer is sized to the recorded length, at least 1. Example: a 4096-byte
                // entry is read with a 4096-byte buffer; a 0-byte entry uses a 1-byte buffer, ends
                // at the first read and yields an empty array.
                byte[] buffer = new byte[Math.max(length, 1)];
                inputStream.mark(length);
                int count;
                while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    result.write(buffer, 0, count);
                }
                result.flush();
                data = result.toByteArray();
            }
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 154) + e.getMessage());
            DiskLruCache.closeQuietly(snapshot);
            if (result != null) {
                try {
                    result.close();
                } catch (Exception e15) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 74) + e15.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e17) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 26) + e17.getMessage());
                }
            }
            return null;
        } catch (Throwable t) {
            DiskLruCache.closeQuietly(snapshot);
            if (result != null) {
                try {
                    result.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 2) + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 173) + e.getMessage());
                }
            }
            throw t;
        }
        // Normal exit: the snapshot is closed first, then the byte buffer and the entry stream,
        // each close failure only logged.
        DiskLruCache.closeQuietly(snapshot);
        if (result != null) {
            try {
                result.close();
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 231) + e.getMessage());
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 17) + e.getMessage());
            }
        }
        return data;
    }

    /**
     * Decodes the full primary entry at its original size. An empty key, an unopened store or a
     * missing entry gives null, as does data BitmapFactory cannot decode. Exceptions are logged
     * and also give null.
     */
    public Bitmap getBitmap(String key) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (primaryCache == null) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 83));
            return null;
        }
        try {
            String encodeStr = hashKey(key);
            snapshot = primaryCache.get(encodeStr);
            // A missing entry skips decoding and leaves bitmap null.
            if (snapshot != null) {
                inputStream = snapshot.getStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 195) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 76) + e3.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e5) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 57) + e5.getMessage());
                }
            }
            return bitmap;
        } catch (Throwable t) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 70) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 137) + e.getMessage());
                }
            }
            throw t;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 74) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 176) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Works out a decode sample from the image bounds against a target width and height. Each
     * portion is the image size divided by the target, floored, and the smaller portion wins.
     * Example: a 1080x720 image with target 300x200 gives floor(3.6)=3 both ways, so 3. A zero
     * target makes its portion 1, so the result is 1 whenever either target is 0. A target larger
     * than the image gives 0, which the end maps to 1.
     */
    public int computeSampleSize(String key, float width, float height) {
        int sampleSize = 1;
        // Both targets at zero means no size constraint, so no sampling.
        if (TextUtils.isEmpty(key) || (width == 0 && height == 0)) {
            return 1;
        }
        if (primaryCache == null) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 120));
            return 1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String encodeStr = hashKey(key);
            snapshot = primaryCache.get(encodeStr);
            if (snapshot != null) {
                inputStream = snapshot.getStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, so
                // large images cost no bitmap memory here.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                int widthPortion = width == 0 ? 1 : (int) Math.floor(options.outWidth / width);
                int heightPortion = height == 0 ? 1 : (int) Math.floor(options.outHeight / height);
                sampleSize = Math.min(widthPortion, heightPortion);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 184) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 139) + e3.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e5) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 154) + e5.getMessage());
                }
            }
            return 1;
        } catch (Throwable t) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 94) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 111) + e.getMessage());
                }
            }
            throw t;
        }
        // Only a sample above 1 is returned as computed. Zero and negative values, from an
        // oversized or negative target, fall through to 1.
        if (sampleSize > 1) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 249) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 123) + e.getMessage());
                }
            }
            return sampleSize;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 164) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 233) + e.getMessage());
            }
        }
        return 1;
    }

    /**
     * Decodes the primary entry. When computeSampleSize is above 1 it is passed to BitmapFactory
     * as the sample; otherwise the entry is decoded at full size. BitmapFactory rounds a sample
     * down to a power of two, so 3 decodes at half width and half height. Empty key, unopened
     * store, missing entry or an exception give null.
     */
    public Bitmap getScaledBitmap(String key, int computeSampleSize) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;

        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (primaryCache == null) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 100));
            return null;
        }
        try {
            String encodeStr = hashKey(key);
            snapshot = primaryCache.get(encodeStr);
            if (snapshot != null) {
                if (computeSampleSize > 1) {
                    inputStream = snapshot.getStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = computeSampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 124) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 223) + e3.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e5) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 198) + e5.getMessage());
                }
            }
            return bitmap;
        } catch (Throwable t) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 134) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 23) + e.getMessage());
                }
            }
            throw t;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 138) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 6) + e.getMessage());
            }
        }

        return bitmap;
    }

    /**
     * An empty URL or an unopened primary store answers the callback at once, on the calling
     * thread, with null, and queues nothing; a null callback is then skipped. Otherwise a LoadTask
     * carrying the URL, sample size and callback goes to TaskExecutor.
     */
    public void loadAsync(String url, int sampleSize, LoadCallback callback) {
        if (TextUtils.isEmpty(url) || primaryCache == null) {
            if (callback != null) {
                callback.onLoaded(url, null);
            }
            return;
        }
        TaskExecutor.execute(new LoadTask(url, sampleSize, callback));
    }

    /**
     * && binds before ||, so a task is queued when the URL is non-empty and the primary store is
     * open, or whenever the callback is null. Only a non-null callback with an empty URL or
     * unopened store gets the immediate null answer.
     */
    public void queueLoad(String url, int sampleSize, LoadCallback callback) {
        if (!TextUtils.isEmpty(url) && primaryCache != null || callback == null) {
            TaskExecutor.execute(new LoadTask(url, sampleSize, callback));
            return;
        }
        callback.onLoaded(url, null);
    }

    /**
     * Reads only the image bounds of the primary entry and returns {width, height}. Null comes
     * back for an empty key, an unopened store, a missing entry or an exception. Data
     * BitmapFactory cannot decode yields -1 dimensions rather than null.
     */
    public int[] getImageSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (primaryCache == null) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 11));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream fis = null;
        int[] size;
        try {
            String encodeStr = hashKey(key);
            snapshot = primaryCache.get(encodeStr);
            if (snapshot != null) {
                fis = snapshot.getStream(0);
            } else {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fis, null, options);
            size = new int[]{options.outWidth, options.outHeight};
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 85) + e.getMessage());
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e4) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 229) + e4.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e6) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 13) + e6.getMessage());
                }
            }
            return null;
        } catch (Throwable t) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 157) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 129) + e.getMessage());
                }
            }
            throw t;
        }
        if (fis != null) {
            try {
                fis.close();
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 145) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.decode(new byte[]{}, 237) + e.getMessage());
            }
        }
        return size;
    }

    /**
     * Reports InputStream.available() on a fresh value 0 stream of the primary entry as the size.
     * -1 means an empty key, an unopened store, a missing entry, no stream or an exception; other
     * throwables are rethrown after closing.
     */
    public int getFileSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int size = -1;
        try {
            if (primaryCache != null) {
                snapshot = primaryCache.get(hashKey(key));
                if (snapshot != null) {
                    inputStream = snapshot.getStream(0);
                    if (inputStream != null) {
                        size = inputStream.available();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 219) + e.getMessage());
            try {
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e3) {
                LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 4) + e3.getMessage());
            }
            return -1;
        } catch (Throwable t) {
            try {
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 123) + e.getMessage());
            }
            throw t;
        }
        // A null stream covers the unopened-store and missing-entry cases, which both leave size
        // at -1.
        if (inputStream == null) {
            try {
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 213) + e.getMessage());
            }
            return -1;
        }
        try {
            IoUtils.closeQuietly(inputStream, snapshot);
        } catch (Exception e) {
            LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 235) + e.getMessage());
        }
        return size;
    }

    /**
     * INSTANCE is built when this class is first initialized, which happens on the first get call.
     * JVM class initialization runs only once, even with concurrent callers, so every caller
     * receives the same object.
     */
    public static class InstanceHolder {
        private static final DiskCache INSTANCE = new DiskCache();

        public static DiskCache get() {
            return INSTANCE;
        }
    }
}
