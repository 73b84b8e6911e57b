/*
 * Background task that reads the cached file recorded for one URL, decodes it at full size and
 * posts the bitmap to the MainThread handler through DeliverBitmapRunnable, which calls the stored
 * callback. ImageLoader.loadFromDisk creates it after checking that a path exists. Failures call
 * the callback's onError directly on the thread running execute, not via the handler.
 */
package app.imageloader;

import app.executor.TaskExecutor.BackgroundTask;
import app.util.Logger;
import app.ads.core.util.MainThread;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class LoadFromDiskTask extends BackgroundTask {
    public final ImageLoader imageLoader;
    public final String url;
    public final ImageLoader.ImageCallback callback;

    public LoadFromDiskTask(ImageLoader imageLoader, String url, ImageLoader.ImageCallback callback) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // Only an existing file is decoded; a missing one goes straight to onError.
        if (new File(imageLoader.cachePaths.get(url)).exists()) {
            final String tag2 = StringDecoder.ByteStringDecoderAlt(new byte[]{}, 249);
            try {
                // build string
                java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder();
                stringBuilder.append(StringDecoder.ByteStringDecoderAlt(new byte[]{},
                        95));
                String diskUrl = imageLoader.cachePaths.get(url);
                stringBuilder.append(diskUrl);
                String logInfo = stringBuilder.toString();
                Logger.logInfo(tag2, logInfo);
                // decode bitmap
                final Bitmap bit = BitmapFactory.decodeFile(imageLoader.cachePaths.get(url));

                final java.lang.StringBuilder sb = new java.lang.StringBuilder();
                sb.append(EncodedStringDecoder.decodeString(new byte[]{},
                        227));
                boolean decodeFailed = bit == null;
                sb.append(decodeFailed);
                logInfo = sb.toString();

                Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 223), logInfo);
                logInfo = EncodedStringDecoder.decodeString(new byte[]{}, 74);
                java.lang.StringBuilder sb2 = new java.lang.StringBuilder();
                sb2.append(EncodedStringDecoder.decodeString(new byte[]{},
                        55));
                // A null bitmap makes getByteCount throw, so an undecodable file ends in the catch
                // and reaches onError instead of delivery.
                sb2.append(bit.getByteCount());
                sb2.append(StringDecoder.ByteStringDecoderAlt(new byte[]{},
                        94));
                sb2.append(ImageLoader.formatFileSize(bit.getByteCount()));
                String sbString = sb2.toString();
                Logger.logInfo(logInfo, sbString);

                if (bit != null) {
                    // Posting keeps onSuccess on the handler's thread; this bitmap is handed over
                    // as is, not copied or recycled as on the download path.
                    MainThread.getHandler().post(new DeliverBitmapRunnable(this, bit));
                }
            } catch (Throwable tr) {
                callback.onError(url, StringDecoder.ByteStringDecoderAlt(new byte[]{},
                        95));
                tr.printStackTrace();
            }
        } else {
            callback.onError(url, EncodedStringDecoder.decodeString(new byte[]{},
                    64));
        }

    }
}
