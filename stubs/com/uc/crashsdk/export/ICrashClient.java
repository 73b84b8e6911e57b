package com.uc.crashsdk.export;

import java.io.File;

/** Stand-in for the UC crash SDK's client interface (ICrashClient, not served by a registry): the calls the SDK makes to the app. */
public interface ICrashClient {
    File onBeforeUploadLog(File file);

    void onLogGenerated(File file, String logType);

    void onClientProcessLogGenerated(String processName, File file, String logType);

    void onAddCrashStats(String processName, int key, int count);

    void onCrashRestarting(boolean restartedBySystem);

    String onGetCallbackInfo(String category, boolean isCrash);
}
