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

import com.zf.myds.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdProxyTest {
    private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

    @Test
    public void keepsTheAdsDataAndClicksAndClosesTheirViews() {
        NativeAdProxy proxy = NativeAdProxy.getInstance();
        AdParam param = loaded("\"id\":\"521\",\"slot\":\"n521\",\"key\":\"k521\"");
        proxy.putData(521, param.nativeAd);
        assertSame(param.nativeAd, proxy.getDataById(521));
        proxy.dispatchAd(param, null);
        idle();
        proxy.sendEvent(521);
        assertEquals(AdParam.STATE_CLICKED, param.state);
        proxy.closeAd("k521");
        idle();
        assertEquals(AdParam.STATE_CLOSED, param.state);
        assertEquals(0, layer("n521").getChildCount());
        assertNull(proxy.getDataById(521));

        AdParam embedded = loaded("\"id\":\"522\",\"slot\":\"e522\"");
        assertTrue(proxy.openEmbeddedAd((NativeAdData) embedded.nativeAd, null));
        assertTrue(layer("e522").getChildAt(0) instanceof BannerLayoutView);
        proxy.closeEmbeddedAd(embedded);
        idle();
        assertEquals(0, layer("e522").getChildCount());
    }
}
