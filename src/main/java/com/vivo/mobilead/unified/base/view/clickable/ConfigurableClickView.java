/*
 * Turns a click on this AdImageView2 into an AdClickInfo that carries the jump value and area
 * NativeManager works out for the clicked view, reports it, and then gives it to the widget click
 * listener. Building and reporting are wrapped so that an Exception there cannot stop the listener
 * from being called. Both constructors pass their argument to the matching superclass constructor
 * and then fill three private string fields from the decoders.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdImageView2;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.ClickReporter;

public class ConfigurableClickView extends AdImageView2 implements S8View {
    private String keyPrimary;
    private String keySecondary;
    private String keyTertiary;

    /**
     * Takes a float array, which goes unchanged to the AdImageView2 constructor.
     */
    public ConfigurableClickView(Context context, float[] values) {
        super(context, values);
        this.keyPrimary = StringDecoder.decodeString(new byte[]{91}, 106);
        this.keySecondary = StringDecoder.decodeString(new byte[]{-115}, 190);
        this.keyTertiary = StringDecoder.decodeString(new byte[]{-22}, 223);
    }

    /**
     * Takes an int style, which likewise goes unchanged to the superclass.
     */
    public ConfigurableClickView(Context context, int style) {
        super(context, style);
        this.keyPrimary = EncodedStringDecoder.decodeString(new byte[0], 176);
        this.keySecondary = StringDecoder.decodeString(new byte[]{-72}, 139);
        this.keyTertiary = StringDecoder.decodeString(new byte[]{59}, 14);
    }

    @Override
    public void onClick(View view) {
        // Acts as the fallback. If create or either NativeManager call throws, the listener
        // receives this empty instance; if only report throws, clickInfo already holds the fully
        // built object.
        AdClickInfo clickInfo = new AdClickInfo();

        try {
            // Unlike the bindView variants, no view is attached. The info instead gets
            // handlerJump(view) as its jump and getArea(view) as its area, both from the
            // NativeManager singleton.
            clickInfo = AdClickInfo.create(this.touchRawX, this.touchRawY, this.touchX, this.touchY, false, ClickSource.WIDGET).setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
            ClickReporter.report(view, clickInfo);
        } catch (Exception ignored) {
        }

        // Runs whether or not the try block failed, because only Exception is caught. An Error
        // would still skip this call.
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }
}
