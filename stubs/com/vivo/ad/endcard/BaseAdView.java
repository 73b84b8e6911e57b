package com.vivo.ad.endcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;
import com.vivo.mobilead.unified.base.view.BottomBarView;
import com.vivo.mobilead.unified.base.view.card.RewardCardView;
import com.vivo.mobilead.util.AdClickBinder;

/** Stand-in for the vivo ad SDK's ad view base: holds the ad shown, the button listener and the shared child views. */
public class BaseAdView extends RelativeLayout {
    protected View btnView;
    protected TextView skipButton;
    protected RewardCardView rewardView;
    protected BottomBarView bottomBarView;
    protected AdClickBinder clickBinder;
    protected WidgetClickListener btnListener;
    protected AdModel adModel;

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBtnClick(WidgetClickListener listener) {
        btnListener = listener;
    }

    public void setBtnText(AdModel model) {
        adModel = model;
    }

    public void updateAdState(AdModel model, boolean isVideo, String prevPage) {
        adModel = model;
    }

    public void updateAppInfo(AdModel model, String prevPage) {
        adModel = model;
    }
}
