/*
 * Robolectric test that drives real activity lifecycles through a ForegroundTracker fed by a
 * LifecycleCallbacks instance, checking the tracker's foreground flag and current activity, and
 * checks that a click report stores an ad response's value.
 */
package app.ads.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import app.ads.model.AdResponse;
import app.util.MmkvStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {

    @Test
    public void activityLifecycleMovesTheAppBetweenForegroundAndBackground() {
        ForegroundTracker tracker = new ForegroundTracker();
        LifecycleCallbacks callbacks = new LifecycleCallbacks();
        callbacks.owner = tracker;
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(callbacks);
        // ActivityStateTracker is registered too so the last assertion can compare the hash it
        // records for the current activity with the second activity.
        app.registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
        assertFalse(tracker.isForeground()); // no activity yet: the process checks answer background

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(tracker.isForeground());
        // setup() ran create, start and resume, so pausing and stopping this only activity is what
        // must drop the tracker back to background.
        first.pause().stop();
        assertFalse(tracker.isForeground());

        // A second activity set up after the first stopped must turn the flag back on and become
        // the current activity for both trackers.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(tracker.isForeground());
        assertEquals(second, ForegroundTracker.getCurrentActivity(tracker));
        assertEquals(second.hashCode(), ActivityStateTracker.getInstance().getCurrentActivityHash());
    }

    @Test
    public void aClickedAdsValueIsKeptUnderItsKey() {
        AdResponse response = new AdResponse();
        response.id = "7";
        response.value = "v7";
        // The view and label are not asserted; only the response's id and value matter, read back
        // from MmkvStorage under the id with an underscore prefix, "7" giving "_7".
        ClickReporter.onViewClicked(new View(RuntimeEnvironment.getApplication()), response, "label", null);
        assertEquals("v7", MmkvStorage.getString("_7", null)); // the click tag is hidden ("")
    }
}
