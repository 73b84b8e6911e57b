package com.vivo.unionsdk.connect;

import android.content.Context;

/** Stand-in for vivo's BaseConnection: a way to reach the platform app, reporting its state to a listener. */
public abstract class BaseConnection {
    protected Context context;
    protected String appKey;
    protected int appVersion;
    protected ConnectionListener listener;

    public BaseConnection(Context context, String appKey, int appVersion, ConnectionListener listener) {
        this.context = context;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.listener = listener;
    }

    public abstract void connect();

    public void release() {
    }

    public interface ConnectionListener {
        void onProviderResult(int stateCode);
    }
}
