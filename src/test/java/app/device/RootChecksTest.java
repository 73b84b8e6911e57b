package app.device;

import static org.junit.Assert.*;

import android.content.Context;

import java.io.File;
import java.nio.charset.IllegalCharsetNameException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RootChecksTest {
    @Test
    public void thisDeviceIsNotRootedAndCommandsRunInAShell() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        assertFalse(RootChecks.hasRootCommandFlag());
        assertFalse(RootChecks.hasRootFileFlag());
        assertFalse(RootChecks.hasDangerousBuildProps(c));
        assertFalse(RootChecks.hasRootManagementApp(c));
        assertFalse(RootChecks.hasRootBinaryFlag());
        assertFalse(RootChecks.hasRootClassFlag());
        // the device policy service's name is hidden: no service, so the call fails
        assertThrows(NullPointerException.class, () -> RootChecks.hasDeviceAdminRoot(c));
        // the command runs; its output is then read with a hidden charset name
        File f = new File(c.getCacheDir(), "ran");
        assertThrows(IllegalCharsetNameException.class, () -> CommandRunner.runCommand("touch " + f));
        for (int i = 0; i < 200 && !f.exists(); i++) {
            Thread.sleep(10);
        }
        assertTrue(f.exists());
    }
}
