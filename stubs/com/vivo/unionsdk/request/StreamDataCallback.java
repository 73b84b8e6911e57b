package com.vivo.unionsdk.request;

import java.io.InputStream;

/** Stand-in for vivo's StreamDataCallback: takes the raw answer stream (downloads). */
public abstract class StreamDataCallback implements DataLoadCallback {
    public abstract void onStreamLoaded(InputStream data);

    @Override
    public void onDataLoadSucceeded(DataResponse response) {
    }
}
