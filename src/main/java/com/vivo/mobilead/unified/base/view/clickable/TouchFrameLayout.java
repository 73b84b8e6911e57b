/*
 * Keeps a record of each touch gesture on this FrameLayout in a TouchInfo. ACTION_DOWN stores the
 * start point; ACTION_UP stores the end point and marks the touch with the current time;
 * ACTION_CANCEL marks the touch and time without an end point. Every event still goes to the
 * FrameLayout handling afterwards, so recording never changes which events the layout consumes.
 * The three ClickStatusCallback methods only read that TouchInfo back, so they reflect what
 * onTouchEvent has stored so far.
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
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

/**
 * 系统原生的FrameLayout，并且onTouch事件后，会回调 isTouch为true
 * 可以在系统原生的点击事件触发接口中，调用 isTouchable   或 isClicked方法，辅助判断用户是否是真实点击了广告
 */
public class TouchFrameLayout extends FrameLayout implements S8View, ClickStatusCallback {

    private String keyPrimary = StringDecoder.decodeString(new byte[] { 33 }, 16);

    private String keySecondary = EncodedStringDecoder.decodeString(new byte[0], 112);

    private String keyTertiary = EncodedStringDecoder.decodeString(new byte[0], 55);
    /**
     * One TouchInfo per view, created at field initialisation so it exists before any touch
     * arrives. All constructors chain to the three-argument one.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public TouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so secondary-pointer down and up events carry index
        // bits, match no case and are not recorded. As a ViewGroup, this layout only sees events
        // that no child consumed, and it gets ACTION_UP or ACTION_CANCEL only after claiming
        // ACTION_DOWN, which FrameLayout does when it is clickable.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is still marked as a touch with a timestamp, but no end
                // point is stored.
                this.touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                this.touchInfo.setEndCoordinate(event.getX(), event.getY());
                this.touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_DOWN:
                this.touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean isTouchable() {
        // Returns whatever touch flag onTouchEvent set through setTouch.
        return this.touchInfo.isTouch();
    }

    @Override
    public boolean isClicked() {
        // The answer is computed by TouchInfo from the state onTouchEvent stored.
        return this.touchInfo.isClick();
    }

    @Override
    public long getTouchTime() {
        // Gives back the millisecond value from System.currentTimeMillis that onTouchEvent last
        // passed to setTouch.
        return this.touchInfo.getTouchTime();
    }
}
