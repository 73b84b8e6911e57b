/*
 * Adds a video to the shared native-ad show path. Each show builds a new video view, and only a
 * successful show swaps it in, releasing the earlier one, before starting it. One video view
 * serves all requests, and activity pause and resume drive it.
 */
package ad.splash.vivo;

import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;
import app.report2.SdkManager;

import com.vivo.mobilead.unified.base.view.NativeVideoView;

/** The video agent: a native ad with its video playing over the ad layer; while it shows, back is the ad's. */
public class AdViewHost extends NativeAdAgent {
    private NativeVideoView videoView;

    @Override
    public void showAd(AdParam adParam, AdHost adHost) {
        NativeVideoView video = new NativeVideoView(SdkManager.sharedInstance().getApplication());
        if (show(adParam, adHost, video)) {
            if (videoView != null) {
                videoView.release();
            }
            videoView = video;
            video.start();
        }
    }

    @Override
    public void clearTimeOutAd(AdParam adParam) {
        // The single video is released only when it sits in this request's container, so clearing
        // another request leaves a playing video alone.
        if (videoView != null && videoView.getParent() == views.get(adParam.getId())) {
            videoView.release();
            videoView = null;
        }
        super.clearTimeOutAd(adParam);
    }

    public void removeCachedAd(AdParam adParam) {
        clearTimeOutAd(adParam);
    }

    public void finishAd(AdParam adParam) {
        releaseAd(adParam);
    }

    public boolean isAdPlayable() {
        return videoView != null;
    }

    @Override
    public void onResume() {
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        if (videoView != null) {
            videoView.pause();
        }
    }
}
