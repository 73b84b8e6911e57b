/*
 * Robolectric tests of the native ad views in ad.nativead.ui, built on ads read from SettingsStore
 * configs. They cover MixNativeAdView's text, media, click and close reports; constructors that
 * throw while building; a NativeAdView whose placement falls past the screen; and BannerAdView's
 * fallback position. Each test reads the AdParam's state as the record of what the view reported.
 * The shared NativeAdManagerTest helpers wait on the main looper and find a slot's layer.
 */
package ad.nativead.ui;

import static ads.nativead.manager.NativeAdManagerTest.idle;
import static ads.nativead.manager.NativeAdManagerTest.layer;
import static ads.nativead.manager.NativeAdManagerTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import ad.adapter.base.AdController;
import ad.adapter.base.AdParam;
import ad.adapter.base.SettingsStore;
import ad.config.WeightedPicker;
import ad.nativead.NativeAd;
import ad.sdk.adapter.nativead.ui.NativeAdView;
import ad.splash.vivo.VivoNativeAdHelper;
import app.util.DisplaySize;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.zf.myds.vivo.GameActivity;
import com.zf.myds.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {
    private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aShownViewCarriesTheAdAndReportsClickAndClose() {
        SettingsStore store = new SettingsStore();
        store.loadConfig("{\"ads\":[{\"\":\"40\",\"id\":\"511\",\"slot\":\"n511\",\"posId\":\"p511\"}]}");
        AdParam param = store.getAdParams().get(0);
        // The helper's native load fills param.nativeAd through callbacks posted to the main
        // looper, which idle() then runs.
        new VivoNativeAdHelper().loadNativeAD(param);
        idle();
        NativeAd ad = (NativeAd) param.nativeAd; // the ad SDK stand-in's text ad; the rest as an SDK fills it
        // The description, button text and a 200 by 100 bitmap are set by hand so that each text
        // view and the media image have known content to check.
        ad.setDesc("d511");
        ad.setButtonText("b511");
        ad.setBigBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        MixNativeAdView view = new MixNativeAdView(app, ad);
        // Attaching through the param's host puts the view into the n511 layer once the looper is
        // idled.
        view.attachAd(AdController.getInstance().getAdHost(param));
        idle();
        assertSame(view, layer("n511").getChildAt(0));
        // The title view shows p511, which is the config's posId.
        assertEquals("p511", ((TextView) view.findViewById(R.id.mix_tv_tittle)).getText());
        assertEquals("d511", ((TextView) view.findViewById(R.id.mix_tv_desc)).getText());
        assertEquals("b511", ((TextView) view.findViewById(R.id.mix_tv_btn)).getText());
        assertNotNull(view.findViewById(R.id.mix_img_media));
        ((View) view.rootLayout.getParent()).performClick(); // the view the SDK registered
        assertEquals(AdParam.STATE_CLICKED, param.state);
        // The state becomes STATE_CLOSED and the layer empties only after idle(), so the removal
        // is posted to the main looper.
        view.closeButton.performClick();
        idle();
        assertEquals(AdParam.STATE_CLOSED, param.state);
        assertEquals(0, layer("n511").getChildCount());
    }

    @Test
    public void theMixedViewsMediaFillsItBesideTheCloseMark() {
        AdParam param = loaded("\"id\":\"515\",\"slot\":\"n515\",\"openType\":\"9\"");
        NativeAd ad = (NativeAd) param.nativeAd;
        View media = new View(app);
        // The mixed view must move this media view into its mix_media_container, which the
        // getParent check below confirms.
        ad.setMediaView(media);
        MixNativeAdView view = new MixNativeAdView(app, ad);
        view.attachAd(AdController.getInstance().getAdHost(param));
        idle();
        assertSame(view, layer("n515").getChildAt(0));
        View container = view.findViewById(R.id.mix_media_container);
        assertSame(container, media.getParent());
        int offset = view.closeButton.getWidth() / 2; // the container sits below and right of half the close mark
        // For example, a view 300 wide with a close button 40 wide gives an offset of 20, so the
        // container must be 280 wide; the height follows the same rule.
        assertEquals(view.getWidth() - offset, container.getWidth());
        assertEquals(view.getHeight() - offset, container.getHeight());
    }

    @Test
    public void viewsWhoseColourOrWindowServiceIsHiddenFailAsBuilt() {
        NativeAd ad = (NativeAd) loaded("\"id\":\"512\"").nativeAd;
        // Each lambda wraps only the constructor, so the exception must come from building the
        // view; the three expected types tell the three failures apart.
        assertThrows(NullPointerException.class, () -> new NativeAdView(app, ad));
        assertThrows(NullPointerException.class, () -> new AdDialogView(app, ad));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new InterstitialAdView(app, ad));
    }

    @Test
    public void aNativeViewWhoseTopMarginPassesTheScreenIsRejected() {
        SettingsStore store = new SettingsStore();
        // the hidden config keys all read this one value: the top margin and the width are 2000 px, below the screen
        store.loadConfig("{\"ads\":[{\"\":\"2000\",\"id\":\"516\",\"slot\":\"n516\"}]}");
        AdParam param = store.getAdParams().get(0);
        // Building the NativeAd by hand and calling onNativeAdReady gives the param a ready native
        // ad with an image, without any SDK load.
        NativeAd ad = new NativeAd(app, param);
        ad.setBigBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        param.onNativeAdReady(ad);
        Context windowed = new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) { // the window service's name is hidden ("")
                return super.getSystemService(name.isEmpty() ? Context.WINDOW_SERVICE : name);
            }
        };
        NativeAdView view = new NativeAdView(windowed, ad); // it checks its place as it is built
        // The out-of-screen placement is reported on the param as STATE_ERROR instead of being
        // thrown, so the view can still be inspected afterwards.
        assertEquals(AdParam.STATE_ERROR, param.state);
        assertNull(view.getLayoutParams()); // no (negative) size was applied
    }

    @Test
    public void theBannerTakesItsPlaceFromTheWeightedPick() {
        AdParam param = loaded("\"id\":\"513\",\"slot\":\"b513\",\"type\":\"t\"");
        assertEquals(new Pair<>(-1, -1), WeightedPicker.pick(param.getParam(""))); // the hidden keys' one value, rejected
        // After attaching through the host, the idle lets the banner be laid out, so getWidth and
        // getHeight are set before the margins are compared.
        BannerAdView view = new BannerAdView(app, (NativeAd) param.nativeAd);
        view.attachAd(AdController.getInstance().getAdHost(param));
        idle();
        // no pick: with the hidden platform name the banner goes 20 % down and halfway across the portrait screen
        DisplaySize screen = DeviceUtil.getRealWindowSize(activity);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // For example, a screen 1920 high and a banner 100 high give (int) (20 * 1920 / 100f) - 50
        // = 384 - 50 = 334; the left margin centres the banner on half the width in the same way.
        assertEquals((int) (20 * screen.getHeight() / 100f) - view.getHeight() / 2, lp.topMargin);
        assertEquals((int) (50 * screen.getWidth() / 100f) - view.getWidth() / 2, lp.leftMargin);
    }
}
