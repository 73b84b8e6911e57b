package app.ads.core.cache;

import java.io.File;

/** A cached file and the path it was cached for. */
public class CacheFile {
    public final File file;
    public final String path;

    public CacheFile(File file, String path) {
        this.file = file;
        this.path = path;
    }

    public static CacheFile get(File file, String path) {
        return new CacheFile(file, path);
    }
}
