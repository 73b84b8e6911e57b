package app.stats;

import static org.junit.Assert.assertEquals;

import app.callback.ResultCallback;
import app.util.MmkvStorage;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatManagerTest {

    @Test
    public void statsRunThroughTheManagerAndTheStores() {
        StatManager stats = StatManager.obtain();
        final List<String> got = new ArrayList<>();
        stats.registerListener("se", new ResultCallback() {
            public void onCallBack(String name, String value) { got.add(name + "=" + value); }
        });
        stats.event("se", new HashMap<>(Collections.singletonMap("event", "register")));
        assertEquals("[event=register]", got.toString());

        stats.setSampleRate(5);
        assertEquals(5, MmkvStorage.getInt("", 0)); // the key is hidden

        UsageTimer timer = new UsageTimer();
        stats.timers.put(1, timer);
        stats.resumeTimers();
        timer.lastTimestamp = Utils.currentTimeMillis() - 5000;
        stats.flushTimers();
        // the hidden day key and date pattern agree (both ""), the 24-hour window key holds the last count
        assertEquals("5 5 5 0", timer.totalSeconds + " " + timer.recentSeconds + " " + timer.todaySeconds + " " + timer.last24hSeconds);
        stats.timers.clear();

        // every hub event goes to the key-behaviour store: a tracked one ("" with the hidden names) is counted and passed on
        SettingsStore store = SettingsStore.getInstance();
        store.setKeyList(new ArrayList<>(Collections.singletonList("")));
        store.setListener(new SettingsStore.EventListener() {
            public void onEvent(String name, HashMap<String, String> params) { got.add("tracked " + params); }
        });
        store.sendEvent("", new HashMap<>(Collections.singletonMap("", "level_up")));
        assertEquals("tracked {=level_up}", got.get(1));
        assertEquals(2, store.getIntValue("level_up")); // both counters land on one key, their prefixes being hidden
    }

    @Test
    public void anIdReaderThatCannotReachItsSdkAnswersEmpty() {
        StatManager stats = StatManager.obtain();
        stats.init(); // the reader's SDK classes are hidden names, none of them loads
        List<String> got = new ArrayList<>();
        stats.addEventFilter(got::add);
        assertEquals(List.of(""), got);
    }
}
