/*
 * Static file helpers for the ad core. Directories are resolved under getCacheRoot, which prefers
 * the external cache and falls back to the internal one. getWorkDir is the base for getBaseDir and
 * getNestedDir. Other helpers copy streams, read and write whole files, replace existing files
 * through a temporary file and a rename, and look up cache entries while refreshing their
 * modification times. Most helpers report failure by returning false or null; writeText,
 * writeAtomically and writeFileBytes throw instead.
 */
package app.ads.core.util;

import android.content.Context;
import android.text.TextUtils;

import app.ads.core.text.Charsets;
import app.ads.instance.AppContextHolder;
import app.ads.log.TraceLog;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

public class FileUtils {
    /**
     * Decoded once when the class loads, and used as the tag for the AppLog calls in this class.
     */
    public static final String logTag = EncodedStringDecoder.decodeString(new byte[]{}, 236);

    /**
     * Always closes the input stream, on success or failure, so callers must not reuse it. Null
     * arguments return false without closing anything.
     */
    public static boolean copyStreamToFile(InputStream in, File toFile) {
        boolean ok = false;
        if (in != null && toFile != null) {
            File d = toFile.getParentFile();
            FileOutputStream out = null;

            try {
                // If the parent directory is missing and cannot be created, the result is false
                // and the target is never opened.
                if (d != null && !d.exists() && !d.mkdirs()) {
                    ok = false;
                } else {
                    out = new FileOutputStream(toFile);
                    byte[] bytes = new byte[16384];

                    while (true) {
                        int n = in.read(bytes);
                        // read returns -1 at end of stream and, with a non-empty buffer, never 0,
                        // so this branch marks normal completion.
                        if (n <= 0) {
                            ok = true;
                            break;
                        }

                        out.write(bytes, 0, n);
                    }
                }
            } catch (Throwable err) {
                // Logs the target path and leaves ok false. Bytes already written stay in the
                // target file.
                TraceLog.error(String.format(EncodedStringDecoder.decodeString(new byte[]{}, 21), new Object[]{toFile.getAbsolutePath()}));

            } finally {
                closeInputQuietly(in);
                closeOutputQuietly(out);
            }

            return ok;
        }
        return false;
    }


    /**
     * Valid means ZipFile can open the file. Any exception, including one for a missing file,
     * gives false.
     */
    public static boolean isValidZip(File file) {
        try {
            new ZipFile(file).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String readFileAsString(File file) {
        byte[] bytes = readBytes(file);
        // Decodes as UTF-8. Returns null when the file is missing or cannot be read.
        return bytes != null ? new String(bytes, Charsets.UTF_8) : null;
    }

    /**
     * A subfolder of getWorkDir, created on demand. The mkdirs result is not checked, so the
     * directory returned may not exist.
     */
    public static File getBaseDir() {
        File storeDir = new File(getWorkDir(), EncodedStringDecoder.decodeString(new byte[]{}, 131));
        if (!storeDir.exists()) {
            storeDir.mkdirs();
        }

        return storeDir;
    }

    /**
     * getExternalCacheDir can return null when shared storage is unavailable; the internal cache
     * directory is used then.
     */
    public static File getCacheRoot() {
        File cacheRoot = AppContextHolder.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = AppContextHolder.getInstance().getContext().getApplicationContext().getCacheDir();
        if (cacheRoot == null) {
            cacheRoot = cacheDir;
        }

        return cacheRoot;
    }


    /**
     * hashFileName and hashName both return the same MD5-based string for the same input.
     */
    public static String hashFileName(String fileName) {
        return Md5Utils.md5String(fileName);
    }

    public static String hashName(String name) {
        return Md5Utils.md5String(name);
    }

    /**
     * Swallows close errors so it can run in finally blocks without replacing the main outcome.
     */
    public static void closeInputQuietly(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (Exception ignored) {
            }
        }

    }

    public static void closeOutputQuietly(OutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * A subfolder of getWorkDir, created on demand.
     */
    public static File getNestedDir() {
        File baseDir = getWorkDir();
        if (baseDir == null) {
            return null;
        } else {
            File nestedDir = new File(baseDir, EncodedStringDecoder.decodeString(new byte[]{}, 24));
            if (!nestedDir.exists()) {
                nestedDir.mkdirs();
            }

            return nestedDir;
        }
    }


    /**
     * Not created here, so callers must create it before writing into it. It sits under the
     * internal cache directory, not under getCacheRoot.
     */
    public static File getAppCacheSubDir() {
        return new File(AppContextHolder.getInstance().getContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 241));
    }

    /**
     * Overwrites the file. Returns true only if write, flush and close all succeed; a missing
     * parent directory makes FileOutputStream throw, which gives false.
     */
    public static boolean writeBytes(File file, byte[] bytes) {
        boolean ok = false;
        if (file != null && bytes != null) {
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.flush();
                fos.close();
                ok = true;
            } catch (IOException e) {
                ok = false;
            }
        }

        return ok;
    }

    /**
     * Returns a File for any non-empty name whenever the nested directory exists, even if that
     * file does not exist, so callers must check exists. An existing file gets its modification
     * time refreshed.
     */
    public static File getCachedFile(String fileName) {
        File file;
        try {
            File nestedDir = getNestedDir();
            if (!TextUtils.isEmpty(fileName) && nestedDir != null && nestedDir.exists()) {
                file = new File(nestedDir, fileName);
                if (file.exists()) {
                    file.setLastModified(System.currentTimeMillis());
                }
            } else {
                file = null;
            }
        } catch (Exception e) {
            AppLog.logException(logTag, StringDecoder.decode(new byte[]{}, 189), e);

            file = null;
        }

        return file;
    }

    /**
     * An entry counts as found only when both the hashed file and its marker exist; both then get
     * fresh modification times. A marker without its file is deleted and null is returned. With no
     * marker, the result is null even if the file exists.
     */
    public static File resolveCachedFile(final String name) {
        File file = null;

        try {
            File baseDir = getBaseDir();
            String hashed = hashFileName(name);

            // An empty hash skips the lookup, leaving file null.
            if (!TextUtils.isEmpty(hashed)) {
                File markerFile = new File(baseDir, hashed + EncodedStringDecoder.decodeString(new byte[]{}, 183));
                file = new File(baseDir, hashed);

                if (markerFile.exists()) {
                    if (file.exists()) {
                        file.setLastModified(System.currentTimeMillis());
                        markerFile.setLastModified(System.currentTimeMillis());

                        AppLog.logFormat(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 182), file.getName());
                    } else {
                        markerFile.delete();
                        file = null;
                    }
                } else {
                    file = null;
                }
            }
        } catch (Exception e) {
            AppLog.logException(logTag, StringDecoder.decode(new byte[]{}, 149), e);
            file = null;
        }

        return file;
    }

    /**
     * Null or empty text is skipped silently, and no file is created.
     */
    public static void writeText(File target, String text) throws Exception {
        if (target != null && !TextUtils.isEmpty(text)) {
            writeAtomically(target, text.getBytes(Charsets.UTF_8));
        }
    }

    public static boolean writeString(File file, String string) {
        if (file != null && !TextUtils.isEmpty(string)) {
            byte[] bytes = string.getBytes(Charsets.UTF_8);
            return writeBytes(file, bytes);
        } else {
            return false;
        }
    }

    /**
     * Null or zero-length bytes return at once, so this method never truncates a file to empty.
     */
    public static void writeAtomically(File file, byte[] bytes) throws Exception {
        if (file == null || bytes == null || 0 == bytes.length) {
            return;
        }

        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }

        // For an existing file, the bytes go to a temporary file in the same directory, named with
        // the thread name and nanoTime, which is then renamed over the target. A new file is
        // written directly.
        if (file.exists()) {
            // 先写入临时文件，再重命名覆盖目标文件
            File tempFile = new File(
                    dir,
                    file.getName() + EncodedStringDecoder.decodeString(new byte[]{}, 161) +
                            Thread.currentThread().getName() + StringDecoder.decode(new byte[]{}, 248)+ System.nanoTime());

            writeFileBytes(tempFile, bytes);
            tempFile.renameTo(file);

        } else {
            writeFileBytes(file, bytes);
        }
    }

    /**
     * Throws on I/O failure and closes the stream in finally. Null or empty input returns without
     * creating the file.
     */
    public static void writeFileBytes(File file, byte[] bytes) throws Exception {
        if (file == null || bytes == null || 0 == bytes.length) {
            return;
        }

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(bytes);
            bos.flush();

        } finally {
            if (bos != null) {
                bos.close();
            }
        }
    }


    /**
     * Context.getDir creates this private app directory if it is missing.
     */
    public static File getPrivateDir() {
        Context context = AppContextHolder.getInstance().getContext();
        return context.getDir(StringDecoder.decode(new byte[]{}, 22), Context.MODE_PRIVATE);
    }

    public static File getPrivateSubDir() {
        File subDir = new File(getPrivateDir(), StringDecoder.decode(new byte[]{}, 92));
        if (!subDir.exists()) {
            subDir.mkdirs();
        }

        return subDir;
    }

    /**
     * Sizes the buffer from available() and fills it with a single read. A missing file or an
     * IOException gives null.
     */
    public static byte[] readBytes(File file) {
        byte[] bytes = null;
        if (file != null && file.exists()) {
            FileInputStream fis = null;

            try {
                fis = new FileInputStream(file);
                bytes = new byte[fis.available()];
                fis.read(bytes);
            } catch (IOException e) {
                bytes = null;
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                }
            }

        }

        return bytes;
    }


    /**
     * Tries a rename first. If that fails, it copies through copyStreamToFile instead, and the
     * source file is left in place.
     */
    public static boolean moveFile(File source, File target) {
        boolean ok = false;
        if (source != null && target != null && source.exists()) {
            if (!source.renameTo(target)) {
                try {
                    ok = copyStreamToFile(new FileInputStream(source), target);
                } catch (FileNotFoundException e) {
                    ok = false;
                }

            } else {
                ok = true;
            }

        }

        return ok;
    }

    /**
     * The root of the store directories under getCacheRoot, checked and created on each call.
     */
    public static File getWorkDir() {
        File storeDir = new File(getCacheRoot(), StringDecoder.decode(new byte[]{}, 185));
        if (!storeDir.exists()) {
            storeDir.mkdirs();
        }

        return storeDir;
    }
}
