/*
 * Robolectric tests for small helpers: file writing, copying and moving in the work directory, a
 * hash cache, gunzip, base64 and file-based image decoding, ad code lookup from config, network
 * type detection, connection preparation and a serial executor. Each test builds its input in
 * memory or in FileUtils.getWorkDir() and checks the helper's return value directly. The network
 * test swaps AdsCoreContext's detector and restores it in a finally block so later tests see the
 * default.
 */
package app.ads.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import ad.sdk.core.api.impl.model.AdSlotType;
import app.ads.core.sdk.base.runtime.AdsCoreContext;
import app.ads.sdk.core.report.common.net.NetworkType;
import app.util.crypto.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void filesAreWrittenCopiedMovedAndRead() throws Exception {
        File dir = FileUtils.getWorkDir();
        File a = new File(dir, "a"), b = new File(dir, "b"), c = new File(dir, "c");
        // Writing twice to the same file checks that writeText replaces the content: the final
        // read must give "new", not "oldnew".
        FileUtils.writeText(a, "old");
        FileUtils.writeText(a, "new");
        assertTrue(FileUtils.copyStreamToFile(new FileInputStream(a), b));
        // moveFile must remove the source, so b no longer exists while c holds the copied text.
        assertTrue(FileUtils.moveFile(b, c));
        assertFalse(b.exists());
        assertEquals("new", FileUtils.readFileAsString(c));
    }

    @Test
    public void hashFallsBackToTheInputWhileTheDigestNameIsHidden() {
        // cacheHash must store the integer's decimal text, 7 becoming "7", in the public hashCache
        // map under the given key.
        HashStore.cacheHash("k", 7);
        assertEquals("7", HashStore.hashCache.get("k"));
    }

    @Test
    public void gunzipRestoresTheData() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the GZIP stream, which writes its trailer, before out is read;
        // reading earlier would hand gunzip a truncated stream.
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write("payload".getBytes());
        }
        assertEquals("payload", new String(GzipUtils.gunzip(out.toByteArray())));
    }

    @Test
    public void base64BitmapIsDecoded() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 3x2 PNG is encoded so the decoded size can be checked; flag 0 passed to
        // encodeToString is Base64.DEFAULT.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap bitmap = BitmapDecoder.decodeBase64Bitmap(Base64.encodeToString(png.toByteArray(), 0));
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
    }

    @Test
    public void gifAndAvifAreTold() throws Exception {
        File gif = new File(FileUtils.getWorkDir(), "g"), avif = new File(FileUtils.getWorkDir(), "v");
        FileUtils.writeBytes(gif, "GIF89a-data".getBytes());
        // The AVIF sample is a four-byte box size followed by "ftypavif", the ISO BMFF file-type
        // box, while the GIF sample starts with "GIF89a"; each file must pass only its own check.
        FileUtils.writeBytes(avif, "\0\0\0\034ftypavif".getBytes());
        assertTrue(ImageDecoder.isGif(gif));
        assertFalse(ImageDecoder.isAvif(gif));
        assertTrue(ImageDecoder.isAvif(avif));
        assertFalse(ImageDecoder.isGif(avif));
    }

    @Test
    public void imagesAreLoadedAtTheViewsSize() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = new File(FileUtils.getWorkDir(), "p");
        FileUtils.writeBytes(file, png.toByteArray());
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The layout params match the 3x2 bitmap, so the expected result is the image at its own
        // size.
        view.setLayoutParams(new ViewGroup.LayoutParams(3, 2));
        Bitmap bitmap = ImageDecoder.load(file, view, false);
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        // one taken for AVIF that the AVIF decoder here cannot read: on Android 12+ the system decoder reads it
        assertEquals(3, ImageDecoder.load(file, view, true).getWidth());
    }

    @Test
    public void adCodeNetworkTypeAndConnectionAreAnswered() throws Exception {
        // A config value of 7 is stored under the decoded key, and resolveAdCode must return it
        // for a unified banner.
        AdsCoreContext.getInstance().getAdConfig().putValue(StringDecoder.decodeString(new byte[]{}, 206), 7);
        assertEquals(7, AdCodeResolver.resolveAdCode(AdSlotType.UNIFIED_BANNER, "f"));

        // The lambda replaces the real detector; detectMobileNetworkType must pass its answer
        // through, and the finally block clears it so other tests are not affected.
        AdsCoreContext.getInstance().networkDetector = () -> NetworkType.NET_4G;
        try {
            ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            assertEquals(NetworkType.NET_4G, NetworkUtil.detectMobileNetworkType(cm));
        } finally {
            AdsCoreContext.getInstance().networkDetector = null;
        }

        // openConnection does not connect, so no server is needed; prepareConnection must return
        // the very instance it was given.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1/").openConnection();
        assertSame(connection, NetworkUtil.prepareConnection(connection));
    }

    @Test
    public void serialPoolRunsOnOneOtherThread() throws Exception {
        // Both tasks must report the same worker thread, and that thread must differ from the
        // test's, so serialPool runs everything on one background thread.
        Thread first = ThreadPools.serialPool.submit(Thread::currentThread).get();
        assertSame(first, ThreadPools.serialPool.submit(Thread::currentThread).get());
        assertNotSame(Thread.currentThread(), first);
    }
}
