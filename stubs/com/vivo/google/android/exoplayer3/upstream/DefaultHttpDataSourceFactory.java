package com.vivo.google.android.exoplayer3.upstream;

/** Stand-in for the vivo-repackaged ExoPlayer's DefaultHttpDataSourceFactory: makes HTTP sources with the given user agent. */
public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    public final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
        };
    }
}
