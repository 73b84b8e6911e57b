/*
 * Robolectric test, run under EventDispatcherTest's application class, that a generated crash log
 * is written to the log by its file name and queued in EventReporter's events as an upload map.
 */
package app.crash.callback;

import static org.junit.Assert.assertTrue;

import analytics.session.EventReporter;

import com.talmetec.dispatch.EventDispatcherTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = EventDispatcherTest.App.class)
public class CrashClientImplTest {

    @Test
    public void crashLogGoesToTheLogAndTheRealTimeUpload() {
        // Clearing first means the contains check below can only match an event produced by this
        // call; both accesses hold the reporter's lock.
        synchronized (EventReporter.getInstance()) {
            EventReporter.getInstance().events.clear();
        }
        new CrashClientImpl().onLogGenerated(new File("crash"), "java_1.log");
        boolean logged = false;
        // ShadowLog collects every Log call, and the file name must appear as a whole message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) logged |= "java_1.log".equals(item.msg);
        assertTrue(logged);
        // the upload (hub -> DN adapter) carries the log under a hidden key that the hidden type value then overwrites
        Map<String, Object> upload = new HashMap<>();
        // contains compares maps with equals, so the expected map must hold exactly these two
        // entries and nothing more.
        upload.put("", "");
        upload.put("event", "");
        synchronized (EventReporter.getInstance()) {
            assertTrue(EventReporter.getInstance().events.contains(upload));
        }
    }
}
