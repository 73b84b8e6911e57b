package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickScene;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;

/** Stand-in for the vivo ad SDK's AdWidgetLinearLayout: a row of an ad's widgets that keeps the point of its last touch and reports clicks to its widget listener. */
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

    /** A click on the widget, with its record, goes to the listener. */
    @Override
    public void onClick(View view) {
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(view, AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ClickScene.WIDGET));
        }
    }

    public void setOnADWidgetClickListener(WidgetClickListener listener) {
        widgetClickListener = listener;
    }
}
