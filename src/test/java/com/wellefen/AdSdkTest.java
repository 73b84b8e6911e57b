/*
 * Drives the static AdSdk calls in the order the game's native side makes them, each test against
 * a GameActivity that Robolectric has started, and checks their effect on the ad layer views, the
 * ad state, result listeners, device info and activity starts. The ad entry comes from REQUEST:
 * caching it makes slot "home" and id 41 known to AdController for the later calls. Work the calls
 * post to the main thread runs only when a test idles the main looper, so the assertions that
 * follow those idles depend on it.
 */
package com.wellefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.adapter.base.AdController;
import ad.adapter.base.AppOpenAdManager;
import app.ads.tasks.AdSdkInitializer;

import android.view.View;

import com.taskpage.TaskActivity;
import com.zf.myds.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The game's ad calls, as its native side makes them, on the started launcher. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * One banner entry with id "41" in slot "home": caching it returns 1, and the second test
     * finds it again through getAdParamById(41).
     */
    static final String REQUEST = "{\"appId\":\"app1\",\"ads\":[{\"id\":\"41\",\"slot\":\"home\",\"type\":\"banner\",\"platform\":\"banner\",\"posId\":\"p41\"}]}";

    /**
     * Walks one slot through its whole cycle (cache, show, hide, show again, pause, release, mute,
     * close), asserting the layer's visibility after each step.
     */
    @Test
    public void requestShowHideAndCloseASlot() {
        // setup() runs create through resume, so the launcher is in front before the ads are
        // initialised.
        Robolectric.buildActivity(GameActivity.class).setup();
        AdSdk.initAds();
        // Input that is not JSON gives 0, while the valid request gives its count of cached
        // entries, here 1.
        assertEquals(0, AdSdk.cacheAdRequest("not json"));
        assertEquals(1, AdSdk.cacheAdRequest(REQUEST));
        // Runs the tasks already posted to the main looper, so the initialiser's result can be
        // read on the next line.
        ShadowLooper.idleMainLooper();
        assertTrue(AdSdkInitializer.getInstance().isInitSuccess());
        AdSdk.setAdSlot("home");
        AdSdk.reportAdAvailable("home");
        // Advances the paused clock by 100 ms, so that work posted with a delay of up to 100 ms
        // runs before the layer is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View layer = AdController.getInstance().getAdLayoutByTag("home");
        // The state reads 1 while the slot is shown and 0 after hideAd or closeAd.
        assertEquals(1, AdSdk.getAdState());
        assertEquals(View.VISIBLE, layer.getVisibility());
        AdSdk.hideAd("home");
        assertEquals(0, AdSdk.getAdState());
        assertEquals(View.GONE, layer.getVisibility());
        AdSdk.setAdSlotVisibly("home", 1);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // pauseAds hides the layer, and releaseAds brings it back to VISIBLE because it was
        // visible before the pause.
        AdSdk.pauseAds();
        assertEquals(View.GONE, layer.getVisibility());
        AdSdk.releaseAds();
        assertEquals(View.VISIBLE, layer.getVisibility());
        AdSdk.setAdMuted("home", true);
        assertTrue(AdController.getInstance().isMuted("home"));
        AdSdk.closeAd("home");
        assertEquals(0, AdSdk.getAdState());
    }

    /**
     * A result sent through showAdResult reaches the listeners on AppOpenAdManager with its slot
     * number and the same ad param object AdController holds for the id.
     */
    @Test
    public void resultsAndDeviceInfoReachTheGame() {
        Robolectric.buildActivity(GameActivity.class).setup();
        // The request is cached first so that id 41 in the result resolves to an entry.
        AdSdk.cacheAdRequest(REQUEST);
        final List<Object> results = new ArrayList<>();
        // The listener records the slot and then the param, so index 0 holds the slot (3) and
        // index 1 holds the param.
        AppOpenAdManager.getManager().addListener((slot, data, adParam) -> {
            results.add(slot);
            results.add(adParam);
        });
        AdSdk.showAdResult(3, "{\"\":\"41\"}");
        assertEquals(3, results.get(0));
        // assertSame shows that the listener gets the cached object for id 41 itself and not an
        // equal copy.
        assertSame(AdController.getInstance().getAdParamById(41), results.get(1));
        HashMap<String, String> info = AdSdk.getDeviceInfo();
        // both keys are hidden (""), so the height, put last, is what the map keeps
        assertEquals(String.valueOf(Robolectric.buildActivity(GameActivity.class).get().getResources().getDisplayMetrics().heightPixels), info.get(""));
    }

    /**
     * With the launcher destroyed no activity is in front, yet startTaskActivity still starts
     * TaskActivity; the shadow application records that start.
     */
    @Test
    public void theTaskScreenStartsWhileNoActivityIsInFront() {
        Robolectric.buildActivity(GameActivity.class).setup().pause().stop().destroy();
        AdSdk.startTaskActivity("cert1");
        // getNextStartedActivity returns the earliest start the application has recorded and not
        // yet handed out, so this checks the first start made after the launcher was destroyed.
        assertEquals(TaskActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
