package com.vivo.mobilead.util;

import android.view.View;

/** Stand-in for the vivo ad SDK's IdUtils: a fresh view id. */
public class IdUtils {
    public static int generateId() {
        return View.generateViewId();
    }
}
