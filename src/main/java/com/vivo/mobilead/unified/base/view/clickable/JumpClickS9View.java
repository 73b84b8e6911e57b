/*
 * Handles a click on this BaseClickView only when a widget listener is set. It first runs
 * beforeClick on the inherited clickTarget, then builds and reports an AdClickInfo and passes it
 * to the listener. The info uses the flag true, primary and secondary values of -1.0, and the jump
 * handler and area from NativeManager.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickScene;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.ClickReporter;

public class JumpClickS9View extends com.vivo.mobilead.unified.base.view.BaseClickView implements S9View {

    private String firstEncoded = StringDecoder.decodeString(new byte[]{-60}, 246);
    private String secondEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 60);
    private String thirdEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 5);

    public JumpClickS9View(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // With no listener the click does nothing at all: no beforeClick and no report.
        if (clickListener != null) {
            // Runs ahead of building and reporting, and on clickTarget rather than on the clicked
            // view v.
            beforeClick(clickTarget);
            AdClickInfo adClickInfo = new AdClickInfo();
            try {
                // Assigned only if the whole chain returns; otherwise the empty info from the line
                // above is kept.
                adClickInfo = com.vivo.mobilead.model.AdClickInfo.create(rawX,
                        rawY, localX, localY, true, ClickScene.WIDGET)
                        .setPrimaryValue(-1.0).setSecondaryValue(-1.0)
                        .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                        .setArea(NativeManager.getInstance().getArea(v));
                ClickReporter.report(v, adClickInfo);
            }catch (Throwable ignore) {}
            // Throwable is caught above, so even an Error from building or reporting still reaches
            // this call.
            clickListener.onWidgetClick(v, adClickInfo);
        }
    }


}
