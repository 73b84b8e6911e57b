/*
 * Drives the ImageLoader singleton with three urls: one already in the DiskCache, one never
 * fetched, and an empty one. Callbacks may come on other threads, so results gather in a
 * CopyOnWriteArrayList, and await spins the main looper until enough entries have arrived. A
 * success adds three entries (url, bytes, file length) and a failure adds one (the error code).
 */
package com.vivo.mobilead.util.imageload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.imageload.core.callback.ImageCallback;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /** The gif suffix is hidden (""), so every url takes the bytes-and-file path; a fetch stops at the hidden request method and, with no error raised, delivers no bytes and an empty file. */
    @Test
    public void cachedImageIsDeliveredUnfetchedOneArrivesEmptyEmptyUrlFails() throws Exception {
        DiskCache.getInstance().init(RuntimeEnvironment.getApplication());
        String cached = "http://127.0.0.1:1/cached.png";
        // Seeds the primary cache so that loadImage finds the three bytes without fetching them.
        DiskCache.getInstance().saveToPrimary(cached, new ByteArrayInputStream(new byte[]{7, 8, 9}));
        List<Object> got = new CopyOnWriteArrayList<>();
        ImageCallback callback = new ImageCallback() {
            public void onSuccess(String url, byte[] bytes, File file) {
                got.add(url);
                got.add(bytes);
                got.add(file.length());
            }

            public void onFail(VivoAdError error) {
                got.add(error.getCode());
            }
        };
        ImageLoader.getInstance().loadImage(cached, callback);
        await(got, 3);
        assertEquals(cached, got.get(0));
        assertArrayEquals(new byte[]{7, 8, 9}, (byte[]) got.get(1));
        assertEquals(3L, got.get(2));
        // Clearing the list makes the next two loads' entries start at index 0.
        got.clear();
        ImageLoader.getInstance().loadImage("http://127.0.0.1:1/new.png", callback);
        await(got, 3);
        ImageLoader.getInstance().loadImage("", callback);
        await(got, 4);
        // The unfetched url succeeds with null bytes and a zero-length file, and the empty url
        // fails with code 40219.
        assertEquals("[http://127.0.0.1:1/new.png, null, 0, 40219]", got.toString());
    }

    private static void await(List<Object> got, int n) throws InterruptedException {
        // The wait is capped at 250 rounds of about 20 ms, roughly five seconds. It returns
        // without failing, so the assertions report any shortfall.
        for (int i = 0; i < 250 && got.size() < n; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
