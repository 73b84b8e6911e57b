package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

/** Stand-in for the vivo WebView library's HtmlWebChromeClient: the plain chrome client of its web views. */
public class HtmlWebChromeClient extends WebChromeClient {
    public HtmlWebChromeClient(Context context) {
    }
}
