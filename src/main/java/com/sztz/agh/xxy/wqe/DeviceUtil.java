package com.sztz.agh.xxy.wqe;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.util.Size2;

/** The device's screen sizes, in pixels. */
public class DeviceUtil {

    /** The size the app's windows get (without the system bars the display keeps). */
    public static Size2 getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size2(metrics.widthPixels, metrics.heightPixels);
    }

    /** The whole display's size. */
    public static Size2 getRealWindowSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return new Size2(size.x, size.y);
    }
}
