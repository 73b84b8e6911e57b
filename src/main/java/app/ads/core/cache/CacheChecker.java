/*
 * Treats a file as cached only when it is a regular file with at least one byte. Missing paths and
 * directories give false.
 */
package app.ads.core.cache;

import java.io.File;

public class CacheChecker {
    public static boolean isCached(File file) {
        return file.isFile() && file.length() > 0;
    }
}
