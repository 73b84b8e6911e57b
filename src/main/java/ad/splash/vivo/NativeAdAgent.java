/*
 * Loads, shows and removes native ads per request, keyed by the request's id. loadAd asks the vivo
 * SDK for an ad under the position id and stores the first response. show wraps that response in a
 * container placed at the bottom of the host's layer, and the SDK's show and click callbacks are
 * reported on the request. releaseAd and the SDK close both clear the stored ad and view before
 * reporting close. Subclasses set height and hook pause and resume.
 */
package ad.splash.vivo;

import ad.adapter.app.util.view.AdViewRemover;
import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;
import app.report2.SdkManager;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/**
 * What the vivo agents share: a request's native ad is loaded from the ad SDK by the request's position id, shown
 * through the host in the request's ad layer, and its load, show, click, close and errors are reported on the request.
 */
public class NativeAdAgent {
    /**
     * Loaded responses by request id; an entry exists from load until clear.
     */
    public final SparseArray<NativeResponse> ads = new SparseArray<>();
    public final SparseArray<View> views = new SparseArray<>();
    /**
     * Layout height of each container: -1 (match parent) fills the layer, and subclasses may set
     * -2 (wrap content) for a strip.
     */
    public int height = -1;

    public void loadAd(final AdParam adParam) {
        NativeAdParams params = new NativeAdParams.Builder(adParam.getPosId()).build();
        new VivoNativeAd(SdkManager.sharedInstance().getForegroundActivity(), params, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // Only the first ad of the list is kept; a later load for the same id replaces it.
                ads.put(adParam.getId(), list.get(0));
                adParam.onLoaded();
            }

            @Override
            public void onNoAD(AdError adError) {
                adParam.notifyLoadError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
            }

            @Override
            public void onAdShow(NativeResponse data) {
                adParam.onShow();
            }

            @Override
            public void onClick(NativeResponse data) {
                adParam.onClick();
            }

            @Override
            public void onAdClose() {
                releaseAd(adParam);
            }
        }).loadAd();
    }

    public void showAd(AdParam adParam, AdHost adHost) {
        show(adParam, adHost, null);
    }

    /** Shows the loaded ad's title (and video view) in an ad container through the host; false when there is none. */
    public boolean show(AdParam adParam, AdHost adHost, NativeVideoView videoView) {
        NativeResponse ad = ads.get(adParam.getId());
        // Reports an error instead of showing when the load has not finished, was cleared, or no
        // activity is at hand.
        if (ad == null || adHost == null || adHost.getActivity() == null) {
            adParam.reportError("-1", "no ad loaded");
            return false;
        }
        VivoNativeAdContainer container = new VivoNativeAdContainer(adHost.getActivity());
        TextView title = new TextView(container.getContext());
        title.setText(ad.getTitle());
        container.addView(title);
        if (videoView != null) {
            container.addView(videoView);
        }
        container.setLayoutParams(new FrameLayout.LayoutParams(-1, height, Gravity.BOTTOM));
        // A re-show for the same id first detaches the earlier container, so one request never has
        // two containers in the layer.
        AdViewRemover.removeFromParent(views.get(adParam.getId()));
        views.put(adParam.getId(), container);
        adHost.addADView(container, container.getContext().getPackageName());
        ad.registerView(container, container, videoView);
        return true;
    }

    public void releaseAd(AdParam adParam) {
        clearTimeOutAd(adParam);
        adParam.onClose();
    }

    public void clearTimeOutAd(AdParam adParam) {
        ads.remove(adParam.getId());
        AdViewRemover.removeFromParent(views.get(adParam.getId()));
        views.remove(adParam.getId());
    }

    /** Whether the touch falls on a shown ad. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Rect rect = new Rect();
        for (int i = 0; i < views.size(); i++) {
            // getGlobalVisibleRect is false for views not on screen, so hidden containers never
            // claim the touch; raw coordinates are screen coordinates, matching the global rect.
            if (views.valueAt(i).getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
