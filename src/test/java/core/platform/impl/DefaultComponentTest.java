package core.platform.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;

import app.cdkey.ui.AdManager;

import app.report2.SdkManager;

import com.lorvavik.AuthDialogActivity;
import com.zf.myds.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DefaultComponentTest {
    @Test
    public void launcherLifecycleReachesItsTracker() {
        DefaultComponent component = null;
        for (Object module : SdkManager.sharedInstance().modules) {
            if (module instanceof DefaultComponent) component = (DefaultComponent) module;
        }
        ActivityController<GameActivity> launcher = Robolectric.buildActivity(GameActivity.class).setup();
        Robolectric.setupActivity(AuthDialogActivity.class); // not the launcher: no tracker of its own
        assertEquals(launcher.get(), component.launcher);
        assertEquals(Lifecycle.State.RESUMED, component.getLifecycle().getCurrentState());
        launcher.pause().stop().destroy();
        assertEquals(Lifecycle.State.DESTROYED, component.tracker.getLifecycle().getCurrentState());
        assertNull(component.launcher);
    }

    @Test
    public void launcherIntentBecomesDeeplinkParams() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .setData(Uri.parse("game://open?hide_ad=1")).putExtra("from", "push");
        Robolectric.buildActivity(GameActivity.class, intent).setup();
        assertEquals("push", AdManager.getInstance().deeplinkParams.get("from"));
        assertEquals(1, AdManager.getInstance().getHideAdFlag());
    }
}
