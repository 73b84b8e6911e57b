/*
 * Reports a click on this AdImageView subclass and forwards it to the widget listener. The
 * AdClickInfo carries the inherited coordinates, the flag false, the WIDGET scene, and the jump
 * handler and area from NativeManager. An Exception while building or reporting is swallowed, so
 * the listener still runs.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickScene;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.ClickReporter;

public class DirectTrackClickView extends AdImageView implements S9View {

    private String firstEncoded = StringDecoder.decodeString(new byte[]{74}, 120);

    private String secondEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 71);
    private String thirdEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 156);
    /**
     * adPattern is passed unchanged to AdImageView.
     */
    public DirectTrackClickView(Context context, int adPattern) {
        super(context, adPattern);
    }

    @Override
    public void onClick(View view) {
        // Fallback the listener receives when the chain below throws before its assignment.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // Sets the jump handler before the area; both come from NativeManager for the clicked
            // view.
            adClickInfo = AdClickInfo.create(rawX, rawY,
                    localX, localY, false, ClickScene.WIDGET)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
            ClickReporter.report(view, adClickInfo);
        } catch (Exception ignore) {
        }

        // Only Exception is caught above, so an Error thrown while building or reporting skips
        // this call.
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adClickInfo);
        }
    }
}
