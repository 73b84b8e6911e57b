package ad.view.overlay;

import ad.adapter.app.util.view.AdViewRemover;
import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;
import ad.nativead.NativeAd;
import ad.nativead.NativeAdData;
import ad.nativead.NativeAdView;
import app.ads.core.util.MainThread;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's native ad views: a frame that holds a loaded native ad and its request (under the names the
 * views read), builds its views, goes up on a host, reports a click on the request, and closes: the close is reported
 * on the request, the view leaves its host and the close listener hears it.
 */
public abstract class BaseAdOverlayView extends FrameLayout implements AdOverlay {
    public final NativeAd nativeAd, mAdInfo, adData, context;
    public final AdParam sessionListener, mAdParam, adParam;
    public final List<View> childViews = new ArrayList<>(), mChildViews = childViews, clickViews = childViews, adViews = childViews;
    public NativeAdView.Builder builder, viewBuilder, adBuilder, mAdInfoBuilder;
    public boolean isLoaded, loaded, valid;
    public Bitmap backgroundBitmap;
    public Animator animator;
    public AnimatorSet animatorSet, buttonAnimator;
    public AdHost adHost;
    public NativeAdCloseListener closeListener;

    public BaseAdOverlayView(Context c, AttributeSet attrs, int defStyleAttr, NativeAdData ad) {
        super(c, attrs, defStyleAttr);
        nativeAd = mAdInfo = adData = context = (NativeAd) ad;
        sessionListener = mAdParam = adParam = ad.getADParam();
        initView();
        mAdInfoBuilder = builder != null ? builder : viewBuilder != null ? viewBuilder : adBuilder;
    }

    public abstract void initView();

    public abstract boolean isValid();

    public abstract String getAdType();

    public abstract void addAdView(View view);

    public abstract void onBitmapLoaded(Bitmap bitmap);

    public abstract void loadAdInfo(AdHost host);

    public abstract void showAd(AdHost host);

    public abstract void renderAd(AdHost host, String adType);

    public abstract void bindAdView(NativeAdView adView);

    @Override
    public void setCloseListener(NativeAdCloseListener listener) {
        closeListener = listener;
    }

    /** Goes up on the host once the ad is loaded; a view whose image still loads goes up when it arrives. */
    @Override
    public void attachAd(AdHost host) {
        adHost = host;
        if (getParent() == null) showAd(host);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onShow(adHost, getAdType());
    }

    /** The view is on screen. */
    public void onShow(AdHost host, String adType) {
    }

    public boolean canClose() {
        return true;
    }

    @Override
    public void onClick() {
        sessionListener.onClick();
    }

    @Override
    public void dismiss() {
        sessionListener.onClose();
        release(0);
    }

    /** After the delay: the animations stop, the view leaves its host and the close listener hears it. */
    public void release(int delay) {
        MainThread.postDelayed2(() -> {
            for (Animator a : new Animator[]{animator, animatorSet, buttonAnimator}) if (a != null) a.cancel();
            AdViewRemover.removeFromParent(this);
            if (closeListener != null) closeListener.onClose();
        }, delay);
    }
}
