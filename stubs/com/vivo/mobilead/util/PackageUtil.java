package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager2;

/** Stand-in for the vivo ad SDK's PackageUtil: the app's package name and screen facts. */
public class PackageUtil {
    public static String getPackageName() {
        Context context = AdManager2.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }
}
