package com.vivo.mobilead.network;

import com.vivo.ad.model.AdModel;

import java.util.List;

/** Stand-in for the vivo ad SDK's ad-list request listener. */
public interface ResultListener {
    void onSuccess(List<AdModel> list);

    void onFailure(int code, String message);
}
