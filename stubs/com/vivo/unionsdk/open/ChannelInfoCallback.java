package com.vivo.unionsdk.open;

/** Stand-in for the union SDK channel-info callback. */
public interface ChannelInfoCallback {
    void onReadResult(String channel);
}
