/*
 * Downloads images with OkHttp, downsamples and re-encodes large ones, stores the bytes in an
 * app-private directory under the MD5 of the URL, and serves later requests from that file.
 * loadImage sends cached URLs to loadFromDisk and attaches callers to a download already in flight
 * through pendingCallbacks. Otherwise it starts a download whose response handler decodes the
 * image, writes it via compressAndCache or writeToDisk (which records paths in cachePaths), then
 * calls notifySuccess or notifyErrorCallbacks. Both post to the MainThread handler, deliver to
 * every waiting callback and clear the URL's pending entry. calculateSampleSize and
 * computeInSampleSize turn pixel budgets into BitmapFactory sample sizes.
 */
package app.imageloader;

import app.base.BaseSingleton;
import app.executor.TaskExecutor.BackgroundTask;
import app.executor.TaskExecutor;
import app.util.Logger;
import app.ads.core.util.MainThread;
import app.ads.core.util.Md5Utils;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoader extends BaseSingleton {
    /**
     * One OkHttp client serves every download, so all calls share its connection pool and
     * dispatcher.
     */
    public OkHttpClient client = new OkHttpClient();
    /**
     * Maps each requested URL, as passed in and before encoding, to the absolute path of its
     * cached file. LruCache counts each entry as 1 by default, so it holds at most 500 paths. An
     * evicted entry leaves its file on disk but makes isCached false.
     */
    public LruCache<String, String> cachePaths = new LruCache<>(500);
    /**
     * Maps each URL with a download in flight to the callbacks waiting for it. The entry is
     * created before the call is enqueued and removed on the handler after success or error
     * delivery, so its presence means a request is already running.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<ImageLoader.ImageCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    @Deprecated
    public ImageLoader() {
        new LruCache<>(500);
    }

    /**
     * Network results arrive through the MainThread handler, and disk results through
     * DeliverBitmapRunnable posted there. A missing cache path or a disk failure calls onError
     * directly on the calling or task thread instead.
     */
    public interface ImageCallback {
        void onSuccess(String url, Bitmap bitmap);

        void onError(String url, String error);
    }

    public static ImageLoader getShared() {
        return (ImageLoader) BaseSingleton.getInstance(ImageLoader.class);
    }

    public void loadImage(final Context context, final String url, final ImageLoader.ImageCallback callback) {
        String real = url;
        // isCached fully decodes the cached file, so a file that exists but no longer decodes
        // falls through to a fresh download.
        if (this.isCached(url)) {
            Logger.logInfo(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 234), EncodedStringDecoder.decodeString(new byte[]{}, 137) + url);
            this.loadFromDisk(url, callback);
        } else {
            // A download for this URL is already running, so the callback joins its set and is
            // served by the same response instead of a second request.
            if (this.pendingCallbacks.containsKey(url)) {
                Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 1), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 34) + url);
                CopyOnWriteArraySet<ImageLoader.ImageCallback> pending = this.pendingCallbacks.get(url);
                if (pending == null) {
                    pending = new CopyOnWriteArraySet<>();
                }

                pending.add(callback);
            } else {
                try {
                    // Only the last path segment is URL-encoded, and only when it needs it
                    int slashIndex = url.lastIndexOf(EncodedStringDecoder.decodeString(new byte[]{}, 157)) + 1;
                    if (slashIndex > 0) {
                        String suffix = real.substring(slashIndex);
                        // isUrl tests the last segment against a decoded pattern; only a match
                        // triggers encoding with the decoded charset name.
                        if (this.isUrl(suffix)) {
                            suffix = URLEncoder.encode(suffix, EncodedStringDecoder.decodeString(new byte[]{}, 204));
                        }

                        real = real.substring(0, slashIndex) + suffix;
                    }

                    // Only the request uses the encoded form; pendingCallbacks, cachePaths, the
                    // MD5 file name and the Glide fallback all use the original url.
                    Request request = new Request.Builder().get().url(real).build();
                    Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 44), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 199) + url);
                    Logger.logInfo(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 113), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 68) + real);
                    CopyOnWriteArraySet<ImageLoader.ImageCallback> callbacks = new CopyOnWriteArraySet<>();
                    callbacks.add(callback);
                    // Registering before enqueue guarantees the set exists when the response
                    // handler looks it up; callers arriving meanwhile join it in the branch above.
                    this.pendingCallbacks.put(url, callbacks);
                    // OkHttp runs these callbacks on its own worker threads, so decoding, disk I/O
                    // and the blocking Glide wait all happen off the caller's thread.
                    this.client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Connection failures reach every waiting callback with the exception
                            // message appended.
                            ImageLoader.this.notifyErrorCallbacks(url, StringDecoder.ByteStringDecoderAlt(new byte[]{}, 32) + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                // The whole body is read into memory, and this one array feeds the
                                // bounds pass, the real decode and the raw disk write.
                                byte[] imageInfo = response.body().bytes();
                                BitmapFactory.Options decOp = new BitmapFactory.Options();
                                // With inJustDecodeBounds set, decodeStream returns no bitmap and
                                // only fills outWidth and outHeight, which the sample size
                                // calculation needs.
                                decOp.inJustDecodeBounds = true;
                                ByteArrayInputStream in = new ByteArrayInputStream(imageInfo);
                                BitmapFactory.decodeStream(in, null, decOp);
                                in.close();
                                // Counts whole 81920-byte blocks minus one: 200000 bytes gives 2 -
                                // 1 = 1, and anything below 81920 bytes gives -1.
                                int optimizationVariable = imageInfo.length / 81920 - 1;
                                // Targets about 262144 pixels: a 2000x1500 image needs
                                // ceil(sqrt(3000000 / 262144)) = 4, already a power of two, so
                                // every fourth pixel per side is kept; a 1024x768 image gives 2.
                                int sampleSize = ImageLoader.calculateSampleSize(decOp, -1, 262144);
                                decOp.inSampleSize = sampleSize;

                                if (sampleSize > 1) {
                                    // The estimate divides by the pixel reduction: 2000000 bytes
                                    // at sample 4 gives 2000000 / 16 / 81920 - 1 = 0.
                                    optimizationVariable = imageInfo.length / (sampleSize * sampleSize) / 81920 - 1;
                                }

                                Logger.logInfo(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 167), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 55) + ImageLoader.formatFileSize((long) imageInfo.length));
                                if (optimizationVariable > 1) {
                                    Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 139), EncodedStringDecoder.decodeString(new byte[]{}, 174) + decOp.inSampleSize);
                                }

                                decOp.inJustDecodeBounds = false;
                                // Images that need downsampling or are at least 81920 bytes are
                                // decoded with decOp and re-encoded through compressAndCache;
                                // smaller ones at sample 1 are written to disk as downloaded.
                                Bitmap decodeBitmap;

                                // compress/resize/cache image
                                if (sampleSize >= 2 || optimizationVariable >= 0) {
                                    in = new ByteArrayInputStream(imageInfo);
                                    decodeBitmap = BitmapFactory.decodeStream(in, null, decOp);
                                    in.close();

                                    if (decodeBitmap != null) {
                                        Logger.logInfo(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 138), EncodedStringDecoder.decodeString(new byte[]{}, 173));
                                        // Callbacks receive decodeBitmap itself, copied per
                                        // callback and then recycled in notifySuccess, not the
                                        // bitmap compressAndCache returns.
                                        ImageLoader.this.compressAndCache(context, 90, url, decodeBitmap);
                                        if (decodeBitmap != null) {
                                            ImageLoader.this.notifySuccess(url, decodeBitmap);
                                            return;
                                        }
                                    }
                                } else {
                                    Logger.logInfo(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 105), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 198));
                                    // writeToDisk records a path only when the write succeeds. If
                                    // it failed, the lookup below yields null, new File(null)
                                    // throws, and the outer catch reports the error.
                                    ImageLoader.this.writeToDisk(context, url, imageInfo);

                                    String p = ImageLoader.this.cachePaths.get(url);
                                    Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 216), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 110) + p);
                                    File file = new File(p);
                                    StringBuilder b = new StringBuilder(file.exists() + EncodedStringDecoder.decodeString(new byte[]{}, 14) + ImageLoader.this.cachePaths.get(url) + EncodedStringDecoder.decodeString(new byte[]{}, 9));
                                    Logger.logInfo(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 152), b.append(file.getTotalSpace()).toString());
                                    Bitmap bit = BitmapFactory.decodeFile(ImageLoader.this.cachePaths.get(url));
                                    if (bit == null) {
                                        Logger.logInfo(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 240), EncodedStringDecoder.decodeString(new byte[]{}, 39));
                                        bit = ImageLoader.decodeBitmap(imageInfo);
                                    }

                                    in = new ByteArrayInputStream(imageInfo);
                                    // The bitmap delivered here is decoded straight from the
                                    // downloaded bytes at full size; if the bytes are not an image
                                    // it is null and the Glide path runs.
                                    bit = BitmapFactory.decodeStream(in);
                                    in.close();
                                    if (bit != null) {
                                        ImageLoader.this.notifySuccess(url, bit);
                                        return;
                                    }

                                    // Last resort: let Glide fetch and decode the image
                                    Future<Bitmap> future = Glide.with(context).asBitmap().load(url).submit();
                                    Bitmap result = null;

                                    try {
                                        // future.get() blocks this OkHttp thread until Glide
                                        // finishes its own fetch of the original url; any failure
                                        // leaves result null.
                                        result = future.get();
                                    } catch (Throwable glideError) {
                                        glideError.printStackTrace();
                                    }

                                    if (result != null) {
                                        ImageLoader.this.notifySuccess(url, result);
                                        return;
                                    }
                                }

                                // Reached when the downsampled decode returns null, or when every
                                // fallback for a small image fails.
                                ImageLoader.this.notifyErrorCallbacks(url, EncodedStringDecoder.decodeString(new byte[]{}, 19));
                            } catch (Throwable error) {
                                error.printStackTrace();
                                // Any exception while reading, decoding or writing, including an
                                // I/O failure on the body, is reported to all waiting callbacks.
                                ImageLoader.this.notifyErrorCallbacks(url, StringDecoder.ByteStringDecoderAlt(new byte[]{}, 62) + error.getMessage());
                            }
                        }
                    });
                } catch (Throwable requestError) {
                    // Exceptions thrown before the callback set is registered, such as OkHttp
                    // rejecting a malformed URL while the request is built, find no
                    // pendingCallbacks entry, so notifyErrorCallbacks delivers nothing.
                    this.notifyErrorCallbacks(url, StringDecoder.ByteStringDecoderAlt(new byte[]{}, 40) + requestError.getMessage());
                }

            }
        }
    }

    public void loadImageDefault(Context context, String url, ImageLoader.ImageCallback callback) {
        this.loadImageSized(context, url, 2, callback);
    }

    public void loadImageSized(Context context, String url, int sized, ImageLoader.ImageCallback callback) {
        this.loadImage(context, url, callback);
    }

    /**
     * In this class it is called only from the posted delivery runnables, after their callbacks
     * ran, so a later loadImage for the same URL starts a new download or disk read.
     */
    public final void removePending(String url) {
        this.pendingCallbacks.remove(url);
    }

    /**
     * Delivery happens only if the URL is still pending. The posted runnable re-reads the set on
     * the handler's thread, so callbacks that joined before it runs are served too.
     */
    public final void notifySuccess(final String url, final Bitmap bit) {
        if (this.pendingCallbacks.containsKey(url)) {
            MainThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<ImageLoader.ImageCallback> callbacks = ImageLoader.this.pendingCallbacks.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        // Every callback gets its own copy; the shared bitmap is recycled afterwards
                        for (ImageLoader.ImageCallback next : callbacks) {
                            try {
                                // RGB_565 drops alpha and uses half the memory per pixel of
                                // ARGB_8888; the copy is mutable and belongs to the callback.
                                Bitmap copy = bit.copy(Bitmap.Config.RGB_565, true);
                                if (copy != null) {
                                    next.onSuccess(url, copy);
                                } else {
                                    next.onError(url, StringDecoder.ByteStringDecoderAlt(new byte[]{}, 53));
                                }
                            } catch (Exception e) {
                                next.onError(url, StringDecoder.ByteStringDecoderAlt(new byte[]{}, 236));
                            }
                        }

                        // The shared bitmap is recycled after the loop, so callers must keep only
                        // their copy; three waiting callbacks mean three copies and one recycle.
                        callbacks.clear();
                        if (bit != null && !bit.isRecycled()) {
                            bit.recycle();
                        }
                    }

                    ImageLoader.this.removePending(url);
                }
            });
        }

    }

    /**
     * Decodes at full size (sample 1) and returns null when BitmapFactory cannot decode the bytes.
     * The SoftReference is read at once, so the caller gets an ordinary strong reference.
     */
    public static Bitmap decodeBitmap(byte[] imageData) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        InputStream in = new ByteArrayInputStream(imageData);
        Bitmap bitmap = new SoftReference<>(BitmapFactory.decodeStream(in, null, options)).get();

        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Stores data in a getDir directory under the MD5 of url, so the same URL always overwrites
     * the same file. The path enters cachePaths only after a successful close, and isCached and
     * loadFromDisk rely on that.
     */
    public final void writeToDisk(Context context, String url, byte[] data) {
        File cacheDir = context.getDir(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 185), Context.MODE_PRIVATE);
        // prepareDirectory deletes every file in the directory when cachePaths is empty.
        this.prepareDirectory(cacheDir);

        try {
            String filename = Md5Utils.md5(url);
            File file = new File(cacheDir.getAbsolutePath(), filename);
            Logger.logInfo(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 115), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 13) + file.getAbsolutePath());
            FileOutputStream os = new FileOutputStream(file);
            os.write(data);
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 140), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 229) + formatFileSize(file.length()));
            os.flush();
            os.close();
            this.cachePaths.put(url, file.getAbsolutePath());
        } catch (IOException e) {
            // A failed write is only logged; callers detect it by the missing cachePaths entry.
            Logger.logInfo(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 101), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 17) + e.getMessage());
        }
    }

    /**
     * Re-encodes bitmap to fit roughly 81920 bytes and writes the result via writeToDisk. Opaque
     * bitmaps become JPEG and bitmaps with alpha become PNG. It returns the input bitmap unless a
     * large PNG was downsampled, in which case it returns the new smaller bitmap.
     */
    public final Bitmap compressAndCache(Context context, int compressQuality, String url, Bitmap bitmap) {
        Bitmap result = bitmap;
        int quality = compressQuality;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.hasAlpha()) {
            Logger.logInfo(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 42), EncodedStringDecoder.decodeString(new byte[]{}, 20));

            // Lower the JPEG quality in steps of 5 until the data fits in 80 KB
            while (out.toByteArray().length > 81920 && quality > 5 || quality == 90) {
                // Because && binds tighter than ||, the quality == 90 clause forces the first pass
                // on the still-empty stream, and only a starting quality of 90 does that. The loop
                // then continues while the output exceeds 81920 bytes and quality is above 5, so
                // the lowest quality tried is 10.
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                quality -= 5;
            }
        } else {
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 43), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 149));
            // PNG is lossless, so the quality argument does not change its size.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);

            // Too large PNGs are decoded again downsampled in RGB_565
            if (out.toByteArray().length > 81920) {
                Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 212), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 122) + formatFileSize((long) out.toByteArray().length));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, options);
                // Targets about 65536 pixels: a 1024x1024 PNG needs ceil(sqrt(1048576 / 65536)) =
                // 4, giving sample 4 and a 256x256 result.
                options.inSampleSize = calculateSampleSize(options, -1, 65536);
                options.inJustDecodeBounds = false;
                // RGB_565 has no alpha channel, so the recompressed PNG comes out opaque.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // This bitmap becomes the return value; the downsampled PNG is written without a
                // further size check.
                result = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, options);
                out.reset();
                result.compress(Bitmap.CompressFormat.PNG, quality, out);
            }
        }

        try {
            // The bytes written are whatever out holds last: the final JPEG pass or the possibly
            // downsampled PNG.
            this.writeToDisk(context, url, out.toByteArray());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Rounds the raw factor from computeInSampleSize up to a power of two when it is at most 8 (3
     * becomes 4, 5 becomes 8). Above 8 it rounds up to a multiple of 8 (9 and 16 become 16, 17
     * becomes 24).
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int optimize = computeInSampleSize(options, reqWidth, reqHeight);
        int powerOf2;
        if (optimize <= 8) {
            powerOf2 = 1;

            while (powerOf2 < optimize) {
                powerOf2 <<= 1;
            }

            return powerOf2;
        } else {
            return (optimize + 7) / 8 * 8;
        }
    }

    /**
     * Derives a raw factor from two limits, each disabled by -1. lowerBound is the smallest factor
     * bringing width*height within maxNumOfPixels; upperBound is the largest keeping both sides at
     * least minSideLength, and 128 when unset. With both limits disabled the result is 1, with
     * only a pixel limit it is lowerBound, otherwise upperBound raised to lowerBound when smaller.
     */
    public static int computeInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels));
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / (double) minSideLength), Math.floor(h / (double) minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        } else if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else {
            return minSideLength == -1 ? lowerBound : upperBound;
        }
    }

    /**
     * Answers synchronously with onError when no path is recorded; otherwise a LoadFromDiskTask
     * decodes the file through TaskExecutor. Unlike a download, the callback is never registered
     * in pendingCallbacks.
     */
    public final void loadFromDisk(String url, ImageLoader.ImageCallback callback) {
        LruCache<String, String> paths = this.cachePaths;
        if (paths == null || paths.get(url) == null) {
            callback.onError(url, StringDecoder.ByteStringDecoderAlt(new byte[]{}, 57));
            return;
        }

        BackgroundTask task = new LoadFromDiskTask(this, url, callback);

        TaskExecutor.getInstance().submit(task);
    }

    /**
     * Compiles the decoded pattern on every call and reports whether any part of s matches it,
     * since find does not require a full match.
     */
    public boolean isUrl(String s) {
        Pattern pat = Pattern.compile(EncodedStringDecoder.decodeString(new byte[]{}, 229));
        Matcher m = pat.matcher(s);
        return m.find();
    }

    /**
     * Creates the directory when it is missing. While cachePaths is empty, it deletes every file
     * already in the directory before the next write.
     */
    public final void prepareDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (this.cachePaths.size() == 0) {
            // Files left from an earlier run are not in the path cache anymore
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }

    }

    /**
     * Requires both a recorded path and a successful full decode of that file. The decoded bitmap
     * is discarded, so a cache hit decodes the file twice: here and in LoadFromDiskTask.
     */
    public final boolean isCached(String url) {
        return this.cachePaths.get(url) != null && BitmapFactory.decodeFile(this.cachePaths.get(url)) != null;
    }

    /**
     * Picks the divisor by range: under 1024 bytes the raw count, under 1048576 divided by 1024
     * (81920 gives 80), from 1073741824 up divided by that, otherwise by 1048576. Each range
     * appends its own decoded suffix, and zero returns a fixed decoded string.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat(EncodedStringDecoder.decodeString(new byte[]{}, 20));
        String fileSizeString = StringDecoder.ByteStringDecoderAlt(new byte[]{}, 184);
        if (size == 0L) {
            return fileSizeString;
        } else {
            java.lang.StringBuilder builder;
            if (size < 1024L) {
                fileSizeString = df.format((double) size) + StringDecoder.ByteStringDecoderAlt(new byte[]{}, 196);
            } else if (size < 1048576L) {
                builder = new java.lang.StringBuilder();
                fileSizeString = builder.append(df.format((double) size / 1024.0)).append(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 218)).toString();
            } else if (size >= 1073741824L) {
                builder = new java.lang.StringBuilder();
                fileSizeString = builder.append(df.format((double) size / 1.073741824E9D)).append(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 83)).toString();
            } else {
                builder = new java.lang.StringBuilder();
                fileSizeString = builder.append(df.format((double) size / 1048576.0D)).append(EncodedStringDecoder.decodeString(new byte[]{}, 47)).toString();
            }
        }

        return fileSizeString;
    }

    /**
     * Follows the same delivery pattern as notifySuccess without bitmaps: every waiting callback
     * gets the same message on the handler's thread, then the URL leaves pendingCallbacks.
     */
    public final void notifyErrorCallbacks(final String url, final String error) {
        if (this.pendingCallbacks.containsKey(url)) {
            MainThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<ImageLoader.ImageCallback> callbacks = ImageLoader.this.pendingCallbacks.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (ImageLoader.ImageCallback next : callbacks) {
                            next.onError(url, error);
                        }

                        callbacks.clear();
                    }

                    ImageLoader.this.removePending(url);
                }
            });
        }

    }
}
