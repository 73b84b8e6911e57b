/*
 * Drives real activity lifecycles through Robolectric controllers and checks what the tracker
 * registered on the application reports. It checks the top activity's simple class name, the
 * current activity instance, the background flag and the list of live activity names. The tracker
 * is a singleton, and each test registers it again before building activities.
 */
package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void tracksTheTopActivityAndItsForegroundState() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.register(RuntimeEnvironment.getApplication());
        // Slot 0 counts resumes and slot 1 counts pauses; one setup-then-pause cycle gives one of
        // each.
        int[] calls = new int[2];
        tracker.setCallback(new ActivityTracker.ActivityCallback() {
            public void onResumed() {
                calls[0]++;
            }

            public void onPaused() {
                calls[1]++;
            }
        });
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertEquals("Activity", tracker.getTopActivityName());
        assertSame(controller.get(), tracker.getCurrentActivity());
        assertFalse(tracker.isInBackground());
        controller.pause();
        // Pausing the only visible activity is enough for the tracker to report background; stop
        // is not needed.
        assertTrue(tracker.isInBackground());
        controller.stop().destroy();
        // After destroy, the activity's name is gone from the list.
        assertFalse(tracker.getActivityNameList().contains("Activity"));
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }

    /**
     * A second activity class, so that the top name can be told apart from Activity.
     */
    static class Other extends Activity {
    }

    @Test
    public void anActivityOpenedAgainOnTopIsTheTopOne() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.register(RuntimeEnvironment.getApplication());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Other> other = Robolectric.buildActivity(Other.class).setup();
        // A second Activity instance on top of Other, so the stack is Activity, Other, Activity.
        ActivityController<Activity> again = Robolectric.buildActivity(Activity.class).setup();
        again.pause(); // the app goes to the background from the second instance
        assertTrue(tracker.isInBackground());
        again.resume().pause().stop().destroy(); // back to Other: the first instance is still in the stack
        // Destroying the second Activity instance leaves Other on top while the first instance
        // keeps "Activity" in the name list.
        assertEquals("Other", tracker.getTopActivityName());
        assertTrue(tracker.getActivityNameList().contains("Activity"));
        other.pause();
        // Pausing Other, the only visible activity, again switches the tracker to background.
        assertTrue(tracker.isInBackground());
        other.stop().destroy();
        first.pause().stop().destroy();
    }
}
