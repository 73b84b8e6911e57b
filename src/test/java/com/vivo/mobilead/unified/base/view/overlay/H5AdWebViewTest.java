package com.vivo.mobilead.unified.base.view.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.vivo.ad.model.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class H5AdWebViewTest {
    @Test
    public void interactivePageIsLoadedAndItsScriptCallsReachTheAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdModel ad = new AdModel(new JSONObject("{\"h5Url\":\"http://127.0.0.1/landing\",\"backUrl\":{\"url\":\"file:///android_asset/play.html\"}}"));
        List<String> events = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        H5AdWebView web = new H5AdWebView(app) {
            @Override
            public void loadUrl(String url) {
                urls.add(url);
                super.loadUrl(url);
            }
        };
        web.setWebCallback(new WebCallback() {
            @Override
            public void onLoadFinished() {
                events.add("loaded");
            }

            @Override
            public void onTimeout() {
                events.add("tick");
            }

            @Override
            public void onDownloadResult(int result, boolean installed, int action) {
                events.add("download " + result);
            }
        });
        web.setInteract(true);
        web.bindAd(ad, "p1", null, 1, 2);
        assertEquals("file:///android_asset/play.html", urls.get(0)); // then its pause and mute scripts
        ShadowWebView page = shadowOf(web);
        page.getWebViewClient().onPageFinished(web, "file:///android_asset/play.html");
        // Robolectric's WebView runs no script: the page's call is made on the object registered for it ("" is its hidden name)
        Object api = page.getJavascriptInterface("");
        api.getClass().getMethod("downloadApp").invoke(api);
        assertEquals("http://127.0.0.1/landing", shadowOf(app).getNextStartedActivity().getDataString());
        web.resumeAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        web.pauseAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("[loaded, download 1, tick, tick]", events.toString());
        // the overlay around it cannot be built: its button colour is a hidden string, "" at run time, which Color.parseColor rejects
        assertThrows(StringIndexOutOfBoundsException.class, () -> new H5OverlayPanel(app));
    }

    @Test
    public void downloadClickOnAnAdWithMetaButNoRuleOpensTheAdPageAndKeepsThatState() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        H5AdWebView web = new H5AdWebView(activity);
        activity.setContentView(web); // a page's click counts only while it is shown
        web.bindAd(new AdModel(new JSONObject("{\"h5Url\":\"http://127.0.0.1/landing\",\"meta\":{}}")), "p1", null, 1, 2);
        // the bridge shares its hidden name "" with the preloader, which replaces it in the page, so it is called directly
        web.new JsBridge(web, 1).streamDownloadApp();
        // the meta's deep link cannot open, so the ad's page opens, and the click is kept as "page opened" (2)
        assertEquals("http://127.0.0.1/landing", shadowOf(activity).getNextStartedActivity().getDataString());
        Field state = H5AdWebView.class.getDeclaredField("downloadState");
        state.setAccessible(true);
        assertEquals(2, state.getInt(web));
    }
}
