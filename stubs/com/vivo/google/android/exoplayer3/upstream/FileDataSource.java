package com.vivo.google.android.exoplayer3.upstream;

/** Stand-in for the vivo-repackaged ExoPlayer's FileDataSource: reads media from a local file. */
public class FileDataSource implements DataSource {
}
