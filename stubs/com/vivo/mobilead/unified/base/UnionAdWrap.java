package com.vivo.mobilead.unified.base;

/** Stand-in for the vivo ad SDK's UnionAdWrap: the loader behind an ad object; the ad service is not here, so a load only records its status. */
public abstract class UnionAdWrap {
    public AdStatus status;

    public void load(AdStatus status) {
        this.status = status;
    }
}
