package com.app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config2.ReportUploader;
import app.report2.SdkManager;

import com.app.nativebridge.NativeReporter;
import com.sytalix.NativeBridge;
import com.talmetec.dispatch.EventDispatcherTest;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** The game's calls into the app's analytics, and the app's answers back through the bridges. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EventDispatcherTest.App.class)
public class AnalyticsBridgeTest {

    @Test
    public void gameCallsReachTheHubAndTheBridgesAnswer() throws Exception {
        AnalyticsBridge.logEventFromJson("buy", "{\"item\":\"sword\",\"n\":2}");
        Map<String, Object> buy = EventDispatcherTest.lastDnEvent("event", "buy");
        assertEquals("sword 2", buy.get("item") + " " + buy.get("n"));
        AnalyticsBridge.logEventFromJson("bad", "not json"); // sent with what was read before the error: nothing
        assertEquals("[, event]", new TreeSet<>(EventDispatcherTest.lastDnEvent("event", "bad").keySet()).toString()); // "" is the hub's play time
        AnalyticsBridge.logEvent("lv", "5");
        EventDispatcherTest.lastDnEvent("lv", "5");
        AnalyticsBridge.reportPayment(6, "gem", 1, 6, 2);
        assertTrue(UMGameAgent.pays.contains("6.0 gem 1 6.0 2"));

        SdkManager.sharedInstance().primaryConfig = null; // with a config, the hidden switch value blocks both reports
        NativeReporter.reportIfAllowed(1, "a"); // runs up to the game's native call, which is not loaded here
        NativeReporter.reportUnlessBlocked(2, "b");
        assertTrue(ReportUploader.getDefault().queue.contains("b"));

        final List<String> answers = new ArrayList<>();
        NativeBridge.setResponseListener(new NativeBridge.ResponseListener() {
            public void onResponse(int id, String type, String message) { answers.add(id + type + message); }
        });
        NativeBridge.dispatchResponse(1, "pay", "ok");
        com.telvirix.NativeBridge.setListener(new com.telvirix.NativeBridge.ResponseListener() {
            public void onResponse(int id, String key, String value) { answers.add(id + key + value); }
        });
        com.telvirix.NativeBridge.dispatchResponse(2, "ad", "shown");
        assertEquals("[1payok, 2adshown]", answers.toString());
    }
}
