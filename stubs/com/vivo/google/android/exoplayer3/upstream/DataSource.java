package com.vivo.google.android.exoplayer3.upstream;

/** Stand-in for the vivo-repackaged ExoPlayer's DataSource: a source of media data, made by a factory. */
public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }
}
