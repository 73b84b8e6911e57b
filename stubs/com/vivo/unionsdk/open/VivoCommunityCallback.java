package com.vivo.unionsdk.open;

/** Stand-in for the union SDK community callback. */
public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String data, String extra);
}
