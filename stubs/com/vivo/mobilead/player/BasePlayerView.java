package com.vivo.mobilead.player;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's player view base: a layout with a loading indicator; the subclass builds its views and plays. */
public abstract class BasePlayerView extends RelativeLayout {
    public interface MediaCallback {
        void onPrepared();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompletion();

        void onVideoProgress(int position, int duration);

        void onVideoError(int code, int extra, String message);
    }

    protected final View loadingView;

    public BasePlayerView(Context context) {
        super(context);
        loadingView = new ProgressBar(context);
        initViews();
    }

    public abstract void initViews();

    public abstract void bindAdModel(AdModel adModel);

    public abstract void setMediaCallback(MediaCallback mediaCallback);

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract int getLastCurrentPosition();

    public abstract void setNeedLooper(boolean needLooper);

    public abstract void setOnTouchListenerIntercept(boolean isWhole);

    public abstract void pause();

    public abstract void resume();

    public abstract void reset();

    // the loading indicator sits centred above the player's views
    protected void setupPlayer() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(loadingView, params);
    }
}
