package com.vivo.mobilead.util.broadcast;

/** Stand-in for the vivo ad SDK's broadcast listener: receives BroadcastManager's events. */
public interface BroadcastListener {
    void onEvent(BroadcastEvent event);
}
