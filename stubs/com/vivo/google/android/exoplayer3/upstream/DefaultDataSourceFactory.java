package com.vivo.google.android.exoplayer3.upstream;

import android.content.Context;

/** Stand-in for the vivo-repackaged ExoPlayer's DefaultDataSourceFactory: its sources come from the given base factory. */
public class DefaultDataSourceFactory implements DataSource.Factory {
    private final DataSource.Factory baseFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DataSource.Factory baseFactory) {
        this.baseFactory = baseFactory;
    }

    @Override
    public DataSource createDataSource() {
        return baseFactory.createDataSource();
    }
}
