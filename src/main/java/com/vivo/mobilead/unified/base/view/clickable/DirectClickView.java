/*
 * Reports a click on this AdTouchView subclass and forwards it to the widget listener. onClick
 * builds an AdClickInfo from the inherited coordinates with the flag false and the WIDGET scene.
 * It attaches the clicked view, reports the info, and then calls the listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdTouchView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickScene;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.ClickReporter;

public class DirectClickView extends AdTouchView implements S1View {

    private String firstEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 119);
    private String secondEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 251);
    private String thirdEncoded = StringDecoder.decodeString(new byte[]{6}, 50);

    public DirectClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {

        //点击位置
        AdClickInfo adClickInfo = AdClickInfo.create(rawX,
                rawY, localX, localY, false, ClickScene.WIDGET)
                .setClickView(view);

        ClickReporter.report(view, adClickInfo);
        //点击
        if (clickListener != null) {
            // Receives the same object that was just reported.
            clickListener.onWidgetClick(view, adClickInfo);
        }
    }
}
