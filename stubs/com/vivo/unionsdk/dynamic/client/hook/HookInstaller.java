package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/** Stand-in for vivo's HookInstaller: the built-in client has no plugin activities to hook, so it goes on at once. */
public class HookInstaller {
    public static void install(Context context, String pluginPath, SafetyTask onInstalled) {
        ThreadUtils.runOnUiThread(onInstalled);
    }
}
