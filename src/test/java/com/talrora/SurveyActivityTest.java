/*
 * Tests SurveyActivity's WebView. It loads the URL from its intent extra, and its JavaScript
 * object passes each showDescription answer to Notifier's listener as a boolean. Its WebViewClient
 * keeps navigation on the survey site and blocks mixed content.
 */
package com.talrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import app.cdkey.ui.Notifier;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {
    @Test
    public void pageAnswerReachesNotifier() {
        List<Boolean> answers = new ArrayList<>();
        // answers::add keeps every boolean the listener hears, in order, so both the count and the
        // order are checked.
        Notifier.getInstance().setListener(answers::add);
        Intent intent = new Intent().putExtra("", "http://127.0.0.1:1/survey"); // the extra's key is hidden: ""
        ActivityController<SurveyActivity> controller = Robolectric.buildActivity(SurveyActivity.class, intent).setup();
        SurveyActivity activity = controller.get();
        assertEquals("http://127.0.0.1:1/survey", shadowOf(activity.webView).getLastLoadedUrl());

        SurveyActivity.JsObject page = (SurveyActivity.JsObject) shadowOf(activity.webView).getJavascriptInterface("");
        page.showDescription("no"); // the confirming answer is hidden (""): any other answer is a refusal
        page.showDescription("");
        // Pausing after the confirmed answer must add nothing, which keeps the list at exactly
        // [false, true].
        controller.pause(); // confirmed: the pause sends nothing more
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void pageStaysOnTheSurveySiteAndTakesNoPlainHttpContent() {
        Intent intent = new Intent().putExtra("", "https://127.0.0.1:1/survey");
        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        // MIXED_CONTENT_NEVER_ALLOW stops an https page from loading http sub-resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());

        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Returning true means the WebView does not load the URL itself, and the last loaded URL
        // stays the survey's, so the other host is dropped.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://example.com/forged"));
        assertEquals("https://127.0.0.1:1/survey", shadowOf(activity.webView).getLastLoadedUrl());
        // The return value is not checked. The point is that a page under the survey URL is loaded
        // by the client through loadUrl.
        client.shouldOverrideUrlLoading(activity.webView, "https://127.0.0.1:1/survey/page2");
        assertEquals("https://127.0.0.1:1/survey/page2", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
