/*
 * Robolectric test that AdEvent codes sent to the event listener an ad instance registers become
 * callbacks on the listeners of BannerAdView and NativeAdWrapper. One dynamic proxy implements
 * every interface involved and logs each call with its first argument or error code.
 * AdLoader.creator is replaced so that loading returns that proxy and captures the listener. fire
 * then feeds event codes to the captured listener, and the whole log is compared in order.
 */
package app.ad.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ad.AdLoader;
import app.ad.nativead.NativeAd;
import app.ad.nativead.NativeAdListener2;
import app.ad.nativead.NativeAdWrapper;
import app.core.api.AdInstance;
import app.core.callback.AdCallback;
import app.core.callback.RewardListener;
import app.core.common.AdError2;
import app.core.event.AdEvent;
import app.core.event.AdEventListener;
import app.core.event.AdEventSource;

@RunWith(RobolectricTestRunner.class)
public class AdEventDispatcherTest {

    @Test
    public void eventCodesReachTheBannerAndNativeListeners() {
        List<String> log = new ArrayList<>();
        AdEventListener[] src = new AdEventListener[1];
        // one recorder for the ad plugin's instance and the app's listeners; it keeps the event listener it is given
        Object rec = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AdBaseListener.class, RewardListener.class,
                NativeAdListener2.class, AdCallback.class, AdInstance.class, NativeAd.class, AdEventSource.class}, (p, m, a) -> {
            // A call whose first argument is an AdEventListener is a registration, so the proxy
            // keeps that listener for fire instead of logging it; any other call is logged by
            // method name, followed by an AdError2's code or by the argument itself.
            if (a != null && a[0] instanceof AdEventListener) src[0] = (AdEventListener) a[0];
            else log.add(m.getName() + (a == null || a[0] == null ? "" : " " + (a[0] instanceof AdError2 ? ((AdError2) a[0]).code : a[0])));
            return null;
        });
        // While set, this creator makes the banner's load return the proxy and records the
        // listener it is given; it is set back to null once the events have been fired.
        AdLoader.creator = (container, activity, appId, posId, token, l) -> {
            src[0] = l;
            return rec;
        };
        BannerAdView banner = new BannerAdView(Robolectric.buildActivity(Activity.class).get(), "1", (AdBaseListener) rec);
        banner.loadAd();
        // The reward listener is put straight onto the banner's event handler so that event 104
        // carrying t1 reaches onReward, which is logged as {transId=t1}.
        banner.adImpl.eventHandler.rewardListener = (RewardListener) rec;
        fire(src[0], new AdEvent(100), new AdEvent(101, 5004), new AdEvent(103), new AdEvent(105), new AdEvent(106),
                new AdEvent(104, "t1"), new AdEvent(303), new AdEvent(304));
        NativeAdWrapper wrapper = new NativeAdWrapper((NativeAd) rec);
        wrapper.setAdListener((NativeAdListener2) rec);
        wrapper.callback = (AdCallback) rec;
        // The same captured listener now drives the native wrapper's listener and callback, so
        // these codes appear as the native callbacks at the end of the log.
        fire(src[0], new AdEvent(111), new AdEvent(107, 6000), new AdEvent(103), new AdEvent(105), new AdEvent(304));
        AdLoader.creator = null;
        assertEquals("[setRefreshInterval 30, setAdListener, bind, load, onADReceive, onNoAD 5004, onADExposure, onADClicked,"
                + " onADClosed, onReward {transId=t1}, onADLeftApplication, onADStatusChanged, onADError 6000, onADExposed,"
                + " onADClicked, onAdLoaded]", log.toString());
    }

    /**
     * Delivers the events one at a time in the order given, so the log keeps that order.
     */
    static void fire(AdEventListener l, AdEvent... events) {
        for (AdEvent e : events) l.onEvent(e);
    }
}
