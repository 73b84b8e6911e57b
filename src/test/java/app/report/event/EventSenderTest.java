/*
 * Checks the event path end to end. While init is unfinished, an event waits in the sender's
 * queue. Once init is set, the sender builds a JSON body carrying the matching rule id and hands
 * it to the dispatcher. Separately, a config report with its switch on reaches the dispatcher's
 * event log one second later. The test sets the shared static state itself (init flag, queue, rule
 * registry, prefs), so the order of its steps matters.
 */
package app.report.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ads.core.util.InitState;
import app.report.ConfigReporter;
import app.util.PrefsStore;

import com.talmetec.dispatch.EventDispatcherTest;
import com.vivo.ad.model.b;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = EventDispatcherTest.App.class)
public class EventSenderTest {

    @Test
    public void eventsWaitForInitThenGoToTheDispatcherWithTheirRules() throws Exception {
        // Reset the shared init flag and clear the queue first, so the peek sees this call's event
        // and not one left by an earlier test.
        InitState.initialized.set(false);
        EventSender.eventQueue.clear();
        EventSender.sendSimple(1401000, null);
        assertEquals(1401000, EventSender.eventQueue.peek().getEventId());

        InitState.initialized.set(true);
        // The test expects this rule to apply to event 1401001 and its registered id 7 to appear
        // as the body's "rules" value.
        FilterRegistry.rules.put("r", new SampleRule(new JSONObject("{\"ek\":\"1401\"}")));
        FilterRegistry.ruleIds.put("r", 7);
        AdConfig config = new AdConfig();
        config.setAdUnitId("unit");
        EventSender.buildAndSend(1401001, config, 10, 5, new JsonParams().put("k", "v"), true);
        // The newest entry in the dispatcher's report queue is the one this send produced.
        Event sent = Dispatcher.getInstance().reportQueue.get(Dispatcher.getInstance().reportQueue.size() - 1);
        assertEquals("{\"ei\":1401001,\"fields\":{\"enum_code\":10,\"error_code\":5},\"ad\":\"unit\",\"params\":{\"k\":\"v\"},\"rules\":\"7\"}", sent.content);
        assertTrue(Dispatcher.getInstance().events.items.contains(sent));

        // ConfigReporter: with its (hidden-key) switch on, the ad's values reach the hub a second later
        PrefsStore.putString("settings", "", "{\"\":1}");
        b ad = new b();
        ad.f = "ad-42";
        ConfigReporter.report(ad);
        // Advance the main looper by one second so the delayed report has run before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        EventDispatcherTest.lastDnEvent("", "ad-42");
    }
}
