/*
 * Lists the callbacks for each playback stage of a native ad's video: setup, loading, start, pause
 * and resume, completion, stop, errors and clicks.
 */
package app.ad.nativead;

import app.core.common.AdError2;

/** The video events of a native ad. */
public interface NativeVideoListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError2 error);

    void onVideoClicked();

    void onVideoStop();
}
