package com.vivo.mobilead.unified.base;

/** Stand-in for the vivo ad SDK's AdStatus: the kind of ad a load is for. */
public class AdStatus {
    public final int type;

    public AdStatus(int type) {
        this.type = type;
    }
}
