/*
 * Checks that config ints come from the host's primary XML config: -1 for a missing or non-numeric
 * value, the number otherwise. Switch one counts as on when its value is missing.
 */
package app.util2;

import static org.junit.Assert.*;

import app.report2.SdkManager;
import app.splash.XmlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void readsSwitchesFromTheConfig() {
        assertEquals(-1, AppUtils.readConfigInt("a"));
        // "a" holds 0, a number, while "b" holds "x", which gives -1 like a missing key.
        SdkManager.sharedInstance().primaryConfig = XmlConfig.parse2("<c><a>0</a><b>x</b></c>");
        assertEquals(0, AppUtils.readConfigInt("a"));
        assertEquals(-1, AppUtils.readConfigInt("b"));
        // the switch keys are hidden (empty): missing, so -1, which counts as on
        assertTrue(AppUtils.isSwitchOneOn());
    }
}
