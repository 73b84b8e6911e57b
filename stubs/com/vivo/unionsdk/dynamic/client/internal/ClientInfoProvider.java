package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.client2.SdkManager;

/** Stand-in for vivo's ClientInfoProvider: whether the client runs as a dynamically loaded plugin. */
public class ClientInfoProvider {
    private static final ClientInfoProvider INSTANCE = new ClientInfoProvider();

    public static ClientInfoProvider getInstance() {
        return INSTANCE;
    }

    private ClassLoader loader() {
        return SdkManager.getInstance().getClientClassLoader();
    }

    public boolean isAvailable() {
        return loader() != ClientInfoProvider.class.getClassLoader();
    }

    public boolean isClientReady() {
        return isAvailable();
    }

    public String getClientInfo() {
        return isAvailable() ? String.valueOf(loader()) : "";
    }
}
