package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;

/** Stand-in for the vivo ad SDK's BaseClickView: an ad's action button; it keeps the point of its last touch, stops its animation before a click and hands clicks to onClick; it shows the ad's action text. */
public class BaseClickView extends TextView implements View.OnClickListener {
    public int rawX, rawY, localX, localY;
    public WidgetClickListener clickListener;
    public View clickTarget = this;

    public BaseClickView(Context context) {
        this(context, null, 0);
    }

    public BaseClickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void beforeClick(View target) {
        target.clearAnimation();
    }

    @Override
    public void onClick(View view) {
    }

    public void setOnAWClickListener(WidgetClickListener listener) {
        clickListener = listener;
    }

    public AdModel adModel;
    public boolean scrollClickEnabled = true;

    /** The ad's action text (its "buttonText"). */
    public void setText(AdModel adModel) {
        this.adModel = adModel;
        setText(adModel.json.optString("buttonText"));
    }

    public void bindAd(AdModel adModel, int scene) {
        setText(adModel);
    }

    public void refresh() {
        if (adModel != null) {
            setText(adModel);
        }
    }

    /** The button's look: centred white bold text on a round blue background. */
    public void applyDefaultStyle() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF456FFF);
        background.setCornerRadius(DensityUtils.dp2px(getContext(), 20));
        setBackground(background);
    }

    public void init() {
        applyDefaultStyle();
    }

    public void initView() {
        applyDefaultStyle();
    }

    public void updateStyle() {
        applyDefaultStyle();
    }

    public void applyPortraitStyle() {
        applyDefaultStyle();
        setMinWidth(DensityUtils.dp2px(getContext(), 240));
    }

    public void applyLandscapeStyle() {
        applyDefaultStyle();
        setMinWidth(DensityUtils.dp2px(getContext(), 160));
    }

    public void setScrollClcikEnable(boolean enabled) {
        scrollClickEnabled = enabled;
    }
}
