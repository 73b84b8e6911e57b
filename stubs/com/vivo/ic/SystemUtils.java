package com.vivo.ic;

import android.os.Build;

/** Stand-in for the vivo common library's SystemUtils: the product name and whether this is a vivo phone, from Build. */
public class SystemUtils {
    public static String getProductName() {
        return Build.PRODUCT;
    }

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
