/*
 * Builds an AdClickInfo field by field for a click on this AdWidgetView subclass. It adds the
 * view's alpha percent and rectangle string from ViewTreeUtils, reports the info, and forwards it
 * to the widget listener if one is set. Nothing here catches exceptions.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickScene;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.view.ViewTreeUtils;

public class ReportingClickView extends com.vivo.ad.view.AdWidgetView implements S9View {

    private String firstEncoded = StringDecoder.decodeString(new byte[]{75}, 121);
    private String secondEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 72);
    private String thirdEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 8);

    public ReportingClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {

        // Uses setters instead of AdClickInfo.create, with the click flag true, the WIDGET scene
        // and the clicked view; the coordinates are fields inherited from AdWidgetView.
        AdClickInfo adClickInfo = new AdClickInfo()
                .setRawX(rawX).setRawY(rawY).setLocalX(localX)
                .setLocalY(localY).setClickFlag(true).setScene(ClickScene.WIDGET)
                .setClickView(view);

        // Filled in before reporting, so the reporter gets the alpha and rectangle along with the
        // coordinates.
        adClickInfo.alphaPercent = ViewTreeUtils.getViewAlphaPercent(view);
        adClickInfo.viewRect = ViewTreeUtils.getViewRectString(view);
        // The text fields mirror the values: the alpha in its String.valueOf form and the
        // rectangle string as it is.
        adClickInfo.alphaPercentText = String.valueOf(adClickInfo.alphaPercent);
        adClickInfo.viewRectText = adClickInfo.viewRect;

        // There is no try block, so a throw here or in ViewTreeUtils ends onClick before the
        // listener runs.
        ClickReporter.report(view, adClickInfo);
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adClickInfo);
        }
    }

}
