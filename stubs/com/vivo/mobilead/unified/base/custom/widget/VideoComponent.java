package com.vivo.mobilead.unified.base.custom.widget;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;
import com.vivo.mobilead.unified.base.virtual.view.NativeVideoView;

/** Stand-in for the vivo ad SDK's video component of its end page templates: a NativeVideoView that keeps the ad shown, its page callback and close mark. */
public class VideoComponent extends NativeVideoView {
    public AdModel adModel;
    public WebCallback webCallback;
    public boolean closeVisible;

    public VideoComponent(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public void setPlaying(boolean play) {
        if (play) resume(); else pause();
    }

    public void setMuted(boolean muted) { setMute(muted); }
    public void setStartPosition(int positionMs) { position = positionMs; }
    public void startPlay() { play(); }
    public void seekTo(int positionMs) { position = positionMs; }
    public void destroy() { release(); }
    public void setWebCallback(WebCallback callback) { webCallback = callback; }
    public void setCloseVisible(boolean visible) { closeVisible = visible; }

    public void setAdInfo(AdModel adModel, String adTag, BackUrlInfo backUrlInfo, int clickArea, int displayMode) {
        this.adModel = adModel;
    }

    public void onAdClose() {
        if (webCallback != null) {
            webCallback.onClose();
        }
    }
}
