/*
 * Declares an AdContentView that also implements S1View; it adds no behavior and only passes the
 * context to the superclass constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;

import com.vivo.ad.view.AdContentView;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class PlainAdView2 extends AdContentView implements S1View {
    private String firstEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 63);
    private String secondEncoded = EncodedStringDecoder.decodeString(new byte[]{}, 209);
    private String thirdEncoded = StringDecoder.decodeString(new byte[]{-82}, 154);
    /**
     * Only this code constructor exists, so XML inflation, which needs a (Context, AttributeSet)
     * constructor, cannot create the view.
     */
    public PlainAdView2(Context context) {
        super(context);
    }

}
