package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** Stand-in for the vivo ad SDK's NativeVideoView: a native ad's video view; it has no player, it reports start and pause and keeps the ad bound to it. */
public class NativeVideoView extends FrameLayout {
    private MediaListener listener;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    public void pause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public void release() {
        listener = null;
    }

    public AdModel adModel;

    public void bindAd(AdModel adModel, String sourceAppend, String from, Boolean audioFocus) {
        this.adModel = adModel;
    }

    public void bind(AdModel adModel, String sourceAppend, String from, Boolean audioFocus) {
        bindAd(adModel, sourceAppend, from, audioFocus);
    }
}
