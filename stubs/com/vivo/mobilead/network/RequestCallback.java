package com.vivo.mobilead.network;

import com.vivo.ad.model.AdInfo;

/** Stand-in for the vivo ad SDK's ad-info request callback. */
public interface RequestCallback {
    void onSuccess(AdInfo adInfo);

    void onFailure(int code, String message);
}
