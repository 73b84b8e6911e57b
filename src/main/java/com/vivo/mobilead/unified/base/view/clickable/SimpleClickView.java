/*
 * Turns a click on this AdClickableView into an AdClickInfo built from the base class touch
 * coordinates, reports it through ClickReporter and forwards it to the widget click listener if
 * one is set. The constructor also sets three private string fields from the decoders.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdClickableView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.ClickReporter;

public class SimpleClickView extends AdClickableView implements S8View {
    private String keyPrimary;
    private String keySecondary;
    private String keyTertiary;

    public SimpleClickView(Context context) {
        super(context);
        this.keyPrimary = EncodedStringDecoder.decodeString(new byte[0], 163);
        this.keySecondary = StringDecoder.decodeString(new byte[]{-69}, 136);
        this.keyTertiary = EncodedStringDecoder.decodeString(new byte[0], 38);
    }

    @Override
    public void onClick(View view) {
        // Bound to the clicked view, with no NativeManager data. An exception here or in report is
        // not caught, so the listener would not be called.
        AdClickInfo clickInfo = AdClickInfo.create(this.touchRawX, this.touchRawY, this.touchX, this.touchY, false, ClickSource.WIDGET).bindView(view);
        ClickReporter.report(view, clickInfo);
        // A null listener only skips the callback; reporting has already happened.
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }
}
