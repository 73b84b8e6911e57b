package ad.nativead;

import ad.adapter.base.AdParam;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded native ad as the views show it: its SDK data, texts, icon and image URLs, logo, media view and render type,
 * and the listeners that register its views with the SDK and hear its video.
 */
public class NativeAdData {

    /** Registers the ad's view with the ad SDK, which then reports the ad's show and clicks. */
    public interface ExpressAdCallback {
        void registerAd(NativeAdView nativeAdView, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    /** Hears the ad video's events. */
    public interface AliPayManager {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onVideoError(int code, String msg);
    }

    public interface SyncItem {
    }

    public final Context context;
    public final AdParam mADParam;
    public Object data;
    public ExpressAdCallback mRegisterViewListener;
    public AliPayManager mMediaListener;
    public SyncItem mRegisterListener;
    public String renderType = "";
    public String mTitle = "";
    public String mDesc = "";
    public String mButtonText = "";
    public String mIconUrl = "";
    public final List<String> mImageList = new ArrayList<>();
    public Bitmap mLogoBitmap;
    public View mediaView;

    public NativeAdData(Context context, AdParam adParam) {
        this.context = context;
        this.mADParam = adParam;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public View getMediaView() {
        return mediaView;
    }

    public String getRenderType() {
        return renderType;
    }

    /** The ad's view is ready: the SDK gets it, with the views that count as clicks on the ad. */
    public void registerView(NativeAdView adView, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (mRegisterViewListener != null) {
            mRegisterViewListener.registerAd(adView, clickViews, layoutParams);
        }
    }
}
