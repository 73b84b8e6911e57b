package com.vivo.mobilead.player;

/** Stand-in for the vivo ad SDK's MediaCallback: the events a video player sends. */
public interface MediaCallback {
    void onPrepared();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onVideoError(int what, int extra, String msg);

    void onVideoProgress(long position, long duration);

    default void onVideoReady() {
    }

    default void onVideoBuffering(int percent) {
    }

    default void onNetworkChanged(int type) {
    }

    default void onBufferingStart() {
    }
}
