package com.vivo.unionsdk.request;

/** Stand-in for vivo's DataLoadCallback. */
public interface DataLoadCallback {
    void onDataLoadFailed(LoadError error);

    void onDataLoadSucceeded(DataResponse response);
}
