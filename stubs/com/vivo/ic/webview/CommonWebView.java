package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** Stand-in for the vivo WebView library's CommonWebView: a WebView with JavaScript on; isCookieAccess says whether its pages may keep cookies. */
public class CommonWebView extends WebView {
    public boolean isCookieAccess;

    public CommonWebView(Context context, boolean hasHeaderBottom) {
        this(context, null, 0);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
    }
}
