/*
 * Robolectric tests of the task web page as the ad SDK opens it. open() calls
 * AdSdk.startTaskActivity, takes the intent that was started through the host activity's shadow,
 * and builds a TaskActivity from it. Each test then works the page's WebView through its
 * Robolectric shadow: the URL it was asked to load, its JavaScript bridge, its WebViewClient error
 * callbacks and its download listener. Every check reads only what the activity records (result
 * code, started intents, view visibility and dialogs), so no real network is involved.
 */
package com.braratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.taskpage.TaskActivity;
import com.wellefen.AdSdk;
import com.zf.myds.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Robolectric's WebView shadow only records the URLs it is asked to load and fetches nothing,
     * so this loopback address never has to answer.
     */
    static final String URL = "http://127.0.0.1:8/task";
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own freshly
     * set-up host activity.
     */
    Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    /** AdSdk opens the task page with its certificate; the page loads it. */
    TaskActivity open() {
        AdSdk.startTaskActivity(URL);
        // The TaskActivity is built from the exact intent the SDK started, so the extras the SDK
        // put on it decide which URL the page loads.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheTaskPageAndAnswersItsBridge() {
        TaskActivity page = open();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.spd));
        assertEquals(URL, web.getLastLoadedUrl());
        // The bridge is looked up under the name it was registered with ("") and cast to
        // WebViewActivity.JsBridge, so the cast fails if the page registers any other bridge type.
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) web.getJavascriptInterface("");
        bridge.giveReward("gold");
        // giveReward sets the activity result, and the reward name travels as an extra under the
        // key "".
        assertEquals(WebViewActivity.JS_RESULT_SUCCESS, shadowOf(page).getResultCode());
        assertEquals("gold", shadowOf(page).getResultIntent().getStringExtra(""));
        bridge.jumpTo("shop");
        // Each bridge call replaces the result, so after jumpTo the code read back is
        // JS_RESULT_JUMP and no longer JS_RESULT_SUCCESS.
        assertEquals(WebViewActivity.JS_RESULT_JUMP, shadowOf(page).getResultCode());
        bridge.openWeb(URL + "/more");
        // openWeb starts a new activity whose data string is exactly the URL it was given.
        assertEquals(URL + "/more", shadowOf(page).getNextStartedActivity().getDataString());
        bridge.goback();
        assertTrue(page.isFinishing());
    }

    @Test
    public void failedLoadShowsRetryWhichReloadsThePage() {
        TaskActivity page = open();
        WebView view = page.findViewById(R.id.spd);
        // This is the older four-argument callback, with error code -2, which is
        // WebViewClient.ERROR_HOST_LOOKUP.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "down", URL);
        View retryLayer = page.findViewById(R.id.wpo);
        assertEquals(View.VISIBLE, retryLayer.getVisibility());
        // This fires onPageStarted and onPageFinished as a good load would, so the click below
        // acts on a page whose connection now works.
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
        page.findViewById(R.id.qqd).performClick();
        // Idling the main looper runs whatever the click posted, so the assertions below see its
        // full effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(URL, shadowOf(view).getLastLoadedUrl());
        assertEquals(View.GONE, retryLayer.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.n8g).getVisibility());
    }

    @Test
    public void aMainFrameErrorReportedWithItsRequestShowsRetry() {
        TaskActivity page = open();
        WebView view = page.findViewById(R.id.spd);
        // The request says it is for the main frame, which is the case the newer
        // onReceivedError(view, request, error) overload has to tell apart from sub-resource
        // errors.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(URL); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "down"; }
        };
        shadowOf(view).getWebViewClient().onReceivedError(view, request, error);
        assertEquals(View.VISIBLE, page.findViewById(R.id.wpo).getVisibility());
    }

    @Test
    public void aDownloadPromptDismissedWithBackIsShownAgainForTheNextDownload() {
        TaskActivity page = open();
        WebView view = page.findViewById(R.id.spd);
        shadowOf(view).getDownloadListener().onDownloadStart(URL + "/a.apk", "", "", "", 1);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // cancel() is what the back key does on a cancelable dialog: it dismisses the dialog
        // through the cancel path, not through a button.
        first.cancel(); // the back key
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(view).getDownloadListener().onDownloadStart(URL + "/b.apk", "", "", "", 1);
        // A second download must build a new prompt. It must not stay silent or reuse the dialog
        // that was cancelled.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }
}
