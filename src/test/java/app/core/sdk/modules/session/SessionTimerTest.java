/*
 * Checks that SessionTimer leaves paused time out: after a 300 ms sleep between pause and resume,
 * elapsed time must stay under 200 ms, which leaves room for scheduling delays.
 */
package app.core.sdk.modules.session;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTimerTest {
    @Test
    public void timeInTheBackgroundIsLeftOutOfTheSession() throws InterruptedException {
        SessionTimer timer = new SessionTimer();
        timer.beginSession();
        timer.pause();
        Thread.sleep(300);
        timer.resume();
        assertTrue(timer.getElapsedMillis() < 200);
    }
}
