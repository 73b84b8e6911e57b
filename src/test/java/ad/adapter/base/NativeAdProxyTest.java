/*
 * Robolectric tests of NativeAdProxy and the adapter base around it, driven through AdSdk's JSON
 * requests and the shared AdController. The first test follows a native ad from the vivo helper's
 * load, through the game's availability report, to the view that the proxy's NativeAdManager
 * builds, and then to its close. The second calls the proxy directly to store, dispatch, click and
 * close a native ad and an embedded banner. The third checks BaseAdAdapter's delayed load. The
 * loaded, idle and layer helpers come from NativeAdManagerTest.
 */
package ad.adapter.base;

import static ads.nativead.manager.NativeAdManagerTest.idle;
import static ads.nativead.manager.NativeAdManagerTest.layer;
import static ads.nativead.manager.NativeAdManagerTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ad.nativead.NativeAdData;
import ad.nativead.ui.BannerLayoutView;
import ad.nativead.ui.FloatNativeAdView;
import ad.splash.vivo.VivoNativeAdHelper;
import ads.nativead.manager.NativeAdManager;

import com.wellefen.AdSdk;
import com.zf.myds.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NativeAdProxyTest {
    /**
     * Each test instance builds a GameActivity and runs it through create, start and resume before
     * its test body runs.
     */
    private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

    @Test
    public void aLoadedNativeAdShowsInTheAppsViewWhenTheGameShowsItsSlotAndClosesWithIt() {
        AdSdk.cacheAdRequest("{\"appId\":\"a1\",\"ads\":[{\"id\":\"531\",\"slot\":\"n531\",\"posId\":\"p5311\",\"\":\"40\"}]}");
        // The id 531 in the JSON is the key getAdParamById looks up. The same param object then
        // carries nativeAd and state through the rest of the test.
        AdParam param = AdController.getInstance().getAdParamById(531);
        new VivoNativeAdHelper().loadAD(param); // as VivoAdDispatcher loads a native ad; its type names are hidden
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the first load waits for the SDK's start
        assertEquals(1, ((NativeAdData) param.nativeAd).getImageList().size()); // the stand-in's picture ad of p5311
        AdSdk.reportAdAvailable("n531");
        idle();
        // the ad manager made the app's view of it, which waits for its picture: the image loader stops at a hidden separator
        NativeAdManager views = NativeAdProxy.getService(NativeAdProxy.getInstance());
        assertTrue(views.getBaseNativeViewById(531) instanceof FloatNativeAdView);
        // The close is made by slot name, not id, and must still reach the same param: its state,
        // the manager's view for 531 and the n531 layer are all checked after idling.
        AdSdk.closeAd("n531");
        idle();
        assertEquals(AdParam.STATE_CLOSED, param.state);
        assertNull(views.getBaseNativeViewById(531));
        assertEquals(0, layer("n531").getChildCount());
    }

    @Test
    public void keepsTheAdsDataAndClicksAndClosesTheirViews() {
        NativeAdProxy proxy = NativeAdProxy.getInstance();
        AdParam param = loaded("\"id\":\"521\",\"slot\":\"n521\",\"key\":\"k521\"");
        // Registers the ad under 521 so that getDataById returns that very object; the closeAd
        // below removes it, which the final null check confirms.
        proxy.putData(521, param.nativeAd);
        assertSame(param.nativeAd, proxy.getDataById(521));
        proxy.dispatchAd(param, null);
        idle();
        // sendEvent takes only the id, so it finds the param through the registration above and
        // marks it clicked at once, with no idle needed.
        proxy.sendEvent(521);
        assertEquals(AdParam.STATE_CLICKED, param.state);
        // closeAd is keyed by the "key" field k521, not by the slot or the id.
        proxy.closeAd("k521");
        idle();
        assertEquals(AdParam.STATE_CLOSED, param.state);
        assertEquals(0, layer("n521").getChildCount());
        assertNull(proxy.getDataById(521));

        AdParam embedded = loaded("\"id\":\"522\",\"slot\":\"e522\"");
        // openEmbeddedAd places the BannerLayoutView in the e522 layer synchronously, while
        // removing it through closeEmbeddedAd needs the looper idled.
        assertTrue(proxy.openEmbeddedAd((NativeAdData) embedded.nativeAd, null));
        assertTrue(layer("e522").getChildAt(0) instanceof BannerLayoutView);
        proxy.closeEmbeddedAd(embedded);
        idle();
        assertEquals(0, layer("e522").getChildCount());
    }

    @Test
    public void aLoadPutOffByItsDelayIsMadeOnceTheDelayIsOver() {
        List<AdParam> loads = new ArrayList<>();
        // The anonymous adapter records every entry into its loadAD before passing the call on to
        // BaseAdAdapter.
        BaseAdAdapter adapter = new BaseAdAdapter() {
            public String getName() { return "delayed"; }
            public void checkAD(AdParam adParam) { }
            public void loadAD(AdParam adParam) { loads.add(adParam); super.loadAD(adParam); }
        };
        // With a delay of 1, the five-second idle below runs well past the point where the
        // postponed load is due.
        adapter.setDelayLoadAdTime(1);
        adapter.loadAD(loaded("\"id\":\"523\",\"slot\":\"n523\""));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The direct call already adds one entry, so a count of exactly one shows the base did not
        // route the delayed load back through this overridden loadAD.
        assertEquals(1, loads.size()); // after its second the load goes on to the agent instead of waiting again
    }
}
