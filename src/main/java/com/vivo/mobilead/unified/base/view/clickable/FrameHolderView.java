/*
 * A FrameLayout tagged with the S14View interface that adds no layout or touch behaviour. Its one
 * constructor only sets three private string fields from the decoders after the FrameLayout is
 * built.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

public class FrameHolderView extends FrameLayout implements S14View {
    private String keyPrimary;
    private String keySecondary;
    private String keyTertiary;

    public FrameHolderView(@NonNull Context context) {
        // Only the single-argument FrameLayout constructor is used, so this view cannot be
        // inflated from XML attributes.
        super(context);
        this.keyPrimary = EncodedStringDecoder.decodeString(new byte[0], 181);
        this.keySecondary = StringDecoder.decodeString(new byte[]{-14}, 193);
        this.keyTertiary = StringDecoder.decodeString(new byte[]{36}, 16);
    }
}
