/*
 * Records the touch gestures that reach this FrameLayout into one TouchInfo and exposes them
 * through ClickStatusCallback. DOWN stores the start point, UP stores the end point with a touched
 * flag and wall-clock time, and CANCEL stores only the flag and time. The three getters read back
 * whatever the gestures so far have written.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.StringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

public class TouchFrameView extends FrameLayout implements S9View, ClickStatusCallback {

    private String firstEncoded = StringDecoder.decodeString(new byte[]{-54}, 248);

    private String secondEncoded = StringDecoder.decodeString(new byte[]{23}, 35);
    private String thirdEncoded = StringDecoder.decodeString(new byte[]{-79}, 132);
    /**
     * Per-view record written by onTouchEvent and read by the getters.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    /**
     * Only this code constructor exists, so the view cannot be inflated from XML, which needs a
     * (Context, AttributeSet) constructor.
     */
    public TouchFrameView(@NonNull Context context) {
        super(context);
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

        // Touches consumed by a child never get here, and later UP or CANCEL events arrive only if
        // super.onTouchEvent accepted the DOWN, for example when the layout is clickable.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            // A cancel marks the touch and its time but sets no end coordinate.
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
                break;
        }

        // Returns FrameLayout's answer, so the recording above never consumes an event itself.
        return super.onTouchEvent(event);
    }
}
