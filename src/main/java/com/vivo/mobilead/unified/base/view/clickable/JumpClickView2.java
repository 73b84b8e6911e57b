/*
 * Handles a click on this BaseClickView only when a widget listener is set. beforeClick runs on
 * the inherited clickTarget first. Then an AdClickInfo is built with the flag true, click type 1,
 * primary and secondary values of -1.0, and the area and jump handler from NativeManager. The info
 * is reported and passed to the listener. Any Throwable raised while building or reporting is
 * swallowed.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickScene;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.BaseClickView;
import com.vivo.mobilead.util.ClickReporter;

public class JumpClickView2 extends BaseClickView implements S2View {

    private String firstEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 218);
    private String secondEncoded = StringDecoder.decodeString(new byte[]{7}, 51);
    private String thirdEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 66);

    /**
     * Code constructor; it chains with null attributes and default style 0.
     */
    public JumpClickView2(Context context) {
        this(context, null);
    }

    /**
     * Inflation constructor; defStyle 0 means no default style attribute is applied.
     */
    public JumpClickView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JumpClickView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View v) {
        // Without a listener nothing runs, neither beforeClick nor the report.
        if (clickListener != null) {
            beforeClick(clickTarget);
            AdClickInfo adClickInfo = new AdClickInfo();
            try {
                // The chain is assigned only once all of it returns, so a throw in create or in a
                // NativeManager call leaves the empty info from the line above.
                adClickInfo = com.vivo.mobilead.model.AdClickInfo.create(rawX,
                        rawY, localX, localY, true, ClickScene.WIDGET)
                        .setClickType(1)
                        .setPrimaryValue(-1.0).setSecondaryValue(-1.0)
                        .setArea(NativeManager.getInstance().getArea(v))
                        .setHandlerJump(NativeManager.getInstance().handlerJump(v));
                ClickReporter.report(v, adClickInfo);
            } catch (Throwable ignore) {
            }
            // Called even after a caught Throwable, possibly with the empty info.
            clickListener.onWidgetClick(v, adClickInfo);
        }
    }
}
