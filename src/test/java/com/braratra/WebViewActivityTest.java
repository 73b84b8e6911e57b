package com.braratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.taskpage.TaskActivity;
import com.wellefen.AdSdk;
import com.zf.myds.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    static final String URL = "http://127.0.0.1:8/task";
    Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    /** AdSdk opens the task page with its certificate; the page loads it. */
    TaskActivity open() {
        AdSdk.startTaskActivity(URL);
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheTaskPageAndAnswersItsBridge() {
        TaskActivity page = open();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.spd));
        assertEquals(URL, web.getLastLoadedUrl());
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) web.getJavascriptInterface("");
        bridge.giveReward("gold");
        assertEquals(WebViewActivity.JS_RESULT_SUCCESS, shadowOf(page).getResultCode());
        assertEquals("gold", shadowOf(page).getResultIntent().getStringExtra(""));
        bridge.jumpTo("shop");
        assertEquals(WebViewActivity.JS_RESULT_JUMP, shadowOf(page).getResultCode());
        bridge.openWeb(URL + "/more");
        assertEquals(URL + "/more", shadowOf(page).getNextStartedActivity().getDataString());
        bridge.goback();
        assertTrue(page.isFinishing());
    }

    @Test
    public void failedLoadShowsRetryWhichReloadsThePage() {
        TaskActivity page = open();
        WebView view = page.findViewById(R.id.spd);
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "down", URL);
        View retryLayer = page.findViewById(R.id.wpo);
        assertEquals(View.VISIBLE, retryLayer.getVisibility());
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
        page.findViewById(R.id.qqd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(URL, shadowOf(view).getLastLoadedUrl());
        assertEquals(View.GONE, retryLayer.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.n8g).getVisibility());
    }
}
