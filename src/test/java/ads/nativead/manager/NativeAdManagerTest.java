package ads.nativead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.adapter.base.AdController;
import ad.adapter.base.AdParam;
import ad.adapter.base.SettingsStore;
import ad.nativead.NativeAd;
import ad.nativead.ui.BannerAdView;
import ad.nativead.ui.FloatNativeAdView;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.zf.myds.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
    private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

    /** A request of the game with these fields and a loaded native ad with an image; its hidden keys ("") read 40. */
    public static AdParam loaded(String fields) {
        SettingsStore store = new SettingsStore();
        store.loadConfig("{\"ads\":[{\"\":\"40\"," + fields + "}]}");
        AdParam param = store.getAdParams().get(0);
        AdController.getInstance().adParams.put(param.getId(), param);
        NativeAd ad = new NativeAd(RuntimeEnvironment.getApplication(), param);
        ad.setBigBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        param.onNativeAdReady(ad);
        return param;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static ViewGroup layer(String slot) {
        return AdController.getInstance().getAdLayoutByTag(slot);
    }

    @Test
    public void picksTheViewBySourceAndTypeAndShowsItInTheSlotsLayer() {
        NativeAdManager manager = new NativeAdManager();
        assertTrue(manager.dispatchNativeAd(loaded("\"id\":\"501\",\"slot\":\"n501\""), null));
        assertTrue(manager.dispatchNativeAd(loaded("\"id\":\"502\",\"slot\":\"n502\",\"type\":\"t\""), null));
        AdParam other = loaded("\"id\":\"503\",\"slot\":\"n503\",\"source\":\"other\"");
        assertFalse(manager.dispatchNativeAd(other, null));
        idle();
        // the type names are hidden (""): an untyped ad takes the first type's view, a typed ad of a slot the banner
        assertTrue(layer("n501").getChildAt(0) instanceof FloatNativeAdView);
        assertTrue(layer("n502").getChildAt(0) instanceof BannerAdView);
        assertEquals(AdParam.STATE_ERROR, other.state);
        assertEquals(0, layer("n503").getChildCount());
        // the promo splash's colours are hidden: the view fails as it is built
        assertThrows(IllegalArgumentException.class, () -> manager.showNatSplash((NativeAd) loaded("\"id\":\"504\"").nativeAd));
    }
}
