package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Stand-in for the vivo ad SDK's init entry (VivoAdManager): it starts with the app's media id and answers on the main looper; no media id, no start; it remembers a successful start. */
public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();

    public interface InitCallback {
        void onSuccess();

        void onFailed(VivoAdError error);
    }

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, final String mediaId, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mediaId)) {
                callback.onFailed(new VivoAdError(40101, "no media id"));
            } else {
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public boolean initialized;
}

