package com.vivo.google.android.exoplayer3.extend;

/** Stand-in for the vivo-repackaged ExoPlayer's player type constants. */
public class VideoConstant {
    public enum PlayerType {
        EXO
    }
}
