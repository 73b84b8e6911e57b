package com.vivo.unionsdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.vivo.unionsdk.client2.UnionClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Test
    public void pageLoadsOnlyTrustedHostsAndItsBridgeClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        WebPage page = new WebPage(activity, new HashMap<>());
        page.onCreate();
        page.loadPageUrl("https://example.com/pay"); // not among the trusted hosts (hidden)
        assertNull(shadowOf(WebPage.getWebView(page)).getLastLoadedUrl());
        page.new JsBridge().close();
        assertTrue(activity.isFinishing());
        page.onDestroy();
        assertNull(WebPage.getWebView(page));
    }

    @Test
    public void untrustedPagesGetNeitherTheWebViewNorTheAccount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionClient.start(activity);
        activity.getSharedPreferences("union_config", Context.MODE_PRIVATE).edit().putString("accountId", "acc1").commit();
        WebPage page = new WebPage(activity, new HashMap<>());
        page.onCreate();
        WebView view = WebPage.getWebView(page);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/other"));
        assertNull(shadowOf(view).getLastLoadedUrl());
        assertEquals("", page.new JsBridge().getFingerCode());
    }
}
