package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;

/** Stand-in for the vivo ad SDK's status listener of a URL check. */
public interface StatusListener {
    void onSuccess();

    void onFailure(AdError error);
}
