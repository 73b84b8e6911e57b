/*
 * Static entry point over the ID client: init records in InitState whether the service package is
 * installed, both query methods throw until init has run, and getOuid delegates to the shared
 * OuidClient with type "OUID".
 */
package ouid.facade;

import android.content.Context;

import ouid.sdk.internal.binder.client.InitState;
import ouid.sdk.internal.binder.client.OuidClient;

/**
 * OUID唯一标识符
 */
public class OuidFacade {
    public static void init(Context context) {
        InitState.supported = OuidClient.InstanceHolder.INSTANCE.isServiceInstalled(context.getApplicationContext());
        InitState.initialized = true;
    }

    public static boolean isInitialized() {
        if (!InitState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Returns whether the service was found during init, not merely that init ran.
        return InitState.supported;
    }

    public static String getOuid(Context context){
        if (!InitState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidClient.InstanceHolder.INSTANCE.getId(context.getApplicationContext(),"OUID");
    }
}
