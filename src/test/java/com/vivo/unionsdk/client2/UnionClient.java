package com.vivo.unionsdk.client2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.unionsdk.config.ConfigCache;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.VivoConfigInfo;

/** Starts the union SDK client once a run, as SdkManager.initialize goes on past its hidden interface check. */
public class UnionClient {
    static boolean initFinished;

    public static void start(Activity activity) {
        SdkManager m = SdkManager.getInstance();
        if (SdkManager.getClient(m) == null) {
            VivoConfigInfo info = new VivoConfigInfo();
            info.setPassPrivacy(true);
            m.setInitCallback(() -> initFinished = true);
            ConfigCache.getInstance().init(activity);
            info.appendToMap(SdkManager.getConfigParams(m));
            ClientLoader loader = new ClientLoader();
            loader.load(activity, m.new ClientLoadTask(m, loader, new StabilityReporter.StabilityRecord(), 0, activity,
                    "app1", info), 1);
        }
        for (int i = 0; i < 100 && !initFinished; i++) {
            idle();
        }
        idle();
    }

    /** Lets the worker threads run a little, then the main looper. */
    public static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
