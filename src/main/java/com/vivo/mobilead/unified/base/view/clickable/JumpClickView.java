/*
 * Turns a click on this AdImageView into an AdClickInfo carrying the base class touch coordinates
 * plus NativeManager's jump and area for the view, then reports it. It then calls the widget click
 * listener. Unlike the similar views, the guard catches Throwable, so even an Error during
 * building or reporting cannot keep the listener from running. The constructor also sets three
 * private string fields from the decoders.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.util.ClickReporter;

public class JumpClickView extends AdImageView implements S3View {
    private String keyPrimary;
    private String keySecondary;
    private String keyTertiary;

    public JumpClickView(Context context, int style) {
        super(context, style);
        this.keyPrimary = StringDecoder.decodeString(new byte[]{101}, 86);
        this.keySecondary = EncodedStringDecoder.decodeString(new byte[0], 115);
        this.keyTertiary = StringDecoder.decodeString(new byte[]{23}, 34);
    }

    @Override
    public void onClick(View view) {
        // Stays empty, and is what the listener gets, if create or a NativeManager call throws. A
        // failure in report alone leaves the built info in place.
        AdClickInfo clickInfo = new AdClickInfo();

        try {
            // The jump value is set before the area. Both are computed from the clicked view by
            // the NativeManager singleton.
            clickInfo = AdClickInfo.create(this.touchRawX, this.touchRawY, this.touchX, this.touchY, false, ClickSource.WIDGET).setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
            ClickReporter.report(view, clickInfo);
        } catch (Throwable ignored) {
        }

        // Always reached once the try block ends, because every Throwable is caught.
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }
}
