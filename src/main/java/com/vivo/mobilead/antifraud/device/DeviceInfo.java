/*
 * Gathers device readings: external-storage byte counts pushed into a sink, display metrics and
 * screen size as formatted strings, and screen on/off state as a code. Each reader pulls the
 * static AppContextHolder.context and swallows every exception, so callers get defaults (untouched
 * sink, zero fields, -1) instead of errors.
 */
package com.vivo.mobilead.antifraud.device;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vivo.mobilead.antifraud.cache.DeviceInfoSink;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.File;
import java.util.Locale;

public final class DeviceInfo {

    public static void fillStorageInfo(final DeviceInfoSink sink) {
        try {
            // StatFs byte getters need API 18; on older devices the sink is left untouched, and a
            // failure midway can leave it partly filled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                final File externalStorageDirectory = Environment.getExternalStorageDirectory();
                final StatFs storageInfo = new StatFs(externalStorageDirectory.getPath());
                sink.setAvailableBytes(storageInfo.getAvailableBytes());
                sink.setFreeBytes(storageInfo.getFreeBytes());
                sink.setTotalBytes(storageInfo.getTotalBytes());
            }
        } catch (Exception e) {
            // don't care
        }
    }

    public static String getDisplayInfo() {
        final Context context = AppContextHolder.context;
        if (null == context) {
            return "";
        }
        // Zero defaults mean a failed read still formats a string, with zeros in place of the
        // missing values.
        int width = 0;
        int height = 0;
        int densityDpi = 0;
        try {
            final Resources resources = context.getResources();
            final DisplayMetrics dm = resources.getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
            densityDpi = dm.densityDpi;
        } catch (Exception e) {
            // don't care
        }
        // Locale.CHINA pins number formatting so the output does not vary with the device locale.
        return String.format(Locale.CHINA, StringDecoder.decodeString(new byte[]{}, 123), width, height, densityDpi);
    }

    public static String getScreenSize() {
        final Context context = AppContextHolder.context;
        if (null == context)
            return "";
        int width = 0;
        int height = 0;
        try {
            // Unlike getDisplayInfo, this reads the default display's metrics rather than the
            // Resources metrics, so the two can differ.
            DisplayMetrics dm = new DisplayMetrics();
            // If the decoded service does not cast to WindowManager, the exception is swallowed
            // and zeros are reported.
            final WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 64));
            wm.getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
        } catch (Exception e) {
            // don't care
        }
        return String.format(Locale.CHINA, EncodedStringDecoder.decodeString(new byte[]{}, 62), width, height);
    }

    /**
     * 获取屏幕开关状态
     *
     * @return -1:未知 1:亮屏 0:熄屏
     */
    public static int getScreenState() {
        // A null context is not checked here; the resulting NullPointerException is caught and -1
        // is returned.
        final Context context = AppContextHolder.context;
        int screenOn = -1;
        try {
            PowerManager manager = (PowerManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 145));
            screenOn = manager.isScreenOn() ? 1 : 0;
        } catch (Exception e) {
            //don't care
        }
        return screenOn;
    }

}
