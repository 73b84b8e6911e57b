package com.vivo.unionsdk.connect;

import android.content.Context;

/**
 * Stand-in for vivo's FallbackProvider, the connection used when the platform app is missing or too old:
 * there is nothing to bind, so it reports the platform unavailable (4) and the SDK starts its degrade client.
 */
public class FallbackProvider extends BaseConnection {
    public FallbackProvider(Context context, String appKey, int appVersion, ConnectionListener listener) {
        super(context, appKey, appVersion, listener);
    }

    @Override
    public void connect() {
        listener.onProviderResult(4);
    }
}
