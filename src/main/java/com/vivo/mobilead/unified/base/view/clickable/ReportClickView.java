/*
 * Reports a click on this AdClickView subclass and forwards it to the widget listener, but only
 * while a listener is set. The AdClickInfo is built with the flag true, the WIDGET scene, primary
 * and secondary values of -1.0, and the jump handler and area from NativeManager. Any Throwable
 * raised while building or reporting is swallowed.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickScene;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.ClickReporter;

public class ReportClickView extends com.vivo.ad.view.AdClickView implements S9View {

    private String firstEncoded = StringDecoder.decodeString(new byte[]{112}, 66);
    private String secondEncoded = StringDecoder.decodeString(new byte[]{-39}, 237);
    private String thirdEncoded = StringDecoder.decodeString(new byte[]{70}, 115);

    public ReportClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // With no listener the click is neither reported nor forwarded.
        if (clickListener != null) {
            // Fallback that is kept if the builder chain throws before its assignment.
            AdClickInfo adClickInfo = new AdClickInfo();
            try {
                adClickInfo = AdClickInfo.create(rawX, rawY,
                        localX, localY, true, ClickScene.WIDGET)
                        .setPrimaryValue(-1.0)
                        .setSecondaryValue(-1.0)
                        .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                        .setArea(NativeManager.getInstance().getArea(v));
                ClickReporter.report(v, adClickInfo);
            }catch (Throwable ignore){}
            // Runs after any Throwable from building or reporting has been swallowed.
            clickListener.onWidgetClick(v, adClickInfo);
        }
    }
}
