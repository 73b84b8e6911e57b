/*
 * Extracts a zip stream into a directory, deletes file trees now or on a background thread, and
 * provides helpers for creating directories, creating files and closing streams without throwing.
 * unzip uses mkdirsSafely and createFileSafely to build each entry's path before writing it. It
 * uses closeQuietly so each entry's output stream is closed before the next one is opened.
 * deleteAsync hands work to deleteRecursively under a class-wide lock.
 */
package com.vivo.mobilead.cache3;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Writes each zip entry under the directory named by file and returns true only after the last
     * entry is written. Any exception is logged and gives false, and both streams are closed in
     * finally either way. Entries written before a failure stay on disk.
     */
    public static boolean unzip(String file, InputStream is) {
        File outputDir = new File(file);
        OutputStream output = null;
        ZipInputStream zis = null;

        try {
            // The return value of mkdirsSafely is ignored here, so a directory that cannot be
            // created only shows up later, when a file write fails.
            if (!outputDir.exists()) {
                mkdirsSafely(outputDir);
            }

            // Each entry path is this string followed directly by the entry name; File adds no
            // separator between them.
            String dir = outputDir.getAbsolutePath()
                    + StringDecoder.decode(new byte[]{}, 94);
            // The constructor that takes a charset for entry names is used only from API 24; older
            // releases use the single-argument constructor.
            if (Build.VERSION.SDK_INT >= 24) {
                Charset charset = Charset.forName(StringDecoder.decode(
                        new byte[]{}, 28));
                zis = new ZipInputStream(is, charset);
            } else {
                zis = new ZipInputStream(is);
            }

            ZipEntry entry = null;

            byte[] buffer = new byte[20480];

            while ((entry = zis.getNextEntry()) != null) {
                File uf = new File(dir + entry.getName());
                // An entry whose name contains this fixed substring stops extraction and returns
                // false. Entries written before it are kept.
                if (entry.getName().contains(
                        StringDecoder.decode(new byte[]{}, 208))) {
                    return false;
                }
                // Directory entries only create the directory and open no output stream.
                if (entry.isDirectory()) {
                    mkdirsSafely(uf);
                    continue;
                }
                try {
                    // An existing file is removed first so createNewFile can create it fresh. A
                    // delete that fails is ignored, and FileOutputStream truncates the file in any
                    // case.
                    if (uf.exists()) {
                        uf.delete();
                    }
                } catch (Exception e) {
                }
                createFileSafely(uf);
                // release the previous entry's stream before opening the next one
                closeQuietly(output);
                output = new FileOutputStream(uf);

                int length;
                while (true) {
                    // Copies at most 4096 bytes per read.
                    length = zis.read(buffer, 0, 4096);
                    // A read of zero bytes is retried once. A negative result ends the entry. Two
                    // zero-byte reads in a row close the stream and throw, which the outer catch
                    // turns into false.
                    if (length == 0) {
                        length = zis.read(buffer, 0, 4096);
                    }
                    if (length < 0) {
                        break;
                    }

                    if (length == 0) {
                        closeQuietly(output);
                        throw new IOException(
                                EncodedStringDecoder.decodeString(
                                        new byte[]{}, 161));
                    }

                    output.write(buffer, 0, length);
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 16),
                    e.getMessage());
        } finally {
            // Only the last entry's stream is still open here; earlier ones were closed inside the
            // loop. Flush errors are ignored.
            if (output != null) {
                try {
                    output.flush();
                } catch (Exception e) {
                }

                closeQuietly(output);
            }

            if (zis != null) {
                closeQuietly(zis);
            }

        }

        return false;
    }

    /**
     * Deletes depth-first, removing children before their directory, because File.delete does not
     * remove a non-empty directory. A null or missing file does nothing. A null result from
     * listFiles is skipped, and failed deletes are ignored.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    File[] children = files;
                    int count = files.length;

                    for (int i = 0; i < count; ++i) {
                        File child = children[i];
                        deleteRecursively(child);
                    }
                }
            }

            file.delete();
        }
    }

    /**
     * Walks up and records each missing ancestor, then creates them from the topmost down with
     * mkdir. For example, if /a exists and /a/b/c is requested, it pushes c then b and pops b then
     * c. It returns true only if every mkdir succeeded; an exception gives false.
     */
    private static boolean mkdirsSafely(File outDir) {
        try {
            Stack<File> fileWillCreate = new Stack<>();

            while (outDir != null && !outDir.exists()) {
                fileWillCreate.push(outDir);
                outDir = outDir.getParentFile();
            }

            boolean isAllCreate = true;

            // once a directory fails, the remaining ones are not attempted
            while (fileWillCreate.size() > 0) {
                File temp = fileWillCreate.pop();
                if (!isAllCreate || !temp.mkdir()) {
                    isAllCreate = false;
                }
            }

            return isAllCreate;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The result of creating the parent is ignored. createNewFile returns false when the file
     * already exists, and an IOException passes to the caller, where unzip's catch handles it.
     */
    private static boolean createFileSafely(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            mkdirsSafely(parent);
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Accepts null and swallows any Throwable from close.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable ignored) {
            }
        }

    }

    /**
     * Returns at once and deletes on a ThreadUtils worker. A null or empty path is skipped.
     * Locking on FileUtils.class makes concurrent deleteAsync calls run one after another. Errors
     * are logged, not thrown.
     */
    public static void deleteAsync(final String path) {
        ThreadUtils.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils.class) {
                            FileUtils.deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    String msg = e.getMessage();
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 243),
                            msg);
                }

            }
        });
    }

}
