/*
 * Three tests of WebPage, its WebView and its JsBridge. Loads to untrusted hosts are refused, and
 * the bridge can close the hosting activity. Untrusted navigation is swallowed, the bridge gives
 * an untrusted page no finger code, and a failed subresource leaves the tip view hidden.
 * WebPage.getWebView and getTipView read fields that onCreate sets, and onDestroy clears the view.
 */
package com.vivo.unionsdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.vivo.unionsdk.client2.UnionClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Test
    public void pageLoadsOnlyTrustedHostsAndItsBridgeClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        WebPage page = new WebPage(activity, new HashMap<>());
        page.onCreate();
        page.loadPageUrl("https://example.com/pay"); // not among the trusted hosts (hidden)
        // No last loaded url means the address was refused, not loaded.
        assertNull(shadowOf(WebPage.getWebView(page)).getLastLoadedUrl());
        page.new JsBridge().close();
        // close finishes the activity that hosts the page.
        assertTrue(activity.isFinishing());
        page.onDestroy();
        // onDestroy drops the page's WebView reference.
        assertNull(WebPage.getWebView(page));
    }

    @Test
    public void untrustedPagesGetNeitherTheWebViewNorTheAccount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionClient.start(activity);
        // An account id is stored first, so the empty answer below shows the bridge withheld it,
        // not that no account existed.
        activity.getSharedPreferences("union_config", Context.MODE_PRIVATE).edit().putString("accountId", "acc1").commit();
        WebPage page = new WebPage(activity, new HashMap<>());
        page.onCreate();
        WebView view = WebPage.getWebView(page);
        // true tells the WebView not to load the url itself, and the next assertion shows WebPage
        // did not load it either.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/other"));
        assertNull(shadowOf(view).getLastLoadedUrl());
        // No trusted page is loaded, so the bridge answers with an empty finger code.
        assertEquals("", page.new JsBridge().getFingerCode());
    }

    @Test
    public void aFailedImageLeavesThePageUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebPage page = new WebPage(activity, new HashMap<>());
        page.onCreate();
        WebView view = WebPage.getWebView(page);
        // A request for an image, not for the main frame.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.com/a.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // -2 is WebViewClient.ERROR_HOST_LOOKUP.
        shadowOf(view).getWebViewClient().onReceivedError(view, image, new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "down"; }
        });
        // A subresource failure shows no tip and loads no page.
        assertEquals(View.GONE, WebPage.getTipView(page).getVisibility());
        assertNull(shadowOf(view).getLastLoadedUrl());
    }
}
