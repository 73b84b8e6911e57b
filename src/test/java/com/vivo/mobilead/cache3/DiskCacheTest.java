/*
 * Exercises the disk cache, the ad databases, the zip end-of-central-directory reader and the
 * asynchronous image loaders under Robolectric. The cache is a singleton, and each test
 * initialises it with the application context before using it. Entries are written through the
 * saveTo methods and then checked with the contains methods, readBytes and getFileSize. The second
 * test fills the secondary store's size limit so that an older entry is evicted.
 */
package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import com.vivo.mobilead.antifraud.zip.eocd.ZipEocdReader;
import com.vivo.mobilead.cache.AdRequestInfo;
import com.vivo.mobilead.cache.DatabaseManager;
import com.vivo.mobilead.cache4.CacheDatabase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

    @Test
    public void diskCacheKeepsBytesDatabasesMissTheirHiddenTablesZipEndIsRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DiskCache cache = DiskCache.getInstance();
        cache.init(context);
        // Three bytes, so the stored length can be checked against getFileSize.
        byte[] data = {1, 2, 3};
        assertTrue(cache.saveToPrimary("http://a/1.png", new ByteArrayInputStream(data)));
        assertTrue(cache.containsPrimary("http://a/1.png"));
        assertArrayEquals(data, cache.readBytes("http://a/1.png"));
        assertEquals(3, cache.getFileSize("http://a/1.png"));
        assertTrue(cache.saveToPrimary("http://a/0.png", new ByteArrayInputStream(new byte[0])));
        assertArrayEquals(new byte[0], cache.readBytes("http://a/0.png")); // an empty entry is read, not waited on
        assertFalse(cache.containsPrimary("http://a/2.png"));

        DatabaseManager db = DatabaseManager.getInstance();
        db.init(context);
        db.insertItem(new AdRequestInfo("slot", "cover"));
        // The inserted row does not come back: loadAll yields zero rows, and findByKey yields null
        // for a key that was never written.
        assertEquals(0, db.loadAll().size());
        assertNull(new CacheDatabase(context).findByKey("k"));

        File zip = new File(context.getCacheDir(), "t.zip");
        // The archive holds one three-byte entry and a two-character comment, so the end record
        // sits at the file's tail with only that comment after it.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write(data);
            out.setComment("hi");
        }
        try (RandomAccessFile raf = new RandomAccessFile(zip, "r")) {
            Pair<ByteBuffer, Long> eocd = ZipEocdReader.findEocd(raf);
            // The end-of-central-directory record is 22 fixed bytes plus the comment, here 2
            // bytes, so it starts 24 bytes before the end of the file.
            assertEquals(zip.length() - 24, (long) eocd.second);
            // The central directory ends where the end record begins, so its offset equals the
            // record's offset minus the directory size read from that record.
            assertEquals(eocd.second - ZipEocdReader.getCentralDirectorySize(eocd.first), ZipEocdReader.getCentralDirectoryOffset(eocd.first));
        }

        List<Object> loaded = new ArrayList<>();
        // Both loaders get an empty URL. Each listener is expected to fire once within the 300 ms
        // sleep, whatever bitmap it receives, so the list ends with two entries.
        cache.queueLoad("", 1, (url, bitmap) -> loaded.add(bitmap));
        cache.loadAsync("", 1, (url, bitmap) -> loaded.add(bitmap));
        Thread.sleep(300);
        assertEquals(2, loaded.size());
    }

    @Test
    public void anEntryThatFillsTheCacheLimitPushesOlderEntriesOut() throws Exception {
        DiskCache cache = DiskCache.getInstance();
        cache.init(RuntimeEnvironment.getApplication());
        // A 1000-byte entry is stored first so that the next save has something to evict.
        assertTrue(cache.saveToSecondary("http://a/old.mp4", new ByteArrayInputStream(new byte[1000])));
        // the newer entry alone takes the whole 10 MB limit, so it is kept and the older one is dropped
        assertTrue(cache.saveToSecondary("http://a/new.mp4", new ByteArrayInputStream(new byte[10 * 1024 * 1024])));
        assertTrue(cache.containsSecondary("http://a/new.mp4"));
        assertFalse(cache.containsSecondary("http://a/old.mp4"));
    }
}
