/*
 * Robolectric tests of the vivo ad agents (splash, banner, interstitial, message, video, float
 * icon and native), each built from a one-ad SettingsStore config and driven through load, open,
 * click and close. A listener on AppOpenAdManager records every state reported for the watched
 * param, so each assertion on the states list checks the exact order of the reports. Tests idle
 * the main looper for three seconds after each load or open so that posted SDK callbacks run, then
 * find the shown view in the slot's layer through AdController.
 */
package ad.splash.vivo;

import static ad.adapter.base.AdParam.STATE_CLICKED;
import static ad.adapter.base.AdParam.STATE_CLOSED;
import static ad.adapter.base.AdParam.STATE_LOADED;
import static ad.adapter.base.AdParam.STATE_SHOWN;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.adapter.base.AdController;
import ad.adapter.base.AdParam;
import ad.adapter.base.AppOpenAdManager;
import ad.adapter.base.SettingsStore;
import ad.nativead.NativeAd;
import ad.nativead.NativeAdView;
import app.ads.tasks.AdSdkInitializer;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zf.myds.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoAdsTest {
    /**
     * Each test instance has its own list, and each listener appends only for its own param, so
     * states from one test never reach another test's assertions.
     */
    private final List<Integer> states = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

    /** A request of the game with these fields; the states reported on it go to {@link #states}. */
    private AdParam request(String fields) {
        SettingsStore store = new SettingsStore();
        // The appId a1 and the given fields form a config with exactly one ad, so get(0) is that
        // ad.
        store.loadConfig("{\"appId\":\"a1\",\"ads\":[{" + fields + "}]}");
        return watch(store.getAdParams().get(0));
    }

    private AdParam watch(final AdParam param) {
        // The listener compares by identity, so only reports on this exact param object are
        // counted, not reports on other params of the same slot.
        AppOpenAdManager.getManager().addListener((slot, data, ad) -> {
            if (ad == param) states.add(ad.state);
        });
        return param;
    }

    private static void idle() {
        // Three seconds of simulated time lets posts delayed by up to that long run; anything
        // later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static ViewGroup layer(String slot) {
        return AdController.getInstance().getAdLayoutByTag(slot);
    }

    @Test
    public void initStartsTheAdSdkAndReplaysTheSplashQueuedBeforeIt() {
        assertTrue(AppOpenAdManager.getManager().initialized); // the start's AppLifecycleImpl ran it, and VivoAdDispatcher.init
        AppOpenAdManager.getManager().requestAdSimple("{\"appId\":\"a1\",\"ads\":[{\"id\":\"11\",\"slot\":\"s11\",\"platform\":\"splash\",\"posId\":\"p11\"}]}");
        AdParam param = watch(AdController.getInstance().getAdParamById(11));
        // The open is made before the SDK's start has finished, so isInitSuccess is still false;
        // the idle both finishes the start and replays the queued splash.
        VivoAdDispatcher.getInstance().openSplash(param, "");
        assertFalse(AdSdkInitializer.getInstance().isInitSuccess());
        idle();
        assertTrue(AdSdkInitializer.getInstance().isInitSuccess());
        assertEquals(asList(STATE_LOADED), states); // the native splash agent loaded it once the SDK was up
    }

    @Test
    public void theAdManagerKeepsTheActivityThatStarted() {
        // A second activity created and started here must replace the one the manager held from
        // the field's setup.
        Activity started = Robolectric.buildActivity(GameActivity.class).create().start().get();
        assertSame(started, AppOpenAdManager.getManager().activity);
    }

    @Test
    public void aSplashOpenedOnceTheAdSdkIsUpIsLoaded() {
        AdParam first = request("\"id\":\"12\",\"slot\":\"s12\",\"posId\":\"p12\"");
        VivoAdDispatcher.getInstance().openSplash(first, "");
        idle();
        assertTrue(AdSdkInitializer.getInstance().isInitSuccess());
        // The first open has already brought the SDK up, so this second open must load directly
        // without queuing.
        AdParam second = request("\"id\":\"13\",\"slot\":\"s13\",\"posId\":\"p13\"");
        VivoAdDispatcher.getInstance().openSplash(second, ""); // "" is the hidden splash type at run time
        idle();
        assertEquals(STATE_LOADED, second.state);
    }

    @Test
    public void splashShowsThroughTheHostAndReportsClickAndSkip() {
        AdParam param = request("\"id\":\"31\",\"slot\":\"sp31\"");
        // The splash is loaded with its slot id, the param and the host, so it appears as the
        // first child of the sp31 layer.
        new VivoSplashAdLoader().loadSplash(param.getSlotId(), param, AdController.getInstance().getAdHost(param));
        idle();
        ViewGroup splash = (ViewGroup) layer("sp31").getChildAt(0);
        splash.performClick();
        splash.getChildAt(1).performClick(); // skip
        // A click on the splash itself reports STATE_CLICKED, and the skip ends it with
        // STATE_CLOSED, after the load and show reports.
        assertEquals(asList(STATE_LOADED, STATE_SHOWN, STATE_CLICKED, STATE_CLOSED), states);
    }

    @Test
    public void bannerShowsInItsLayerUntilTheGameClosesIt() {
        AdParam param = request("\"id\":\"21\",\"slot\":\"b21\",\"posId\":\"p21\"");
        BannerAdController agent = new BannerAdController();
        agent.loadBanner(param);
        idle();
        agent.openBanner(param, AdController.getInstance().getAdHost(param));
        idle();
        layer("b21").getChildAt(0).performClick();
        // closeBanner removes the view at once, so the layer is checked without idling.
        agent.closeBanner(param);
        assertEquals(0, layer("b21").getChildCount());
        assertEquals(asList(STATE_LOADED, STATE_SHOWN, STATE_CLICKED, STATE_CLOSED), states);
    }

    @Test
    public void interstitialClosesByTheSdksCloseMark() {
        AdParam param = request("\"id\":\"22\",\"slot\":\"i22\",\"posId\":\"p22\"");
        InterstitialAdController agent = new InterstitialAdController();
        agent.loadAd(param);
        idle();
        agent.showAd(param, AdController.getInstance().getAdHost(param));
        idle();
        ((ViewGroup) layer("i22").getChildAt(0)).getChildAt(1).performClick();
        // Only the close mark, the root's second child, was touched, so no click is reported and
        // the layer empties without idling.
        assertEquals(0, layer("i22").getChildCount());
        assertEquals(asList(STATE_LOADED, STATE_SHOWN, STATE_CLOSED), states);
    }

    @Test
    public void nativeMessageAdTakesTheTouchesOnIt() {
        AdParam param = request("\"id\":\"23\",\"slot\":\"m23\",\"posId\":\"p23\"");
        VivoAdViewController agent = new VivoAdViewController();
        agent.loadMsg(param);
        idle();
        agent.openSplash(param, AdController.getInstance().getAdHost(param));
        idle();
        View ad = layer("m23").getChildAt(0);
        Rect rect = new Rect();
        ad.getGlobalVisibleRect(rect);
        // A touch at the centre of the shown ad's visible rectangle is taken by the agent while
        // the ad is up; after clearTimeOutAd the same touch is no longer taken.
        assertTrue(agent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0)));
        ad.performClick();
        agent.clearTimeOutAd(param);
        assertFalse(agent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0)));
        // clearTimeOutAd drops the ad without a close report, so the list ends with the click.
        assertEquals(asList(STATE_LOADED, STATE_SHOWN, STATE_CLICKED), states);
    }

    @Test
    public void videoAdHoldsBackUntilItIsFinished() {
        AdParam param = request("\"id\":\"24\",\"slot\":\"v24\",\"posId\":\"p24\"");
        AdViewHost agent = new AdViewHost();
        agent.loadAd(param);
        idle();
        agent.showAd(param, AdController.getInstance().getAdHost(param));
        idle();
        // isAdPlayable stays true while the video is shown and turns false once finishAd ends it;
        // the same call also empties the layer and reports the close.
        assertTrue(agent.isAdPlayable());
        agent.finishAd(param);
        assertFalse(agent.isAdPlayable());
        assertEquals(0, layer("v24").getChildCount());
        assertEquals(asList(STATE_LOADED, STATE_SHOWN, STATE_CLOSED), states);
    }

    @Test
    public void floatIconShowsOverTheActivityAndClosesByItsMark() {
        AdParam param = request("\"id\":\"25\",\"slot\":\"f25\",\"posId\":\"p25\"");
        FloatIconAdController agent = new FloatIconAdController();
        agent.loadIconAD(param);
        idle();
        agent.openIconAd(param, AdController.getInstance().getAdHost(param));
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The float icon is added to the activity's content view rather than to the slot layer, so
        // the newest child of android.R.id.content is taken as the icon.
        ViewGroup icon = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        icon.performClick();
        icon.getChildAt(1).performClick(); // close
        assertNull(icon.getParent());
        // This agent reports STATE_LOADED twice before the show, and the list must match that
        // exactly.
        assertEquals(asList(STATE_LOADED, STATE_LOADED, STATE_SHOWN, STATE_CLICKED, STATE_CLOSED), states);
    }

    @Test
    public void floatIconLoadsAfterTheShownOneIsClosedOrTheLoadedOneCleared() {
        FloatIconAdController agent = new FloatIconAdController();
        AdParam first = request("\"id\":\"27\",\"slot\":\"f27\",\"posId\":\"p27\"");
        agent.loadIconAD(first);
        idle();
        agent.openIconAd(first, AdController.getInstance().getAdHost(first));
        idle();
        AdParam second = request("\"id\":\"28\",\"slot\":\"f28\",\"posId\":\"p28\"");
        agent.loadIconAD(second); // waits while the first is up
        // Closing the shown icon lets the second icon's waiting load go ahead, and the idle
        // completes it.
        agent.closeIconAd(first);
        idle();
        assertEquals(STATE_LOADED, second.state);
        // Clearing the loaded but unshown second icon frees the agent as well, so the third load
        // goes ahead.
        agent.clearTimeOutAd(second);
        AdParam third = request("\"id\":\"29\",\"slot\":\"f29\",\"posId\":\"p29\"");
        agent.loadIconAD(third);
        idle();
        assertEquals(STATE_LOADED, third.state);
    }

    @Test
    public void nativeAdIsReadyThenItsRegisteredViewReportsShowAndClick() {
        // "" is the hidden key of the VIP flag at run time: a value other than the hidden "" is no VIP request
        AdParam param = request("\"id\":\"26\",\"slot\":\"n26\",\"posId\":\"p26\",\"\":\"1\"");
        VivoNativeAdHelper helper = new VivoNativeAdHelper();
        // The helper's load fills param.nativeAd with a NativeAd whose title is the posId p26.
        helper.loadAD(param);
        idle();
        NativeAd bean = (NativeAd) param.nativeAd;
        assertEquals("p26", bean.getTitle());
        FrameLayout adView = new FrameLayout(activity);
        AdController.getInstance().showAdInView(adView, "n26");
        // registerView, given an empty list and a null last argument, wraps adView in the SDK's
        // container; clicks on that container then reach the ad.
        bean.registerView(new NativeAdView.Builder(adView).build(), new ArrayList<>(), null);
        idle();
        ((View) adView.getParent()).performClick(); // the SDK's container now holds the view
        param.closeAd();
        // Closing the param also removes its entry from the helper's nativeAds list.
        assertEquals(0, helper.nativeAds.size());
        assertEquals(asList(STATE_LOADED, STATE_LOADED, STATE_SHOWN, STATE_CLICKED, STATE_CLOSED), states);
    }
}
