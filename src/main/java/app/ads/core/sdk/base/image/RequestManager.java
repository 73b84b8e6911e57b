/*
 * Loads one image into an ImageView through a shared instance. load sets the placeholder right
 * away on the calling thread. It then downloads and decodes the URL on the cached thread pool and
 * posts the decoded bitmap back to the main thread.
 */
package app.ads.core.sdk.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.ads.core.util.MainThread;
import app.ads.core.util.ThreadPools;

import java.io.InputStream;
import java.net.URL;

/** Shows the placeholder, then the image at the URL once it is loaded off the main thread. */
public class RequestManager {
    public static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }

    public void load(final String url, final ImageView view, Object listener, Bitmap placeholder) {
        // Runs on the caller's thread, so load belongs on the main thread, which Android requires
        // for view updates.
        view.setImageBitmap(placeholder);
        ThreadPools.cachedPool.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // A stream that does not decode gives null and leaves the placeholder in place.
                // Any exception, including a malformed URL, is swallowed with the same result.
                if (bitmap != null) MainThread.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception ignored) {
            }
        });
    }
}
