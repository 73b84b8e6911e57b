/*
 * Turns a click on this AdCloseView subclass into an AdClickInfo, reports it, and forwards it to
 * the widget listener. The info holds the inherited coordinates, the flag true, the WIDGET scene,
 * and the jump handler and area from NativeManager. An Exception while building or reporting is
 * swallowed before the listener runs.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdCloseView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickScene;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.ClickReporter;

public class TrackClickView extends AdCloseView implements S2View {


    private String firstEncoded = StringDecoder.decodeString(new byte[]{-50}, 255);
    private String secondEncoded = StringDecoder.decodeString(new byte[]{-112}, 164);
    private String thirdEncoded = StringDecoder.decodeString(new byte[]{126}, 75);

    public TrackClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Fallback passed on when the chain below throws before its assignment.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo.create(rawX, rawY,
                    localX, localY, true, ClickScene.WIDGET)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
            // If report throws, the built info is already assigned and still goes to the listener.
            ClickReporter.report(v, adClickInfo);
        } catch (Exception e) {
        }
        // Only Exception is caught above, so an Error from building or reporting leaves onClick
        // before this check.
        if (clickListener != null) {
            clickListener.onWidgetClick(v, adClickInfo);
        }
    }

}
