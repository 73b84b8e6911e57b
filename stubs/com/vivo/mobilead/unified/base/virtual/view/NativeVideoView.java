package com.vivo.mobilead.unified.base.virtual.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.player.MediaCallback;

/** Stand-in for the vivo ad SDK's video view of its templates: no player here; it keeps the video's settings and play state and tells its callback of starts and pauses. */
public class NativeVideoView extends ViewBase {
    public String videoId, coverUrl;
    public int adStyle, materialType, position, duration;
    public boolean mute, looping, autoPlay = true, showLoading, playing, coverShown = true;
    private MediaCallback callback;

    public NativeVideoView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public void setVideoId(String id) { videoId = id; }
    public void setCoverUrl(String url) { coverUrl = url; }
    public void setAdStyle(int style) { adStyle = style; }
    public void setMaterialType(int type) { materialType = type; }
    public void setMute(boolean mute) { this.mute = mute; }
    public void setLooping(boolean looping) { this.looping = looping; }
    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public void setShowLoading(boolean show) { showLoading = show; }
    public void setMediaCallback(MediaCallback callback) { this.callback = callback; }
    public void hideCover() { coverShown = false; }
    public int getCurrentPosition() { return position; }
    public int getLastPosition() { return position; }
    public int getDuration() { return duration; }
    public long getBufferDuration() { return 0; }

    public void play() {
        playing = true;
        if (callback != null) {
            callback.onVideoStart();
        }
    }

    public void start() {
        play();
    }

    public void playFrom(long positionMs) {
        position = (int) positionMs;
        play();
    }

    public void resume() {
        playing = true;
        if (callback != null) {
            callback.onVideoResume();
        }
    }

    public void pause() {
        playing = false;
        if (callback != null) {
            callback.onVideoPause();
        }
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        stop();
        callback = null;
    }
}
