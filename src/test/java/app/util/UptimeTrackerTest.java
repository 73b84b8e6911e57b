/*
 * Stores a first-launch time five seconds in the past under an empty key, then expects
 * elapsedMillis to be at least 5000 and elapsedSeconds to be 0.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UptimeTrackerTest {
    @Test
    public void countsFromTheStoredFirstLaunch() {
        MmkvStorage.putLong("", System.currentTimeMillis() - 5000);
        UptimeTracker tracker = UptimeTracker.get();
        tracker.init();
        assertTrue(tracker.elapsedMillis() >= 5000);
        assertEquals(0, tracker.elapsedSeconds());
    }
}
