package ad.nativead;

import ad.adapter.base.AdParam;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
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
    public interface VideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onVideoError(int code, String msg);
    }

    /** Registers the ad's view group with the ad SDK. */
    public interface ViewRegistrar {
        void registerView(ViewGroup view, List<View> clickViews, ViewGroup.LayoutParams layoutParams);
    }

    public final Context context;
    public final AdParam mADParam;
    public Object data;
    public ExpressAdCallback mRegisterViewListener;
    public VideoListener mMediaListener;
    public ViewRegistrar mRegisterListener;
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

    /** Hears the download of the ad's app. */
    public interface DownloadListener {
        void downloadFailed(int errorCode, String message);

        void downloadActive(int percentage);

        void downloadFinished();

        void appInstalled();
    }

    /** The app of a download ad: the links its info line offers. */
    public static class AppInfo {
        public enum LinkKind {PRIVACY, PERMISSION, INTRODUCE}
    }

    public DownloadListener mDownloadListener;
    public Bitmap mBigBitmap;
    public String mAdSource = "", mAdName = "", mAdCompany = "", mAdVersion = "";

    public AdParam getADParam() {
        return mADParam;
    }

    public List<String> getImageList() {
        return mImageList;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public Bitmap getBigBitmap() {
        return mBigBitmap;
    }

    public void setBigBitmap(Bitmap bitmap) {
        mBigBitmap = bitmap;
    }

    public Bitmap getAdLogo() {
        return mLogoBitmap;
    }

    public String getAdSource() {
        return mAdSource;
    }

    public String getAdName() {
        return mAdName;
    }

    public String getAdCompany() {
        return mAdCompany;
    }

    public String getAdVersion() {
        return mAdVersion;
    }

    public void setDownloadListener(DownloadListener listener) {
        mDownloadListener = listener;
    }

    /** A link of the app's info line was clicked: reported on the request. */
    public void onViewClick(AppInfo.LinkKind kind, View view) {
        mADParam.reportEvent(AdParam.AdRequestConstants.CLICK, kind.name());
    }

    public void registerView(ViewGroup view, List<View> clickViews, ViewGroup.LayoutParams layoutParams) {
        if (mRegisterListener != null) {
            mRegisterListener.registerView(view, clickViews, layoutParams);
        }
    }
}
