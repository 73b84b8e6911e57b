package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.WidgetClickListener;

/** Stand-in for the vivo ad SDK's BaseClickView: an ad's action button; it keeps the point of its last touch, stops its animation before a click and hands clicks to onClick. */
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
}
