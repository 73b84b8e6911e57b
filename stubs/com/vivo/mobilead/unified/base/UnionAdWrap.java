package com.vivo.mobilead.unified.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;

import java.util.Collections;

/**
 * Stand-in for the vivo ad SDK's UnionAdWrap: the loader behind a native ad object. A load records its status and, on
 * the main looper, answers the listener with one ad made from the position id (see NativeResponse); no position id, no ad.
 */
public abstract class UnionAdWrap {
    public AdStatus status;
    private final AdParams params;
    private final ProVivoNativeAdListener listener;

    protected UnionAdWrap(AdParams params, ProVivoNativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void load(AdStatus status) {
        this.status = status;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(params.getPositionId())) {
                listener.onAdFailed(new VivoAdError(40201, "no position id"));
            } else {
                listener.onAdReady(Collections.singletonList(new NativeResponse(params.getPositionId(), null)));
            }
        });
    }
}
