package com.vivo.mobilead.unified.base.view.card2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

/**
 * Stand-in for the vivo ad SDK's base of its banner-like ad views: the SDK's core sets the callback and calls render; the
 * base keeps the point of the last touch (down and up) and the views the subclass registers for the ad.
 */
public abstract class BaseAdView extends FrameLayout {
    /** What the SDK's core hears of the ad view. */
    public interface AdCallback {
        void onAdClick(View view, AdModel adModel, AdClickInfo clickInfo);

        void onWidgetClick(View view, AdModel adModel, AdClickInfo clickInfo);

        void onCloseClick();
    }

    public AdCallback adCallback;
    public int downX, downY, upX, upY;
    public Object pendingData;
    public View clickHandler;
    public String extraInfo = "";

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void render(AdModel adModel, int videoProgress);

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();
        }
        return super.onInterceptTouchEvent(event);
    }

    /** The ad's text under its title: its description. */
    public String getAdModel(AdModel adModel) {
        return adModel.getDescription();
    }

    /** Marks the view as showing the ad. */
    public void registerView(View view, AdModel adModel) {
        view.setTag(adModel);
    }
}
