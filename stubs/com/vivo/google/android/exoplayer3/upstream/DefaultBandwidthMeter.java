package com.vivo.google.android.exoplayer3.upstream;

/** Stand-in for the vivo-repackaged ExoPlayer's DefaultBandwidthMeter. */
public class DefaultBandwidthMeter {
}
