package com.vivo.mobilead.unified.base.view.overlay;

import android.view.View;

/** Stand-in for the vivo ad SDK's ClickGuard: a page's click counts only while its web view is shown. */
public class ClickGuard {
    public static boolean isValidClick(int style, View webView) {
        return webView.isShown();
    }
}
