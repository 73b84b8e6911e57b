/*
 * Holds static I/O helpers: a recursive emptier for a directory tree, a close helper that swallows
 * checked failures, and the shared charset that LineReader requires its callers to pass.
 */
package com.vivo.mobilead.cache3;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class IoUtils {

    public static final Charset charset;

    /**
     * Empties dir depth-first but keeps dir itself. Each subdirectory is emptied by recursion
     * before its own delete, since a non-empty directory cannot be deleted. The first failure
     * aborts with an IOException naming the path, and deletions already done stay done.
     */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(EncodedStringDecoder.decodeString(
                    new byte[]{}, 171) + dir);
        } else {
            File[] children = files;
            int count = files.length;

            for (int i = 0; i < count; ++i) {
                File file =  children[i];
                if (file.isDirectory()) {
                    deleteContents(file);
                }

                if (!file.delete()) {
                    throw new IOException(StringDecoder.decode(
                            new byte[]{}, 100) + file);
                }
            }

        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignore) {
            }
        }

    }

    static {
        charset = Charset.forName(EncodedStringDecoder.decodeString(
                new byte[]{}, 210));
        Charset.forName(StringDecoder.decode(new byte[]{}, 157));
    }
}
