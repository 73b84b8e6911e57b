package com.vivo.mobilead.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's AdWebViewClient: the client of an ad's web view; pages load in the view itself. */
public class AdWebViewClient extends WebViewClient {
    public AdWebViewClient(Context context, WebView webView, Object owner, Object config, boolean flag) {
    }

    public AdWebViewClient(Context context, WebView webView, Object owner, Object config, boolean flag, AdModel adModel) {
    }
}
