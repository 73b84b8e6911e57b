/*
 * An AdBaseView marked with S8View that adds no behaviour, only three private string fields filled
 * from the decoders in its constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;

import com.vivo.ad.view.AdBaseView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class PlainAdView extends AdBaseView implements S8View {
    private String keyPrimary;
    private String keySecondary;
    private String keyTertiary;

    public PlainAdView(Context context) {
        super(context);
        this.keyPrimary = StringDecoder.decodeString(new byte[]{-95}, 144);
        this.keySecondary = StringDecoder.decodeString(new byte[]{73}, 122);
        this.keyTertiary = EncodedStringDecoder.decodeString(new byte[0], 28);
    }
}
