/*
 * Loads an ad's web material into AdWebView and plays the page's side by hand. Robolectric's
 * WebView runs no script, so the test calls the registered JsBridge directly and reads the last
 * evaluated JavaScript. It checks the loaded URL, the callback carrying adsData, the ready flag
 * set by onPageFinished and the video state pushed to the registered callback.
 */
package com.vivo.mobilead.unified.base.view.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.ad.model.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {
    @Test
    public void loadsTheAdPageAndAnswersItsScriptCalls() throws Exception {
        String url = "file:///android_asset/ad.html";
        // adsData is a JSON string nested inside the JSON; the bridge hands its title, t1, to the
        // page.
        AdModel ad = new AdModel(new JSONObject("{\"webMaterial\":{\"url\":\"" + url + "\",\"adsData\":\"{\\\"title\\\":\\\"t1\\\"}\"}}"));
        AdWebView web = new AdWebView(RuntimeEnvironment.getApplication(), false);
        web.loadAd(ad, "p1");
        ShadowWebView page = shadowOf(web);
        // loadAd loads the material's URL as given.
        assertEquals(url, page.getLastLoadedUrl());
        // Robolectric's WebView runs no script: the page's calls are made on the bridge it registered ("" is its hidden name)
        JsBridge bridge = (JsBridge) page.getJavascriptInterface("");
        bridge.getAdsData("{\"\":\"onAds\"}"); // the hidden keys are "": the callback name is read from ""
        bridge.registerVideoStateChange("{\"\":\"onVideo\"}");
        // Idling runs the JavaScript evaluation that the bridge posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getLastEvaluatedJavascript().contains("onAds"));
        assertTrue(page.getLastEvaluatedJavascript().contains("t1"));
        // The view becomes ready only after the page-finished callback below.
        assertFalse(web.isReady());
        page.getWebViewClient().onPageFinished(web, url);
        assertTrue(web.isReady());
        // A video start after registerVideoStateChange calls the onVideo callback with the PLAYING
        // state.
        web.onVideoStart();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getLastEvaluatedJavascript().contains("onVideo"));
        assertTrue(page.getLastEvaluatedJavascript().contains("PLAYING"));
    }
}
