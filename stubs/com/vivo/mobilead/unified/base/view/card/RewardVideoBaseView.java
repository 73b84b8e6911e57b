package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/** Stand-in for the vivo ad SDK's reward video page base: what the SDK's reward activity calls on the page. */
public abstract class RewardVideoBaseView extends FrameLayout {
    public RewardVideoBaseView(Context context) {
        super(context);
    }

    public abstract void bindAdData(AdModel adModel, BackUrlInfo backUrlInfo, String sourceAppend, int requestIndex, int position, boolean mute);

    public abstract void setMediaListener(MediaListener listener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void setMute(boolean mute);

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onBackPressed();
}
