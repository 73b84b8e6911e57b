/*
 * Extends CommonWebView with the S5View interface and adds no behaviour of its own beyond three
 * private string fields that StringDecoder fills in the constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.StringDecoder;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

public class ClickableWebView extends CommonWebView implements S5View {
    private String keyPrimary;
    private String keySecondary;
    private String keyTertiary;

    public ClickableWebView(Context context, boolean flag) {
        // The boolean goes straight to the CommonWebView constructor before any field here is set.
        super(context, flag);
        this.keyPrimary = StringDecoder.decodeString(new byte[]{62}, 12);
        this.keySecondary = StringDecoder.decodeString(new byte[]{-23}, 221);
        this.keyTertiary = StringDecoder.decodeString(new byte[]{-65}, 138);
    }
}
