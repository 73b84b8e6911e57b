/*
 * Keeps no journal, unlike the public DiskLruCache: each value is a plain file, its last use the
 * file's modification time.
 */
package com.vivo.mobilead.cache3;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Stand-in for the ad SDK's DiskLruCache (its LineReader and IoUtils are in cache3, the main class is missing):
 * value i of a key is the file "key.i"; an edit writes "key.i.tmp" and commit moves it in place;
 * reads mark an entry as used, and the least recently used files go once the total passes maxSize.
 */
public final class DiskLruCache {
    private final File dir;
    private final int valueCount;
    private final long maxSize;

    private DiskLruCache(File dir, int valueCount, long maxSize) {
        this.dir = dir;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * appVersion is ignored here; the public DiskLruCache stores it in its journal and drops the
     * cache when it changes.
     */
    public static DiskLruCache open(File dir, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        return new DiskLruCache(dir, valueCount, maxSize);
    }

    public File getFile(String key, int index) {
        return new File(dir, key + "." + index);
    }

    public synchronized Snapshot get(String key) throws IOException {
        InputStream[] streams = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File file = getFile(key, i);
            if (!file.isFile()) {
                closeQuietly(new Snapshot(streams, lengths));
                return null;
            }
            file.setLastModified(System.currentTimeMillis());
            lengths[i] = file.length();
            streams[i] = new FileInputStream(file);
        }
        return new Snapshot(streams, lengths);
    }

    /**
     * Unlike the public DiskLruCache, which returns null while the key is already being edited,
     * this always gives an Editor.
     */
    public Editor edit(String key) {
        return new Editor(key);
    }

    /** Drops the least recently used files until the total fits. */
    public synchronized void flush() {
        File[] files = dir.listFiles((d, name) -> !name.endsWith(".tmp"));
        if (files == null) return;
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long size = 0;
        for (File file : files) size += file.length();
        for (int i = 0; size > maxSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (Exception ignored) {
        }
    }

    public final class Snapshot implements Closeable {
        private final InputStream[] streams;
        private final long[] lengths;

        private Snapshot(InputStream[] streams, long[] lengths) {
            this.streams = streams;
            this.lengths = lengths;
        }

        public InputStream getStream(int index) {
            return streams[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream stream : streams) closeQuietly(stream);
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File temp(int index) {
            return new File(dir, key + "." + index + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(temp(index));
        }

        public void commit() throws IOException {
            for (int i = 0; i < valueCount; i++) {
                if (temp(i).isFile() && !temp(i).renameTo(getFile(key, i))) throw new IOException("cannot commit " + key);
            }
            flush();
        }

        public void abort() {
            for (int i = 0; i < valueCount; i++) temp(i).delete();
        }
    }
}
