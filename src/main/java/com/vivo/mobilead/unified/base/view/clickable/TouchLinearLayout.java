/*
 * Records touch gestures on this LinearLayout into a TouchInfo: ACTION_DOWN sets the start point,
 * ACTION_UP sets the end point plus a touch flag and time, and ACTION_CANCEL sets only the flag
 * and time. Every event then goes to LinearLayout's own handling unchanged. The
 * ClickStatusCallback methods read the recorded state back, so they are meaningful only after a
 * gesture has reached onTouchEvent.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S3View;

/**
 * 系统原生的LinearLayout，并且onTouch事件后，会回调 isTouch为true
 * 可以在系统原生的点击事件触发接口中，调用 isTouchable   或 isClicked方法，辅助判断用户是否是真实点击了广告
 */
public class TouchLinearLayout extends LinearLayout implements S3View, ClickStatusCallback {

    private String keyPrimary;

    private String keySecondary;

    private String keyTertiary;
    /**
     * Assigned in the single constructor after the LinearLayout is built. Touch events cannot
     * arrive before then, so onTouchEvent always finds it set.
     */
    private final TouchInfo touchInfo;

    public TouchLinearLayout(Context context) {
        super(context);
        keyPrimary = StringDecoder.decodeString(new byte[] { 122 }, 73);
        keySecondary = EncodedStringDecoder.decodeString(new byte[0], 129);
        keyTertiary = StringDecoder.decodeString(new byte[] { 59 }, 14);
        this.touchInfo = new TouchInfo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The unmasked action means secondary-pointer events match no case and are skipped.
        // ACTION_UP and ACTION_CANCEL reach this layout only after it claimed ACTION_DOWN, for
        // example by being clickable, and only for events that no child consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                // A cancel counts as a touch but leaves the end point from any earlier gesture in
                // place.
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
        // Reflects the flag that setTouch received from onTouchEvent.
        return this.touchInfo.isTouch();
    }

    @Override
    public boolean isClicked() {
        // Whatever rule TouchInfo applies, it uses only the points and flag recorded above.
        return this.touchInfo.isClick();
    }

    @Override
    public long getTouchTime() {
        // The time is the System.currentTimeMillis value taken at the last ACTION_UP or
        // ACTION_CANCEL.
        return this.touchInfo.getTouchTime();
    }
}
