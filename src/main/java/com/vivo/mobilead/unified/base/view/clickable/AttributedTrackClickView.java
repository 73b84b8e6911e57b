/*
 * Turns a click on this AdCloseView subclass into an AdClickInfo, reports it, and forwards it to
 * the widget click listener. The info holds the touch coordinates inherited from AdCloseView, the
 * flag true, the WIDGET scene, and the jump handler and area that NativeManager returns for the
 * clicked view. The listener is called after reporting, whether or not building or reporting threw
 * an Exception.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.AdCloseView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickScene;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.ClickReporter;

public class AttributedTrackClickView extends AdCloseView implements S9View {

    private String firstEncoded = StringDecoder.decodeString(new byte[]{80}, 98);
    private String secondEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 48);
    private String thirdEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 52);

    /**
     * Code constructor; it chains with null attributes and default style 0.
     */
    public AttributedTrackClickView(Context context) {
        this(context, null);
    }

    /**
     * Inflation constructor; passing defStyleAttr 0 means no default style attribute is looked up.
     */
    public AttributedTrackClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AttributedTrackClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(final View v) {
        // Starts as an empty object, so the listener still gets a non-null info if the chain below
        // throws before its assignment.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // The result is assigned only after every call in the chain returns, so a throw from
            // create, handlerJump or getArea leaves the empty info in place.
            adClickInfo = AdClickInfo.create(rawX,
                    rawY, localX, localY, true, ClickScene.WIDGET)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
            // If report throws, the built info is already assigned and is what the listener
            // receives.
            ClickReporter.report(v, adClickInfo);
        }catch (Exception ignore){}
        // Only Exception is caught above, so an Error from building or reporting leaves onClick
        // before this check.
        if (clickListener != null) {
            clickListener.onWidgetClick(v, adClickInfo);
        }
    }

}
