/*
 * Robolectric test of ImageLoader's shared instance: a first load that fails before queuing leaves
 * pendingCallbacks empty and calls neither callback, then a URL mapped in cachePaths to a PNG in
 * the cache directory must be decoded and delivered to onSuccess with its size.
 */
package app.imageloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Test
    public void urlStopsAtTheHiddenSeparatorAndTheCachedFileReachesTheCallback() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // CopyOnWriteArrayList because callbacks may be added from a thread other than the polling
        // test thread.
        List<String> got = new CopyOnWriteArrayList<>();
        ImageLoader.ImageCallback cb = new ImageLoader.ImageCallback() {
            public void onSuccess(String url, Bitmap b) { got.add(url + " " + b.getWidth() + "x" + b.getHeight()); }
            public void onError(String url, String e) { got.add("error " + e); }
        };
        ImageLoader loader = ImageLoader.getShared();
        String url = "http://127.0.0.1:1/a.png";
        // the name split on the hidden "/" throws before the request is queued: nothing is fetched, nobody is told
        loader.loadImageDefault(c, url, cb);
        assertTrue(loader.pendingCallbacks.isEmpty());
        File f = new File(c.getCacheDir(), "a.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The second load must serve this file: the callback's 8x4 size has to match the bitmap
        // written above.
        loader.cachePaths.put(url, f.getPath());
        loader.loadImageDefault(c, url, cb);
        // Polls for up to 500 rounds of 10 ms, about five seconds, idling the main looper each
        // round so callbacks posted to it run.
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one success entry and no error entry are expected.
        assertEquals("[" + url + " 8x4]", got.toString());
    }
}
