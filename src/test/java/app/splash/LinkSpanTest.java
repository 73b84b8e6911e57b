/*
 * Tests that a link span opens its URL in the foreground activity, retrying after 500 ms when no
 * activity is in front. It also runs the XML and JSON config parsers on small inputs.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zf.myds.vivo.GameActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LinkSpanTest {
    @Test
    public void linkOpensInForegroundActivityAndConfigsParse() {
        // Robolectric records the started intent instead of acting on it, so this address is never
        // contacted.
        String url = "http://127.0.0.1:1/notice";
        LinkSpan span = new LinkSpan(SplashConfig.getInstance(), url, 0);
        ActivityController<GameActivity> first = Robolectric.buildActivity(GameActivity.class).setup();
        span.onClick(null);
        assertEquals(url, shadowOf(first.get()).getNextStartedActivity().getDataString());

        first.pause().stop().destroy(); // no foreground activity: the span retries after 500 ms
        span.onClick(null);
        Activity second = Robolectric.setupActivity(GameActivity.class);
        // Advancing the main looper by exactly 500 ms runs the retry, and by then the second
        // activity is in front.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(url, shadowOf(second).getNextStartedActivity().getDataString());

        // The test expects parse2 to return the text of the child element "a", so the "" default
        // is not used.
        assertEquals("1", XmlConfig.parse2("<c><a>1</a><b>2</b></c>").getValue("a", ""));
        SplashXmlParser tracker = new SplashXmlParser();
        tracker.parse("<c><values><a>1</a></values></c>");
        assertNull(tracker.values); // its tag names are hidden: nothing matches
        RemoteConfig config = RemoteConfig.parseConfig("{\"\": [{\"\": []}]}"); // every key is hidden ("")
        assertEquals(1, config.ruleGroups.size());
        assertEquals(1, config.rules.size());
        assertTrue(!config.enabled); // the enabled flag's key holds the array: its read fails
        // An empty JSON object gives null rather than an empty config.
        assertNull(RemoteConfig.parseConfig("{}"));
    }
}
