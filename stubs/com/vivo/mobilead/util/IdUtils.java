package com.vivo.mobilead.util;

import android.view.View;

/** Stand-in for the vivo ad SDK's IdUtils: new view ids, and a view's bounds on the screen. */
public class IdUtils {
    public static int generateId() {
        return View.generateViewId();
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int[] getViewLocation(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return new int[]{xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight()};
    }
}
