/*
 * Records where a touch was lifted and, when the resulting click arrives, reports an AdClickInfo
 * built from those coordinates and hands it to a WidgetClickListener. onTouchEvent stores the raw
 * and local positions on ACTION_UP. The constructor registers the view as its own OnClickListener.
 * onClick then reads the stored positions, adds the area and jump handler from NativeManager,
 * reports the info and calls the listener. The four coordinate fields are the state shared between
 * the touch path and the click path.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.StringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickScene;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;
import com.vivo.mobilead.util.ClickReporter;

public class CoordinateClickView extends InterstitialBaseView implements OnClickListener, S1View {
    private String firstEncoded = StringDecoder.decodeString(new byte[]{-60}, 245);
    private String secondEncoded = StringDecoder.decodeString(new byte[]{-127}, 179);
    private String thirdEncoded = StringDecoder.decodeString(new byte[]{-86}, 158);

    /**
     * Screen coordinates of the last ACTION_UP, truncated to int; they stay 0 until the first
     * lift, so a click fired without a touch reports 0,0.
     */
    private int rawX = 0;
    private int rawY = 0;
    /**
     * Position of the last lift relative to this view; for example, getX() of 37.9 is stored as
     * 37.
     */
    private int localX = 0;
    private int localY = 0;

    /**
     * Set through setOnADWidgetClickListener; while null, clicks are reported but not forwarded.
     */
    private WidgetClickListener clickCallback;

    public CoordinateClickView(Context context) {
        super(context);
        // View only calls onClick here because of this registration; implementing OnClickListener
        // alone does not hook it up.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // Uses the flag false and sets the area before the jump handler; the result is
            // assigned only if the whole chain returns.
            adClickInfo = com.vivo.mobilead.model.AdClickInfo
                    .create(rawX, rawY, localX, localY, false, ClickScene.WIDGET)
                    .setArea(NativeManager.getInstance().getArea(view))
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view));
            ClickReporter.report(view, adClickInfo);
        } catch (Exception ignore) {
        }

        // Runs whether or not building or reporting threw an Exception; in the first case the
        // listener gets the empty info.
        if (this.clickCallback != null) {
            this.clickCallback.onWidgetClick(view, adClickInfo);
        }
    }

    /**
     * 获取抬起时的点击坐标
     *
     * @param event 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The action is compared unmasked, so only a plain ACTION_UP matches, and a second
        // finger's pointer-up does not change the stored coordinates.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }

        // Coordinates are saved before super.onTouchEvent, where View handles the lift that leads
        // to performClick, so onClick sees this gesture's position.
        return super.onTouchEvent(event);
    }


    @Override
    public void setOnADWidgetClickListener(WidgetClickListener mADWClickCallBack) {
        // Replaces any earlier listener; passing null turns forwarding off.
        clickCallback = mADWClickCallBack;
    }
}
