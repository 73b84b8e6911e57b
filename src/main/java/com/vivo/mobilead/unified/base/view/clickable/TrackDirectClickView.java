/*
 * Reports a click on this AdImageView subclass and forwards it to the widget listener. The
 * AdClickInfo holds the inherited coordinates, the flag false, the WIDGET scene, and the jump
 * handler and area from NativeManager. Any Throwable raised while building or reporting is
 * swallowed, so the listener still runs.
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
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.ClickReporter;

public class TrackDirectClickView extends AdImageView implements S1View {

    private String firstEncoded = StringDecoder.decodeString(new byte[]{-1}, 206);
    private String secondEncoded = StringDecoder.decodeString(new byte[]{21}, 39);
    private String thirdEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 153);


    /**
     * adPattern is passed unchanged to AdImageView.
     */
    public TrackDirectClickView(Context context, int adPattern) {
        super(context, adPattern);
    }

    @Override
    public void onClick(View v) {
        // Fallback the listener receives if the chain below throws before its assignment.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo.create(rawX, rawY,
                    localX, localY, false, ClickScene.WIDGET)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, adClickInfo);
        }catch (Throwable ignore){}
        // Reached even after an Error, since Throwable is caught above; a null listener means the
        // click is only reported.
        if (clickListener != null) {
            clickListener.onWidgetClick(v, adClickInfo);
        }
    }
}
