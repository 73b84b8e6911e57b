package com.sztz.agh.xxy.wqe;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.util.DisplaySize;

/** The device's screen sizes, in pixels. */
public class DeviceUtil {

    /** The size the app's windows get (without the system bars the display keeps). */
    public static DisplaySize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new DisplaySize(metrics.widthPixels, metrics.heightPixels);
    }

    /** The whole display's size. */
    public static DisplaySize getRealWindowSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return new DisplaySize(size.x, size.y);
    }
}
