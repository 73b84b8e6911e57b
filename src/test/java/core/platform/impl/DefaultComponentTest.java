/*
 * Checks how the DefaultComponent found among SdkManager's modules follows the launcher: it tracks
 * the launcher's lifecycle, turns the launcher intent into AdManager deeplink params, passes new
 * intents and activity results to the pay channels and agents, and shows the ad layers again on
 * regained focus unless a deeplink asked to hide ads. The tests share singletons (SdkManager,
 * AdManager, AgentManager, PayManager, AdController), so the third test removes the agent and pay
 * channel it adds.
 */
package core.platform.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;

import ad.adapter.base.AdController;
import app.cdkey.ui.AdManager;
import app.pay.dialog.PayManager;
import app.pay.dialog.PayParams;

import app.report2.SdkManager;

import com.lorvavik.AuthDialogActivity;
import com.paysdk.channel.pay.PayChannel;
import com.plugin.social.wechat.WeChatAgent;
import com.welterex.manager.AgentManager;
import com.zf.myds.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultComponentTest {
    @Test
    public void launcherLifecycleReachesItsTracker() {
        // The loop keeps the last DefaultComponent in the module list, and component stays null if
        // the list holds none.
        DefaultComponent component = null;
        for (Object module : SdkManager.sharedInstance().modules) {
            if (module instanceof DefaultComponent) component = (DefaultComponent) module;
        }
        ActivityController<GameActivity> launcher = Robolectric.buildActivity(GameActivity.class).setup();
        // It is started after the launcher, so the next check shows that a later activity that is
        // not the launcher leaves component.launcher on the GameActivity.
        Robolectric.setupActivity(AuthDialogActivity.class); // not the launcher: no tracker of its own
        assertEquals(launcher.get(), component.launcher);
        // The component's own lifecycle reaches RESUMED once the launcher's setup() has run
        // through onResume.
        assertEquals(Lifecycle.State.RESUMED, component.getLifecycle().getCurrentState());
        // Taking the launcher to destroy moves the tracker's lifecycle to DESTROYED and clears the
        // launcher field.
        launcher.pause().stop().destroy();
        assertEquals(Lifecycle.State.DESTROYED, component.tracker.getLifecycle().getCurrentState());
        assertNull(component.launcher);
    }

    @Test
    public void launcherIntentBecomesDeeplinkParams() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .setData(Uri.parse("game://open?hide_ad=1")).putExtra("from", "push");
        // The intent given to buildActivity becomes the launcher's intent; its extra from=push and
        // the query hide_ad=1 end up as deeplink params and as hide flag 1.
        Robolectric.buildActivity(GameActivity.class, intent).setup();
        assertEquals("push", AdManager.getInstance().deeplinkParams.get("from"));
        assertEquals(1, AdManager.getInstance().getHideAdFlag());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launcherHandsNewIntentsResultsAndReturnsOn() throws Exception {
        List<String> heard = new ArrayList<>();
        // agents is private, so the test reaches the list by reflection and adds an agent that
        // records only the two callbacks under test.
        Field agents = AgentManager.class.getDeclaredField("agents");
        agents.setAccessible(true);
        ((List<Object>) agents.get(AgentManager.getInstance())).add(new WeChatAgent() {
            public void onNewIntent(Activity activity, Intent intent) { heard.add("intent " + intent.getData()); }
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { heard.add("result " + requestCode); }
        });
        // A pay channel whose only work is to record the two forwarded calls; the other methods
        // just satisfy the abstract type.
        PayChannel channel = new PayChannel() {
            public int getPayType() { return 0; }
            public int getPayAttribute() { return 0; }
            public String getFeeInfoFileName() { return ""; }
            public boolean init(Context context) { return true; }
            public void pay(Activity activity, PayParams params) { }
            public void onNewIntent(Intent intent) { heard.add("pay intent"); }
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { heard.add("pay result"); }
        };
        // The flag is set directly because init is never called on this channel.
        channel.mIsInited = true;
        // Both listeners are registered before the launcher is built, so they are in place for
        // every call the launcher forwards.
        PayManager.getPayManager().payChannels.add(channel);
        ActivityController<GameActivity> launcher = Robolectric.buildActivity(GameActivity.class).setup();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).setData(Uri.parse("game://open?hide_ad=0")).putExtra("from", "push");
        // newIntent delivers push, and the assertSame that follows shows the launcher takes it as
        // its current intent.
        launcher.newIntent(push);
        shadowOf(launcher.get()).callOnActivityResult(7, Activity.RESULT_OK, null);
        assertSame(push, launcher.get().getIntent());
        // The expected order means that, for both the new intent and the result, the pay channel
        // hears before the agent, and the agent sees the intent's data URI and request code 7.
        assertEquals("[pay intent, intent game://open?hide_ad=0, pay result, result 7]", heard.toString());
        // back in front, the ad layers show again, unless the deeplink asked to hide ads
        AdController.getInstance().pauseAdLayouts(true);
        launcher.windowFocusChanged(true);
        assertFalse(AdController.getInstance().isPaused());
        // setData changes push itself and returns it, so the same Intent object now carries
        // hide_ad=1; after focus returns the layers stay paused.
        launcher.newIntent(push.setData(Uri.parse("game://open?hide_ad=1")));
        AdController.getInstance().pauseAdLayouts(true);
        launcher.windowFocusChanged(true);
        assertTrue(AdController.getInstance().isPaused());
        ((List<Object>) agents.get(AgentManager.getInstance())).clear();
        PayManager.getPayManager().payChannels.remove(channel);
    }
}
