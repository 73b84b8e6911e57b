package com.vivo.mobilead.unified;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnionAdWrap;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;

/** Stand-in for the vivo ad SDK's UnionNativeAdImpl: the native ad loader of a position (see UnionAdWrap). */
public class UnionNativeAdImpl extends UnionAdWrap {
    public UnionNativeAdImpl(Context context, AdParams params, ProVivoNativeAdListener listener) {
        super(params, listener);
    }
}
