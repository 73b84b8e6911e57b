/*
 * Loads native ads and wires their rendered views to the ad SDK. loadAD may delay the first load
 * until three seconds after SDK init. loadNativeAD starts a request with a fresh
 * NativeLoadListener. When the caller renders the ad, registerView wraps the caller's view in the
 * SDK container and registers it, keeping the video view when there is one. The maps nativeAds,
 * mNativeViews and msgParams are keyed by AdParam id. videoView, isQQVideo and currentActivity are
 * single slots, so only the most recently registered video ad is paused, resumed or released.
 */
package ad.splash.vivo;

import ad.adapter.base.AdController;
import ad.adapter.base.AdParam;
import ad.nativead.NativeAd;
import app.ads.tasks.AdSdkInitializer;
import ad.adapter.app.util.view.AdViewRemover;
import app.report2.SdkManager;
import app.util.Logger;
import app.ads.core.util.MainThread;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.zf.myds.vivo.R;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAdHelper {

    private static final String TAG = null;
    /**
     * Captured in registerView; the lifecycle callback compares resumed activities against it by
     * identity.
     */
    private Activity currentActivity;
    public VivoNativeAdHelper() {
        // Every helper instance registers its own lifecycle callback on the application, and only
        // the resume event is acted on.
        SdkManager.sharedInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@com.vivo.mobilead.unified.base.annotation.NonNull Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityPaused(@com.vivo.mobilead.unified.base.annotation.NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@com.vivo.mobilead.unified.base.annotation.NonNull Activity activity, @com.vivo.mobilead.unified.base.annotation.NonNull Bundle outState) {

            }

            @Override
            public void onActivityResumed(@com.vivo.mobilead.unified.base.annotation.NonNull Activity activity) {
                // Before any registerView call currentActivity is null, so no resume has any
                // effect; afterwards, only the captured activity triggers onResume.
                if (currentActivity != null) {
                    if(currentActivity == activity) {
                        onResume();
                    }
                }
            }
            @Override
            public void onActivityStopped(@com.vivo.mobilead.unified.base.annotation.NonNull Activity activity) {

            }

            @Override
            public void onActivityDestroyed(@com.vivo.mobilead.unified.base.annotation.NonNull Activity activity) {

            }

            @Override
            public void onActivityStarted(@com.vivo.mobilead.unified.base.annotation.NonNull Activity activity) {

            }
        });
    }

    /**
     * Holds the most recently registered video view; registering another video ad replaces it.
     */
    private NativeVideoView videoView;

    SparseArray<NativeAd> nativeAds = new SparseArray<>();
    SparseArray<View> mNativeViews = new SparseArray<>();

    private SparseArray<AdParam> msgParams = new SparseArray<>();

    public boolean isQQVideo;

    /**
     * Only the first loadAD call considers the SDK-init delay.
     */
    private boolean isFirstTime = true;
    private int plaqueWidth = -1;

    /**
     * The bean's data must be a NativeResponse; null data reports an error and returns before any
     * view is moved.
     */
    final void registerView(ViewGroup viewGroup, List<View> clickViews, AdParam msgParam, ViewGroup.LayoutParams layoutParams, NativeAd bean) {
        NativeResponse data = (NativeResponse) bean.getData();
        if (data == null) {
            msgParam.reportError(StringDecoder.decode(new byte[]{}, 187), EncodedStringDecoder.decode(new byte[]{}, 145), "", "");
            return;
        }
        currentActivity = AdController.getInstance().getCurrentActivity();
        VivoNativeAdContainer vivoNativeAdContainer = new VivoNativeAdContainer(SdkManager.sharedInstance().getApplication());
        ViewGroup parent = (ViewGroup) viewGroup.getParent();
        // With a parent, the container is added to that parent with the given or the view's own
        // layout params, and the caller's view becomes the container's only child.
        if (parent != null) {
            if (layoutParams == null) {
                // Read before removeView, while the view still holds the parent's layout params.
                layoutParams = viewGroup.getLayoutParams();
            }
            parent.removeView(viewGroup);
            parent.addView(vivoNativeAdContainer, layoutParams);
            vivoNativeAdContainer.addView(viewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        } else {


            // Without a parent, the children are moved into the container instead, and the
            // container is put back inside the view. They are collected first because removing by
            // index while iterating would shift the remaining indices.
            List<View> childViews = new ArrayList<>();
            List<ViewGroup.LayoutParams> layoutParamsViews = new ArrayList<>();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                childViews.add(viewGroup.getChildAt(i));
                layoutParamsViews.add(viewGroup.getChildAt(i).getLayoutParams());
            }

            for (int i = 0; i < childViews.size(); i++) {
                try {
                    View child = childViews.get(i);
                    viewGroup.removeView(child);
                    vivoNativeAdContainer.addView(child, layoutParamsViews.get(i));
                } catch (Exception e) {
                    Logger.logDebug(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 157) + e.getMessage());
                }
            }

            FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            newLayoutParams.gravity = Gravity.CENTER ;
            // The container fills the view's width, wraps its height and is centred.
            viewGroup.addView(vivoNativeAdContainer, newLayoutParams);
        }

        // Render types other than the compared one register the container as both the ad view and
        // the click view; the compared type takes the video path.
        if (bean.getRenderType() != StringDecoder.decode(new byte[]{}, 206)) {
            data.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
        } else {
            NativeVideoView videoView = (NativeVideoView) bean.getMediaView();
            if(videoView != null) {
                this.videoView = videoView;
                // The listener removes itself on its first layout pass, so the class-name check
                // runs only once per registration.
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // 根据加载回来的布局实际类名进行判断QQ浏览器的广告类型
                        View adMarkView = vivoNativeAdContainer.findViewById(R.id.qie);
                        // The check runs only if the container has a child and the marker view is
                        // present; otherwise isQQVideo keeps its earlier value. The flag is set
                        // when the first child's class name contains the compared text.
                        if(vivoNativeAdContainer.getChildCount() > 0 && adMarkView != null) {
                            ViewGroup realcontainer = (ViewGroup) vivoNativeAdContainer.getChildAt(0);
                            String containerClsStr = realcontainer.getClass().getName();
                            if (containerClsStr.contains(EncodedStringDecoder.decode(new byte[]{}, 249))) {
                                // 视频广告
                                isQQVideo = true;
                            } else {
                                // 图文广告
                                isQQVideo = false;
                            }
                        }
                    }
                });
                msgParams.put(msgParam.getId(), msgParam);

                data.registerView(vivoNativeAdContainer, vivoNativeAdContainer, videoView);

            } else {
                // With no media view, the ad is registered like a non-video ad.
                data.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
            }
        }
    }

    public void clearTimeOutAd(AdParam adParam) {
        int id = adParam.getId();
        nativeAds.remove(id);
        msgParams.remove(id);
        // The view is looked up before its entry is removed, detached from its parent, and then
        // dropped from the map.
        AdViewRemover.removeFromParent(mNativeViews.get(id));
        mNativeViews.remove(adParam.getId());
    }

    /**
     * Ignores its argument and acts only on the single stored video view. Clearing the field makes
     * later onPause, onResume and onDestroy calls skip the player.
     */
    public void closeMsg(AdParam adParam) {
        if(videoView != null) {
            videoView.pause();
            videoView.release();
            videoView = null;
            Logger.logInfo(EncodedStringDecoder.decode(new byte[]{}, 18), EncodedStringDecoder.decode(new byte[]{}, 57));
        }
        isQQVideo = false;
    }

    public void loadAD(final AdParam adParam) {
        Logger.logInfo(EncodedStringDecoder.decode(new byte[]{}, 225), EncodedStringDecoder.decode(new byte[]{}, 245) + adParam.getId() + StringDecoder.decode(new byte[]{}, 1) + adParam.getAdType());

        if (isFirstTime) {
            Logger.logWithStackTrace(EncodedStringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 250));

            isFirstTime = false;
            long sdkInitTime = System.currentTimeMillis() - AdSdkInitializer.getInstance().getInitTime();
            long waitTime = 3L;
            // The first load waits out the rest of three seconds since SDK init: if init was 1200
            // ms ago, the delay is 3000 - 1200 = 1800 ms. An elapsed time of 0 or less, or of 3000
            // ms or more, loads at once, and later calls never wait.
            if(sdkInitTime < waitTime * 1000 && sdkInitTime > 0) {
                MainThread.postDelayed2( new Runnable() {
                    @Override
                    public void run() {
                        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 143), EncodedStringDecoder.decode(new byte[]{}, 209));
                        loadNativeAD(adParam);
                    }
                }, (waitTime * 1000) - sdkInitTime);
                return;
            }
        }

        loadNativeAD(adParam);
    }

    public void loadNativeAD(AdParam adParam) {
        // Requests whose parameter equals the compared value are dropped silently, with no
        // callback to the request.
        boolean isVipAD = TextUtils.equals(adParam.getParam(EncodedStringDecoder.decode(new byte[]{}, 216)), StringDecoder.decode(new byte[]{}, 164));
        if (isVipAD){
            return;
        }
        Logger.logInfo(EncodedStringDecoder.decode(new byte[]{}, 70), EncodedStringDecoder.decode(new byte[]{}, 37) + adParam.getId() + StringDecoder.decode(new byte[]{}, 228) + adParam.getAdType());

        NativeAdParams.Builder nBuilder = new NativeAdParams.Builder(adParam.getPosId());
        NativeAdParams nativeAdParams = nBuilder.build();

        Activity activity = SdkManager.sharedInstance().getForegroundActivity();

        // A new listener per request binds this helper to that request's AdParam, and every later
        // callback reports through it.
        VivoNativeAd nativeAd = new VivoNativeAd(activity, nativeAdParams, new NativeLoadListener(this,adParam));
        nativeAd.loadAd();
    }

    public void onPause() {
        if (videoView != null) {
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 80));
            videoView.pause();
        }
    }

    public void onResume() {
        if (videoView != null) {
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 159) + isQQVideo);
            try {
                // When isQQVideo is false the player is paused and then started; otherwise it is
                // only started. Any exception is printed and ignored.
                if (!isQQVideo) {
                    videoView.pause();
                }
                videoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike closeMsg, this neither pauses the player first nor clears the videoView field.
     */
    public void onDestroy() {
        if(videoView != null) {
            videoView.release();
            isQQVideo = false;
        }
    }
}
