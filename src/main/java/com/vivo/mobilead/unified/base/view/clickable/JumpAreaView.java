/*
 * Turns a click on this AdImageView into an AdClickInfo that carries NativeManager's jump value
 * and area for the clicked view, along with the base class touch coordinates. The info is
 * reported, and the listener is then notified even when building or reporting threw an Exception.
 * The constructor also fills three private string fields from StringDecoder.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.ClickReporter;

public class JumpAreaView extends AdImageView implements S8View {
    private String keyPrimary;
    private String keySecondary;
    private String keyTertiary;

    public JumpAreaView(Context context, int style) {
        super(context, style);
        this.keyPrimary = StringDecoder.decodeString(new byte[]{111}, 94);
        this.keySecondary = StringDecoder.decodeString(new byte[]{-16}, 195);
        this.keyTertiary = StringDecoder.decodeString(new byte[]{7}, 50);
    }

    @Override
    public void onClick(View view) {
        // Fallback instance. The listener receives it when create or a NativeManager call throws;
        // if only report throws, the built info is kept.
        AdClickInfo clickInfo = new AdClickInfo();

        try {
            // Jump comes from handlerJump(view) and area from getArea(view) on the NativeManager
            // singleton; no view is bound to the info.
            clickInfo = AdClickInfo.create(this.touchRawX, this.touchRawY, this.touchX, this.touchY, false, ClickSource.WIDGET).setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
            ClickReporter.report(view, clickInfo);
        } catch (Exception ignored) {
        }

        // Reached after any caught Exception, so the widget listener hears of the click even when
        // reporting fails.
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }
}
