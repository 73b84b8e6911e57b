/*
 * Ties one loaded NativeAd to the listener that built it. When the caller registers its rendered
 * NativeAdView, the ad view, click views and layout params are passed to the helper's registerView
 * together with the listener's request.
 */
package ad.splash.vivo;

import ad.nativead.NativeAd;
import ad.nativead.NativeAdData;
import ad.nativead.NativeAdView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class RegisterCallbackImpl implements NativeAdData.ExpressAdCallback{
    public final NativeLoadListener loadListener;
    public final NativeAd bean;

    public RegisterCallbackImpl(NativeLoadListener loadListener, NativeAd bean) {
        this.loadListener = loadListener;
        this.bean = bean;
    }

    @Override
    public void registerAd(NativeAdView nativeAdView, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        // getAdView must return a ViewGroup, or this cast throws ClassCastException.
        loadListener.helper.registerView((ViewGroup) nativeAdView.getAdView(), clickViews, loadListener.adParam, layoutParams, bean);
    }
}
