package com.vivo.unionsdk.client2;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

/** Stand-in for vivo's UiInitTask: on the main thread, gives the loaded client to the call queue and starts it. */
public class UiInitTask implements Runnable {
    private final SdkInitCallback finish;

    public UiInitTask(SdkManager.ClientLoadTask task, SdkInitCallback finish) {
        this.finish = finish;
    }

    @Override
    public void run() {
        SdkManager m = SdkManager.getInstance();
        VivoConfigInfo info = VivoUnionSDK.getConfig();
        SdkManager.getInitializer(m).init(SdkManager.getClient(m), SdkManager.getAppContext(m), VivoUnionSDK.getAppId(),
                SdkManager.getConfigParams(m), finish, info == null ? null : info.getInitCallback());
    }
}
