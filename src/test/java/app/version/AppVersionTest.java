/*
 * Writes version code 7 and name "1.7" into the package info, then expects the version to count as
 * changed, reportVersion to store it, and getVersionCode to read 7 back.
 */
package app.version;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import app.util.PrefsStore;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppVersionTest {
    @Test
    public void storesTheInstalledVersion() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.setLongVersionCode(7);
        info.versionName = "1.7";
        // The test expects a change to be seen before anything has been reported.
        assertTrue(AppVersion.isVersionChanged(context));
        AppVersion.reportVersion(context);
        assertEquals(7, AppVersion.getVersionCode(context));
        // code and name go to the same hidden (empty) file and key: the name is what stays
        assertEquals("1.7", PrefsStore.getString("", "", null));
    }
}
