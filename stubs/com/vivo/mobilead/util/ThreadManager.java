package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the vivo ad SDK's ThreadManager: posts to the main thread. */
public class ThreadManager {
    private static final ThreadManager instance = new ThreadManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ThreadManager getInstance() {
        return instance;
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
