package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.callback.WidgetClickListener;

/** Stand-in for the vivo ad SDK's AdWidgetLinearLayout: a row of an ad's widgets that keeps the point of its last touch and hands clicks to onClick. */
public class AdWidgetLinearLayout extends LinearLayout implements View.OnClickListener {
    public int touchRawX, touchRawY, touchX, touchY;
    public WidgetClickListener widgetClickListener;

    public AdWidgetLinearLayout(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
    }

    public void setOnADWidgetClickListener(WidgetClickListener listener) {
        widgetClickListener = listener;
    }
}
