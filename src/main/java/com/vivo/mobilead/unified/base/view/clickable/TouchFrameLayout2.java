/*
 * Records the touch gestures that reach this FrameLayout and exposes them through
 * ClickStatusCallback. onTouchEvent writes into one TouchInfo. ACTION_DOWN stores the start point.
 * ACTION_UP stores the end point plus a touched flag and the wall-clock time. ACTION_CANCEL stores
 * only the flag and time. getTouchTime, isClicked and isTouchable read that TouchInfo back, so
 * they report what the gestures so far have recorded.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class TouchFrameLayout2 extends FrameLayout implements S1View, ClickStatusCallback {

    private String firstEncoded = StringDecoder.decodeString(new byte[]{27}, 42);
    private String secondEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 185);
    private String thirdEncoded = StringDecoder.decodeString(new byte[]{117}, 65);

    /**
     * A single per-view record, written by onTouchEvent and read by the three getters.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchFrameLayout2(@NonNull Context context) {
        this(context, null);
    }

    public TouchFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, with null attributes or default style 0.
     */
    public TouchFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A touch consumed by a child never reaches this method, and UP or CANCEL arrive only if
        // super.onTouchEvent returned true for the DOWN, for example when the layout is clickable.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                // The timestamp comes from System.currentTimeMillis, so it is wall-clock time, not
                // the event's own uptime-based time.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            // A cancelled gesture still sets the touched flag and time but records no end
            // coordinate.
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
                break;
        }

        // The result comes from FrameLayout, so recording never changes whether the event is
        // consumed.
        return super.onTouchEvent(event);
    }
}
