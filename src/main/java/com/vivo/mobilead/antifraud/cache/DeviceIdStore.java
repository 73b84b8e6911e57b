/*
 * Keeps one device id in several places at once, SharedPreferences files and files under external
 * storage, each behind the IdSource interface. init builds the sources from a version and a brand;
 * until it runs the source fields are null, and the getters answer "". writeAll stores an id
 * through the two hashed sources only, while getAnyId reads back the first non-empty value from
 * the preference sources in a fixed order. Every source guards its reads and writes with a
 * read-write lock and swallows exceptions, so failures show up as empty or null values rather than
 * errors.
 */
package com.vivo.mobilead.antifraud.cache;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.util.CodecUtil;
import com.vivo.mobilead.antifraud.util.EncodeUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceIdStore {
    private static String instance = "";
    private static DeviceIdStore sInstance = null;

    private IdSource hashedIdSource;
    private IdSource hashedFileSource;
    private IdSource fixedPathSource;
    private IdSource externalPathSource;
    private IdSource defaultPrefsSource;
    private IdSource packageIdSource;

    private DeviceIdStore() {
    }

    /**
     * Creates the single store on first call; the second check under the class lock keeps two
     * racing threads from each building one.
     */
    public static DeviceIdStore getInstance() {
        if (sInstance == null) {
            synchronized (DeviceIdStore.class) {
                if (sInstance == null) {
                    sInstance = new DeviceIdStore();
                }
            }
        }
        return sInstance;
    }

    /**
     * Tries each source in order and returns the first non-empty id; a source that throws is
     * skipped, and if every source is empty the answer is "".
     */
    private static String firstNonEmpty(List<IdSource> idSources) {
        for (IdSource idSource : idSources) {
            try {
                String id = idSource.get();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } catch (Throwable ignored) {
            }
        }
        return "";
    }

    /**
     * Reads every source once into the sink, then getAnyId reads the preference sources again;
     * init must have run first, because the source fields are used here without null checks.
     */
    public final void copyTo(DeviceInfoSink sink) {
        sink.setHashedPrefsId(hashedIdSource.get());
        sink.setHashedFileId(hashedFileSource.get());
        sink.setDefaultPrefsId(defaultPrefsSource.get());
        sink.setFixedFileId(fixedPathSource.get());
        sink.setPackagePrefsId(packageIdSource.get());
        sink.setExternalFileId(externalPathSource.get());

        sink.setAnyId(getAnyId());
    }

    /**
     * Only the two hashed sources receive the id; BaseSource.set drops an empty id, and the hashed
     * file source wraps it with the brand before saving.
     */
    public final void writeAll(String id) {
        if (hashedIdSource != null) {
            hashedIdSource.set(id);
        }
        if (hashedFileSource != null) {
            hashedFileSource.set(id);
        }
    }

    /**
     * All six sources are built inside one try, so an exception stops at the failing constructor
     * and leaves the later fields null. Synchronized together with the getters below.
     */
    public final synchronized void init(String version, String brand) {
        try {
            hashedIdSource = new HashedIdSource(brand);
            hashedFileSource = new HashedFileSource(brand, version);
            defaultPrefsSource = new DefaultPrefsSource();
            fixedPathSource = new FixedPathFileSource();
            packageIdSource = new PackageIdSource();
            externalPathSource = new ExternalPathFileSource(version);
        } catch (Exception ignored) {
        }
    }

    public final synchronized String getFileId() {
        return hashedFileSource == null ? "" : hashedFileSource.get();
    }

    /**
     * Returns the first non-empty id from the preference based sources.
     */
    public final synchronized String getAnyId() {
        // Order of preference: brand-hashed prefs, then package-hashed prefs, then default prefs;
        // file sources are not consulted. Example: if the brand-hashed prefs read empty and the
        // package prefs hold a value, that value is returned.
        List<IdSource> idSources = new ArrayList<>();
        if (hashedIdSource != null) {
            idSources.add(hashedIdSource);
        }
        if (packageIdSource != null) {
            idSources.add(packageIdSource);
        }
        if (defaultPrefsSource != null) {
            idSources.add(defaultPrefsSource);
        }
        for (IdSource idSource : idSources) {
            // A null from readValue counts as empty, since TextUtils.isEmpty treats null and ""
            // alike.
            String id = idSource.get();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return "";
    }

    /**
     * The id kept in the brand-hashed preferences, or "" before init.
     */
    public final synchronized String getDfPsId() {
        return hashedIdSource == null ? "" : hashedIdSource.get();
    }

    public interface IdSource {
        void set(String id);

        String get();
    }

    public abstract static class BaseSource implements IdSource {
        /**
         * A fair lock, so waiting readers and writers are served in arrival order.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);
        /**
         * Private, so only classes nested in DeviceIdStore can extend it.
         */
        private BaseSource(){}

        public abstract void writeValue(String value);
        public abstract String readValue();

        @Override
        public void set(String value) {
            // An empty or null value is ignored, so a blank never overwrites a stored id.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                // Writers wait without a time limit, while get gives up on the read lock after 50
                // ms.
                lock.writeLock().lock();
                writeValue(value);
            } catch (Exception ignored) {
            } finally {
                lock.writeLock().unlock();
            }
        }

        /**
         * Gives up and returns an empty string if the read lock is not free within 50 ms.
         */
        @Override
        public final String get() {
            try {
                // A null from readValue passes through unchanged; an interruption while waiting is
                // caught and also ends in "".
                if (lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return readValue();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception ignored) {
            }
            return "";
        }
    }

    public abstract static class FileSource extends BaseSource {
        private FileSource(){}

        private static String getStorageRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getFilePaths();

        /**
         * Writes the value into every missing file, through a temporary file that is then renamed.
         */
        @Override
        public final void writeValue(String value) {
            try {
                // A missing permission, an excluded key or an empty path list ends the write with
                // nothing stored.
                if (!EncodeUtil.hasPermission(EncodedStringDecoder.decodeString(new byte[]{}, 81))) {
                    return;
                }
                Set<String> permissionModeExceptionSet = VivoAntiFraud.option.getExcludedKeys();
                if (permissionModeExceptionSet != null && permissionModeExceptionSet.contains(CodecUtil.decodeString(EncodedStringDecoder.decodeString(new byte[]{}, 164)))) {
                    return;
                }
                List<String> names = getFilePaths();
                if (names == null || names.size() == 0) {
                    return;
                }
                String root = getStorageRoot();
                // Each name is resolved under the external storage root; files that already exist
                // are left alone, so a stored id is not replaced by a later one.
                for (String fileName : names) {
                    String fullPath = root + File.separator + fileName;
                    File idFile = new File(fullPath);
                    try {
                        if (idFile.exists()) {
                            continue;
                        }
                        // The parent directories are created so the writer can open the temporary
                        // file.
                        idFile.getParentFile().mkdirs();
                        String path = idFile.getPath();
                        // Writing to a side file and then renaming means the target file only
                        // appears once the whole text has been written.
                        File tempFile = new File(path + StringDecoder.decode(new byte[]{}, 17));
                        // An empty value raises an exception that the per-file catch swallows, so
                        // nothing is written for that path and the loop goes on.
                        if (!CodecUtil.isNullOrEmpty(value)) {
                            FileWriter writer = null;
                            try {
                                writer = new FileWriter(tempFile);
                                writer.write(value);
                            } finally {
                                if (writer != null) {
                                    writer.close();
                                }
                            }
                            tempFile.renameTo(idFile);
                        } else {
                            throw new IOException(StringDecoder.decode(new byte[]{43, 66, 46, 75, 107, 4, 118, 86, 52, 77,
                                    57, 92, 47, 15, 106, 7, 119, 3, 122}, 77));
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public String readValue() {
            try {
                // Returns null when the permission is missing or no paths are listed, "" when the
                // key is excluded or no file exists, and otherwise the text of the first file
                // found.
                if (!EncodeUtil.hasPermission(StringDecoder.decode(new byte[]{117, 27, 127, 13, 98, 11, 111, 65, 49, 84,
                        38, 75, 34, 81, 34, 75, 36, 74, 100, 54, 115, 50, 118, 41, 108, 52, 96, 37, 119, 57, 120, 52,
                        107, 56, 108, 35, 113, 48, 119, 50}, 20))) {
                    return null;
                }
                Set<String> permissionModeExceptionSet = VivoAntiFraud.option.getExcludedKeys();
                if (permissionModeExceptionSet != null && permissionModeExceptionSet.contains(CodecUtil.decodeString(StringDecoder.decode(new byte[]{}, 137)))) {
                    return "";
                }
                List<String> names = getFilePaths();
                if (names == null || names.size() == 0) {
                    return null;
                }
                String root = getStorageRoot();
                // Paths are tried in list order; the first existing file wins even if later ones
                // hold something else, and a read error moves on to the next path.
                for (String fileName : names) {
                    File idFile = new File(root + File.separator + fileName);
                    try {
                        if (idFile.exists()) {
                            return EncodeUtil.readFile(idFile);
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
            return "";
        }
    }

    public abstract static class PrefsSource extends BaseSource {
        private PrefsSource(){}

        /**
         * No app context yet gives null, which the read and the write both treat as nothing
         * stored.
         */
        private static SharedPreferences getPrefs(String name) {
            Context context = AppContextHolder.appContext;
            if (context == null) {
                return null;
            }
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        public abstract String getPrefsName();
        public abstract String getKey();

        /**
         * A blank file name or key, or no context, ends the write silently; apply saves
         * asynchronously.
         */
        @Override
        public final void writeValue(String value) {
            try {
                String prefsName = getPrefsName();
                String key = getKey();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
                    return;
                }
                SharedPreferences prefs = getPrefs(prefsName);
                if (prefs == null) {
                    return;
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                editor.apply();
            } catch (Exception ignored) {
            }
        }

        /**
         * Null for a missing name, key or context, and "" when the key is absent from the file.
         */
        @Override
        public String readValue() {
            try {
                String prefsName = getPrefsName();
                String key = getKey();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
                    return null;
                }
                SharedPreferences prefs = getPrefs(prefsName);
                if (prefs == null) {
                    return null;
                }
                return prefs.getString(key, "");
            } catch (Exception ignored) {
            }
            return "";
        }
    }

    /**
     * The file name and the key are the same hash of the brand, a decoded middle part and the
     * package name, so each brand and package pair gets its own file.
     */
    public static final class HashedIdSource extends PrefsSource {
        private String hashedId;

        public HashedIdSource(String brand) {
            Context context = AppContextHolder.appContext;
            // With no context, or if hashing throws, hashedId stays null; PrefsSource then reads
            // null and skips writes.
            if (context == null) {
                return;
            }
            try {
                String str = EncodedStringDecoder.decodeString(new byte[]{}, 48);
                hashedId = EncodeUtil.hash(brand
                        + str + context.getPackageName());
            } catch (Exception ignored) {
            }
        }

        @Override
        public String getPrefsName() {
            return hashedId;
        }

        @Override
        public String getKey() {
            return hashedId;
        }
    }

    public static final class HashedFileSource extends FileSource {
        private static final String fileNameSuffix = CodecUtil.decodeString(StringDecoder.decode(new byte[]{},174));
        private static final String[] storageDirs = {};
        private String baseName;
        private List<String> paths;

        public HashedFileSource(String brand, String version) {
            baseName = brand;
            String fileName = fileNameSuffix + version;
            paths = new ArrayList<>();
            for (String dir : storageDirs) {
                paths.add(dir + File.separator + fileName);
            }
        }

        @Override
        public List<String> getFilePaths() {
            return paths;
        }

        /**
         * Stores the brand, a decoded separator and the id together as one encoded text, not the
         * bare id; an IOException from the encoding drops the write.
         */
        @Override
        public final void set(String id) {
            try {
                String writeId = EncodeUtil.encode((baseName + StringDecoder.decode(new byte[]{},108) + id).getBytes());
                super.set(writeId);
            } catch (IOException ignored) {
            }
        }
    }

    public static final class DefaultPrefsSource extends PrefsSource {
        @Override
        public String getPrefsName() {
            return CodecUtil.decodeString(EncodedStringDecoder.decodeString(new byte[]{},26));
        }

        @Override
        public String getKey() {
            return CodecUtil.decodeString(EncodedStringDecoder.decodeString(new byte[]{},67));
        }
    }

    /**
     * Name and key are the same hash of the package name and a decoded suffix.
     */
    public static final class PackageIdSource extends PrefsSource {
        private static final String packageSuffix = CodecUtil.decodeString(StringDecoder.decode(new byte[]{},225));

        @Override
        public String getPrefsName() {
            Context context = AppContextHolder.appContext;
            if (context == null) {
                return null;
            }
            return EncodeUtil.hash(context.getPackageName()
                    + packageSuffix);
        }

        @Override
        public String getKey() {
            return getPrefsName();
        }

        @Override
        public String readValue() {
            // Empty or null stored values return "" without calling SMSDK.xx6; otherwise the
            // stored text and the prefs name are passed to it.
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            return SMSDK.xx6(value, getPrefsName());
        }
    }

    /**
     * A single path: one decoded file name directly under the external storage root.
     */
    public static final class FixedPathFileSource extends FileSource {
        private static final String fileName = CodecUtil.decodeString(StringDecoder.decode(new byte[]{},17));
        private List<String> paths;

        public FixedPathFileSource() {
            paths = new ArrayList<>();
            paths.add(fileName);
        }

        @Override
        public List<String> getFilePaths() {
            return paths;
        }
    }

    /**
     * One path per storage directory, all ending in the same file name built from a decoded prefix
     * and the version, so each version reads and writes its own set of files. Example: version "2"
     * and version "3" give different file names in every directory.
     */
    public static final class ExternalPathFileSource extends FileSource {
        private String fileName;
        private List<String> paths;

        private static final String fileNameSuffix = (CodecUtil.decodeString(StringDecoder.decode(new byte[]{},154)));
        private static final String[] storageDirs = new String[]{
                "",
                (CodecUtil.decodeString(StringDecoder.decode(new byte[]{},183))),
                (CodecUtil.decodeString(EncodedStringDecoder.decodeString(new byte[]{},70))),
                (CodecUtil.decodeString(EncodedStringDecoder.decodeString(new byte[]{},74))),
                (CodecUtil.decodeString(StringDecoder.decode(new byte[]{},129))),
        };

        public ExternalPathFileSource(String version) {
            fileName = fileNameSuffix + version;
            paths = new ArrayList<>();
            for (String dir : storageDirs) {
                paths.add(dir + File.separator + fileName);
            }
        }

        @Override
        public List<String> getFilePaths() {
            return paths;
        }

        @Override
        public String readValue() {
            // The raw text of the first file found is passed with fileName to SMSDK.xx6; an empty
            // read returns "".
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            return SMSDK.xx6(value, fileName);
        }
    }

    /**
     * A fixed preferences file and key, both decoded once when the class loads.
     */
    public static final class MobilePrefsSource extends PrefsSource {
        private static final String prefsName = CodecUtil.decodeString(EncodedStringDecoder.decodeString(new byte[]{},210));
        private static final String keyName = CodecUtil.decodeString(EncodedStringDecoder.decodeString(new byte[]{},112));
        @Override
        public String getPrefsName() {
            return prefsName;
        }

        @Override
        public String getKey() {
            return keyName;
        }
    }

    /**
     * The same value as getDfPsId: the id in the brand-hashed preferences.
     */
    public final String getHashedId() {
        return getDfPsId();
    }
}
