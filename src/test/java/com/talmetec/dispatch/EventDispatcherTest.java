package com.talmetec.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import analytics.session.EventReporter;
import app.base.BaseSingleton;
import app.net.HttpResponse;
import app.sdk.plugin.EventPlugin;
import app.util.UptimeTracker;
import stats.event.EventStats;

import android.content.Context;

import com.gallara.ReportCallback;
import com.gallara.ReportTask;
import com.gallara.SolarEngineChannel;
import com.reyun.solar.engine.SolarEngineManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.zf.myds.vivo.GameApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = EventDispatcherTest.App.class)
public class EventDispatcherTest {

    /** The app with the hub's plugins loaded by class name as the (hidden) plugin list names them; the start loads none. */
    public static class App extends GameApplication {
        @Override
        protected void attachBaseContext(Context base) {
            try {
                Field instances = BaseSingleton.class.getDeclaredField("instances");
                instances.setAccessible(true);
                ((Map<?, ?>) instances.get(null)).remove(EventDispatcher.class);
                Method load = EventDispatcher.class.getDeclaredMethod("loadPlugin", String.class, Context.class);
                load.setAccessible(true);
                for (String name : new String[]{"com.talmetec.UmengEventReporter", "com.gallara.SolarEngineChannel", "com.welrebex.AnalyticsAdapter", HeldPlugin.class.getName()}) {
                    load.invoke(EventDispatcher.getInstance(), name, base);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            super.attachBaseContext(base);
        }
    }

    /** A plugin that notes the events "held" and "next" and holds the worker on "held" until its gate opens. */
    public static class HeldPlugin extends EventPlugin {
        static final BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        static final CountDownLatch gate = new CountDownLatch(1);

        @Override
        public boolean init(Context context) {
            return true;
        }

        @Override
        public void event(Context context, String eventId, HashMap<String, String> params) {
            if (eventId.equals("held") || eventId.equals("next")) seen.add(eventId);
            try {
                if (eventId.equals("held")) gate.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The last event of the DN session, waiting (and waking the hub's worker) until it holds the value. */
    public static Map<String, Object> lastDnEvent(String key, Object value) throws InterruptedException {
        List<Map<String, Object>> events = EventReporter.getInstance().events;
        for (int i = 0; i < 200; i++) {
            synchronized (EventReporter.getInstance()) {
                if (!events.isEmpty() && value.equals(events.get(events.size() - 1).get(key))) return events.get(events.size() - 1);
            }
            Thread worker = EventDispatcher.getEventThread(EventDispatcher.getInstance());
            synchronized (worker) {
                worker.notify();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no event with " + key + "=" + value);
    }

    @Test
    public void eventsReachThePlugins() throws Exception {
        EventDispatcher hub = EventDispatcher.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("coins", "30");
        hub.event(RuntimeEnvironment.getApplication(), "shop", params);
        assertEquals("30", lastDnEvent("event", "shop").get("coins"));
        // the play time, in ms under the last hidden key, counts from the start, under a minute ago
        long played = Long.parseLong((String) lastDnEvent("event", "shop").get(""));
        assertTrue(played >= 0 && played < 60000);
        assertEquals(30, MobclickAgent.events.get("shop").get("coins"));
        hub.pay(6.0, 60.0, 1);
        assertTrue(UMGameAgent.pays.contains("6.0 60.0 1"));
        hub.failLevel("3", "90");
        assertEquals("3 90 -1", lastDnEvent("event", "level").get("level") + " " + lastDnEvent("event", "level").get("score") + " " + lastDnEvent("event", "level").get("state"));
        hub.onPageEnd("shop");
        assertEquals("", lastDnEvent("page", "shop").get("event")); // the page event's name is hidden
        // the SolarEngine channel's start (which its id filter runs once the device's id is known): the stand-in's attribution
        // is reported as the install, and the host's listener, handed over by ForwardingService, hears the finish
        SolarEngineManager.getInstance().attribution = new JSONObject("{\"\":\"media\"}");
        SolarEngineChannel.startSdk(new SolarEngineChannel(), RuntimeEnvironment.getApplication(), "se-app");
        boolean finished = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) finished |= "completed app.service.ForwardingService".equals(item.msg);
        assertTrue(finished);
        // A stay of 30 days is capped (the hidden keys leave "" last); it used to overflow into a negative count.
        UptimeTracker.get().sessionStartMillis = System.currentTimeMillis() - 30L * 86400000;
        EventStats.reportEvent("stay", null);
        assertEquals("", MobclickAgent.events.get("stay").get(""));
    }

    @Test
    public void anEventQueuedWhileTheWorkerSendsIsSentTooAndTheInstallReportAlwaysFinishes() throws Exception {
        EventDispatcher hub = EventDispatcher.getInstance();
        hub.event(RuntimeEnvironment.getApplication(), "held", new HashMap<>());
        assertEquals("held", HeldPlugin.seen.poll(5, TimeUnit.SECONDS));
        hub.event(RuntimeEnvironment.getApplication(), "next", new HashMap<>()); // the worker is busy: nobody waits for this wake-up
        HeldPlugin.gate.countDown();
        assertEquals("next", HeldPlugin.seen.poll(5, TimeUnit.SECONDS));

        // an answer with no body, or one that is no JSON, still ends the install report for the host's listener
        int[] finished = {0};
        SolarEngineChannel.setFinishListener(() -> finished[0]++);
        HttpResponse answer = new HttpResponse();
        answer.setUrl("no json");
        new ReportCallback(new ReportTask(new SolarEngineChannel(), "", "install"), "").onResponse(answer);
        answer.setUrl("");
        new ReportCallback(new ReportTask(new SolarEngineChannel(), "", "install"), "").onResponse(answer);
        assertEquals(2, finished[0]);
    }
}
