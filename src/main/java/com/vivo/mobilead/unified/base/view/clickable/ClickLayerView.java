/*
 * Turns a click on this AdClickableView into an AdClickInfo built from the base class touch
 * coordinates, reports it through ClickReporter and then passes it to the widget click listener if
 * one is registered. The one-argument constructor also fills three private string fields from the
 * decoders.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdClickableView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.ClickReporter;

public class ClickLayerView extends AdClickableView implements S7View {
    private String keyPrimary;
    private String keySecondary;
    private String keyTertiary;

    public ClickLayerView(Context context) {
        super(context);
        this.keyPrimary = StringDecoder.decodeString(new byte[]{-118}, 190);
        this.keySecondary = EncodedStringDecoder.decodeString(new byte[0], 68);
        this.keyTertiary = StringDecoder.decodeString(new byte[]{7}, 54);
    }

    @Override
    public void onClick(View view) {
        // Bound to the view rather than given jump or area values. There is no try block, so an
        // exception here or in report propagates and the listener never hears of the click.
        AdClickInfo clickInfo = AdClickInfo.create(this.touchRawX, this.touchRawY, this.touchX, this.touchY, false, ClickSource.WIDGET).bindView(view);
        ClickReporter.report(view, clickInfo);
        // With no listener the click is still reported.
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }
}
