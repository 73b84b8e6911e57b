/*
 * Detects GIF and AVIF files from their leading header bytes and decodes images into a Bitmap or
 * Movie sized for an ImageView. load sends AVIF input to decodeAvif, which uses the libavif
 * bindings, and sends everything else to decodeSampled, which uses BitmapFactory. Both decoders
 * call createTargetSize to get a target from the view or the screen, then calculateSampleSize to
 * get a shrink factor, and call scaleBitmap only when createTargetSize set the downsampling flag.
 * The DecodeConfig singleton decides whether AVIF decoding runs at all, and both decoders report
 * their outcomes back to it.
 */
package app.ads.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.ads.core.cache.CacheChecker;
import app.ads.core.cache.CacheFile;
import app.ads.instance.AppContextHolder;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

/**
 * 이미지 디코딩 공통 유틸
 * AVIF/GIF 감지 + 디코딩 + 샘플링 + 스케일링 + 리사이징
 */
public class ImageDecoder {

    /**
     * 파일이 GIF 인지 확인
     */
    public static boolean isGif(File src) {

        // A null file is rejected before any I/O, so the stream code below never sees null.
        if (src == null) {
            AppLog.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 134));
            return false;
        }
        if (!src.exists()) {
            AppLog.logInfo(src.getAbsolutePath() + EncodedStringDecoder.decodeString(new byte[]{}, 216));
            return false;
        }

        // A GIF signature is six bytes ("GIF87a" or "GIF89a"), so a shorter file cannot match and
        // is not opened.
        if (src.length() < 6) {
            AppLog.logInfo(src.getAbsolutePath() + EncodedStringDecoder.decodeString(new byte[]{}, 12) + src.length());
            return false;
        }

        byte[] data = null;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(src);
            byte[] bytes = new byte[6];
            // Only one read is made, so a read that returns fewer than six bytes rejects the file
            // even if it is longer.
            int readLen = fis.read(bytes);
            if (readLen < 6) {
                AppLog.logInfo(src.getAbsolutePath() + EncodedStringDecoder.decodeString(new byte[]{}, 199) + readLen + StringDecoder.decodeString(new byte[]{}, 105));
                return false;
            } else {
                data = bytes;
            }
        } catch (Exception e) {
            // On an exception, data stays null, which the null check after the finally block turns
            // into false.
            AppLog.logWarning(e.getMessage(), e);
        } finally {
            // The stream is closed in finally so it is released on the early return and on the
            // exception path too, and a failure to close is only logged.
            try {
                if (fis != null) {
                    fis.close();
                    fis = null;
                }
            } catch (Exception e) {
                AppLog.logWarning(e.getMessage(), e);
            }
        }

        // data is null only when opening or reading threw; otherwise it holds exactly six header
        // bytes.
        if (data == null) {
            return false;
        }

        // "GIF87a" 또는 "GIF89a"로 시작하는지 확인
        return data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8'
                && (data[4] == '7' || data[4] == '9') && data[5] == 'a';
    }

    /**
     * 파일이 AVIF 포맷인지 확인 (ftyp 박스로 판별)
     */
    public static boolean isAvif(File src) {
        if (src == null) {
            AppLog.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 119));
            return false;
        }

        if (!src.exists()) {
            AppLog.logInfo(src.getAbsolutePath() + StringDecoder.decodeString(new byte[]{}, 72));
            return false;
        }

        // Twelve bytes are needed: a 4-byte box size, the "ftyp" tag at offsets 4 to 7, and a
        // 4-byte brand at offsets 8 to 11.
        if (src.length() < 12) {
            AppLog.logInfo(src.getAbsolutePath() + StringDecoder.decodeString(new byte[]{}, 103) + src.length());
            return false;
        }

        byte[] data = null;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(src);
            byte[] bytes = new byte[12];
            // As in isGif, one read must fill all twelve bytes or the file is treated as not AVIF.
            int readLen = fis.read(bytes);
            if (readLen < 12) {
                AppLog.logInfo(src.getAbsolutePath() + EncodedStringDecoder.decodeString(new byte[]{}, 145) + readLen + EncodedStringDecoder.decodeString(new byte[]{}, 222));
                return false;
            } else {
                data = bytes;
            }
        } catch (Exception e) {
            AppLog.logWarning(e.getMessage(), e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                    fis = null;
                }
            } catch (Exception e) {
                AppLog.logWarning(e.getMessage(), e);
            }
        }

        // The check below requires "ftyp" at 4 to 7, 'i' at 10 and 'f' at 11, plus either 'a' at 8
        // or 'v' at 9, so the brand "avif" passes.
        if (data == null) {
            return false;
        }

        // "ftyp" 박스와 "avif" 브랜드 확인
        // AVIF 파일 구조: offset 4~7 = "ftyp", offset 8~11 = 브랜드
        return data[4] == 'f'
                && data[5] == 't'
                && data[6] == 'y'
                && data[7] == 'p'  // "ftyp" 확인
                && (data[8] == 'a' || data[9] == 'v')  // 브랜드 앞부분 'a' 또는 'v'
                && data[10] == 'i'
                && data[11] == 'f';
    }

    /**
     * BitmapFactory 샘플링 디코딩
     */
    public static Bitmap decodeSampled(String path, ImageView imageView) {

        System.currentTimeMillis();

        // The first pass only reads the dimensions into outWidth and outHeight; RGB_565 stays set
        // for the second pass, giving two bytes per pixel.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, options);

        int oriWidth = options.outWidth;
        int oriHeight = options.outHeight;

        // The target comes from the view's size, its layout params, or the screen, and is computed
        // before sampling so both decode paths share one sizing rule.
        TargetSize targetSize = createTargetSize(imageView, oriWidth, oriHeight);

        // inSampleSize 계산
        int inSampleSize = sampleSizeFor(options, TargetSize.getTargetWidth(targetSize), TargetSize.getTargetHeight(targetSize));

        // 샘플 사이즈로 디코딩
        options.inJustDecodeBounds = false;
        // The same Options object is reused, so the pixel config from the bounds pass carries into
        // the real decode.
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        // 다운샘플링 확대가 필요한 경우 bitmap 스케일링 수행
        if (TargetSize.isDownsampling(targetSize)) {
            // scaleBitmap returns null for a null input, so a failed decode passes through this
            // step unchanged.
            bitmap = scaleBitmap(bitmap, TargetSize.getTargetWidth(targetSize), TargetSize.getTargetHeight(targetSize));
        }

        if (bitmap != null) {

            // Every non-null result from this method is reported through reportFallback, whether
            // load reached it from the AVIF path or the plain-image path.
            DecodeConfig.getInstance().reportFallback();

            return bitmap;
        }

        return bitmap;
    }

    /**
     * 비트맵 스케일링 (ImageView 크기에 맞게)
     */
    public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {

        // A zero width or height means no usable target, so the original bitmap is returned
        // unscaled.
        if (bm == null) {

            return null;
        }

        if (newWidth == 0) {

            return bm;
        }

        if (newHeight == 0) {

            return bm;
        }

        int oriWidth = bm.getWidth();
        int oriHeight = bm.getHeight();


        if (oriWidth == newWidth && newHeight == oriHeight) {

            return bm; // 이미 같은 크기면 그대로 반환
        }


        // The axes scale independently, so the aspect ratio can change; for example, 1000x500 to
        // 500x400 uses factors 0.5 and 0.8.
        float scaleWidth = ((float) newWidth) / oriWidth;
        float scaleHeight = ((float) newHeight) / oriHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);


        // Filtering is on, so the platform smooths the pixels while resampling.
        return Bitmap.createBitmap(bm, 0, 0, oriWidth, oriHeight, matrix, true);
    }

    /**
     * 타겟 크기 계산을 위한 데이터 클래스
     */
    public static class TargetSize {
        /**
         * downsampling is set only by createTargetSize, when one side was derived from the aspect
         * ratio and the original was larger than the view on the fixed side.
         */
        public boolean downsampling;
        public int targetWidth;
        public int targetHeight;

        /**
         * The static accessors take the instance as a parameter, so passing null throws
         * NullPointerException; each setter returns the value it stored.
         */
        public static int getTargetHeight(TargetSize targetSize) {
            return targetSize.targetHeight;
        }

        public static int setTargetWidth(TargetSize targetSize, int width) {
            targetSize.targetWidth = width;
            return width;
        }

        public static int getTargetWidth(TargetSize targetSize) {
            return targetSize.targetWidth;
        }

        public static boolean isDownsampling(TargetSize targetSize) {
            return targetSize.downsampling;
        }

        public static int setTargetHeight(TargetSize targetSize, int height) {
            targetSize.targetHeight = height;
            return height;
        }

        public static boolean setDownsampling(TargetSize targetSize, boolean downsampling) {
            targetSize.downsampling = downsampling;
            return downsampling;
        }

        public final int getHeight() {
            return targetHeight;
        }

        public final int getWidth() {
            return targetWidth;
        }
    }

    /**
     * 유효한 캐시 파일이면 CacheFile 반환
     *
     * @param cache 캐시 파일 핸들
     * @param path  경로
     * @return 로드된 CacheFile 또는 null
     */
    public static CacheFile getCachedFile(File cache, String path) {

        // A CacheFile is returned only when the handle is non-null, the file exists and
        // CacheChecker.isCached accepts it; in every other case the result is null.
        if (cache != null) {
            if (cache.exists()) {

                if (CacheChecker.isCached(cache)) {
                    CacheFile cacheFile = CacheFile.get(cache, path);

                    return cacheFile;
                } else {

                    return null;
                }
            } else {

                return null;
            }
        } else {

            return null;
        }
    }

    /**
     * ImageView 크기에 맞는 타겟 크기 계산
     *
     * @param imageView 이미지 뷰
     * @param oriWidth  원본 이미지 너비
     * @param oriHeight 원본 이미지 높이
     * @return 계산된 타겟 크기
     */
    public static TargetSize createTargetSize(ImageView imageView, int oriWidth, int oriHeight) {

        TargetSize targetSize = new TargetSize();

        int viewWidth = 0;
        int viewHeight = 0;

        // The measured size is zero before layout, so the positive width and height from the
        // layout params stand in for it. Negative constants such as WRAP_CONTENT are never copied.
        if (imageView != null) {
            viewWidth = imageView.getWidth();
            viewHeight = imageView.getHeight();

            ViewGroup.LayoutParams params = imageView.getLayoutParams();

            if (params != null) {
                int paramW = params.width;
                int paramH = params.height;

                if (viewWidth <= 0) {
                    if (paramW > 0) viewWidth = paramW;
                }

                if (viewHeight <= 0) {
                    if (paramH > 0) viewHeight = paramH;
                }

                // When one side is fixed and the other is WRAP_CONTENT, the wrapped side follows
                // the image's aspect ratio. For example, with a 1200x800 image, a view width of
                // 600 and a wrapped height, the height becomes round(800*600/1200)=400, and
                // downsampling is true because 1200 > 600.
                if (oriWidth > 0 && oriHeight > 0) {
                    if (viewWidth > 0 && paramW != ViewGroup.LayoutParams.WRAP_CONTENT && paramH == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // width 기준
                        viewHeight = Math.round((float) (oriHeight * viewWidth) / oriWidth);
                        targetSize.downsampling = (oriWidth > viewWidth);
                    } else if (viewHeight > 0 && paramH != ViewGroup.LayoutParams.WRAP_CONTENT && paramW == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // height 기준
                        viewWidth = Math.round((float) (oriWidth * viewHeight) / oriHeight);
                        targetSize.downsampling = (oriHeight > viewHeight);
                    }
                }
            }
        }

        // Any side that is still zero or negative, including the case where there is no ImageView,
        // falls back to the screen size from the application context.
        Context context = AppContextHolder.getInstance().getContext();

        if (viewWidth <= 0) {

            viewWidth = ScreenDimensions.getScreenWidth(context);
        }

        if (viewHeight <= 0) {

            viewHeight = ScreenDimensions.getScreenHeight(context);
        }

        targetSize.targetWidth = viewWidth;
        targetSize.targetHeight = viewHeight;

        return targetSize;
    }

    /**
     * inSampleSize 계산
     */
    public static int sampleSizeFor(BitmapFactory.Options options, int targetWidth, int targetHeight) {

        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        return calculateSampleSize(outWidth, outHeight, targetWidth, targetHeight);
    }

    /**
     * 샘플 크기 계산 (inSampleSize). 타겟보다 크면 가로/세로 비율 중 큰 값을 사용.
     */
    public static int calculateSampleSize(int origWidth, int origHeight, int targetWidth, int targetHeight) {
        // An image that fits inside the target on both axes is decoded at full size.
        if (origWidth <= targetWidth && origHeight <= targetHeight) {
            return 1;
        }
        // The larger of the two rounded ratios is used. For example, 4000x3000 into 1080x1920
        // gives round(3.70)=4 and round(1.56)=2, so the result is 4. Rounding to the nearest value
        // means 1400 into 1000 gives 1, leaving the image above the target.
        return Math.max(Math.round(origWidth * 1.0F / targetWidth), Math.round(origHeight * 1.0F / targetHeight));
    }

    /**
     * Movie 디코딩 (GIF 전용)
     */
    public static Movie decodeGif(File src) {

        long start = System.currentTimeMillis();

        Movie movie = null;

        // Only files with a GIF signature reach the decoder; anything else returns null without
        // being read.
        if (!isGif(src)) {

            return null;
        }

        FileInputStream fis = null;

        ByteArrayOutputStream baos = null;

        try {
            fis = new FileInputStream(src);

            baos = new ByteArrayOutputStream(1024);

            byte[] buf = new byte[1024];

            int numBytesRead = 0;

            // The whole file is buffered in memory in 1 KB chunks, because Movie.decodeByteArray
            // needs the complete byte array.
            while ((numBytesRead = fis.read(buf)) > 0) {

                baos.write(buf, 0, numBytesRead);
            }

            baos.flush();

            byte[] buffered = baos.toByteArray();

            movie = Movie.decodeByteArray(buffered, 0, buffered.length);

        } catch (Throwable e) {
            // Catching Throwable also turns errors such as OutOfMemoryError into a null result
            // instead of a crash.
            AppLog.logWarning(StringDecoder.decodeString(new byte[]{}, 189) + e.getMessage(), e);
        } finally {

            try {
                if (fis != null) {
                    fis.close();
                    fis = null;
                }
            } catch (Exception e) {
                AppLog.logWarning(e.getMessage(), e);
            }

            try {
                if (baos != null) {
                    baos.close();
                    baos = null;
                }
            } catch (Exception e) {
                AppLog.logWarning(e.getMessage(), e);
            }
        }

        if (movie != null) {

            long end = System.currentTimeMillis();

            // The logged size is the file's length in kilobytes, not the decoded memory footprint.
            long memory = src.length();

            float sz = ((float) memory) / 1024F;

            int dw = movie.width();

            int dh = movie.height();

            int duration = movie.duration();

            long time = end - start;

            AppLog.debugFormat(String.format(EncodedStringDecoder.decodeString(new byte[]{}, 11), sz, dw, dh, duration, time, src.getAbsoluteFile()));


            // A movie that parsed but reports a zero width or height cannot be drawn, so it is
            // discarded and null is returned.
            if (dw == 0 || dh == 0) {

                AppLog.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 65) + dw + StringDecoder.decodeString(new byte[]{}, 2) + dh);

                return null;
            }
        }

        return movie;
    }

    /**
     * 이미지 로드 및 디코딩 (AVIF/일반 이미지 자동 판별)
     *
     * @param src       원본 파일
     * @param imageView 타겟 이미지 뷰 (크기 참조용)
     * @param isAvif    AVIF 여부
     * @return 디코딩된 비트맵
     */
    public static Bitmap load(File src, ImageView imageView, boolean isAvif) {

        // AVIF인 경우
        if (isAvif || isAvif(src)) {

            // A true isAvif argument skips reading the header; otherwise isAvif(src) inspects the
            // file itself.
            AppLog.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 146), EncodedStringDecoder.decodeString(new byte[]{}, 144));

            Bitmap bitmap = decodeAvif(src, imageView);

            // When AVIF decoding fails, API 31 and above shows a short toast and retries with
            // BitmapFactory, while older versions return the null bitmap.
            if (bitmap == null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                    AppContextHolder.getInstance().getNotifier().show(StringDecoder.decodeString(new byte[]{},
                            55), Toast.LENGTH_SHORT);

                    return decodeSampled(src.getAbsolutePath(), imageView);
                }
            }

            return bitmap;
        }

        return decodeSampled(src.getAbsolutePath(), imageView);
    }

    /**
     * AVIF 디코딩
     */
    public static Bitmap decodeAvif(File src, ImageView imageView) {

        // Both DecodeConfig gates are checked first, so a disabled or blocked decoder returns null
        // without touching the file, and load then takes the same path as for any AVIF failure.
        if (!DecodeConfig.getInstance().isEnabled()) {

            return null;
        }

        if (DecodeConfig.getInstance().isBlocked()) {

            return null;
        }

        AppLog.logDebug(StringDecoder.decodeString(new byte[]{}, 18), StringDecoder.decodeString(new byte[]{}, 16));

        Bitmap bitmap = null;

        System.currentTimeMillis();

        AvifDecoder decoder = null;
        AvifImage scaledImage = null;

        try {
            byte[] buffer = readFileBytes(src);

            // The decoder is built from the whole file held in memory, and the file is read fully
            // before any size is known.
            decoder = AvifDecoder.fromByteArray(buffer);

            // A nonzero return from nextImage is a decode failure; the decoder's diagnostic text
            // is logged and the failure is reported through reportError.
            int ret = decoder.nextImage();
            if (ret != 0) {

                String reason = EncodedStringDecoder.decodeString(new byte[]{}, 88) + decoder.getDiag();

                AppLog.logDebug(StringDecoder.decodeString(new byte[]{}, 149), reason);

                DecodeConfig.getInstance().reportError();

                return null;
            }

            int oriWidth = decoder.getWidth();
            int oriHeight = decoder.getHeight();

            // ImageView 크기에 맞게 샘플링된 크기 계산
            TargetSize targetSize = createTargetSize(imageView, oriWidth, oriHeight);

            // inSampleSize 계산
            int inSampleSize = calculateSampleSize(oriWidth, oriHeight, TargetSize.getTargetWidth(targetSize), TargetSize.getTargetHeight(targetSize));
            // This keeps the divisor at least one for the integer divisions below.
            if (inSampleSize < 1) inSampleSize = 1;

            // 샘플링된 크기로 디코딩
            int sampledWidth = oriWidth / inSampleSize;
            int sampledHeight = oriHeight / inSampleSize;

            scaledImage = decoder.getScaledImage(sampledWidth, sampledHeight);

            bitmap = scaledImage.getBitmap(true);

            // 다운샘플링 확대가 필요한 경우 bitmap 스케일링 수행
            if (TargetSize.isDownsampling(targetSize)) {
                bitmap = scaleBitmap(bitmap, TargetSize.getTargetWidth(targetSize), TargetSize.getTargetHeight(targetSize));
            }

            // A null here counts as a decode failure, which is reported separately from parse
            // errors and exceptions.
            if (bitmap == null) {

                AppLog.logDebug(StringDecoder.decodeString(new byte[]{}, 68), StringDecoder.decodeString(new byte[]{}, 225));

                DecodeConfig.getInstance().reportDecodeFailure();

                return null;
            }

            // A success is reported only after the bitmap, scaled or not, is known to be non-null.
            DecodeConfig.getInstance().reportSuccess();

        } catch (Exception e) {

            // Any exception raised while reading, parsing or scaling is reported to DecodeConfig
            // the same way as a parse failure, and the method returns null.
            String reason = EncodedStringDecoder.decodeString(new byte[]{}, 218) + String.valueOf(e);

            AppLog.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 112), reason);

            DecodeConfig.getInstance().reportError();

            return null;

        } finally {
            // Native resources are released here on every exit, including the early returns, and
            // the decoder is reset before it is destroyed.
            if (decoder != null) {
                decoder.reset();
                decoder.destroy();
            }
            if (scaledImage != null) {
                scaledImage.destroy();
            }
        }

        return bitmap;
    }

    /**
     * 파일을 바이트 배열로 읽기
     *
     * @param file 읽을 파일
     * @return 파일 내용 바이트 배열
     */
    public static byte[] readFileBytes(File file) throws IOException {

        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // The file is copied in 16 KB chunks until read returns -1, which marks the end of the
        // stream.
        byte[] buffer = new byte[16384];
        int bytesRead;

        while ((bytesRead = bis.read(buffer)) != -1) {
            bos.write(buffer, 0, bytesRead);
        }

        bis.close();
        bos.close();

        // toByteArray still works after close, because closing a ByteArrayOutputStream has no
        // effect on its buffer.
        return bos.toByteArray();

    }

}
