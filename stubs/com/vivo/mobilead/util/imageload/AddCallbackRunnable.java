package com.vivo.mobilead.util.imageload;

import com.vivo.mobilead.util.thread.SafeRunnable;

/** Stand-in for the vivo ad SDK's AddCallbackRunnable: a fetch of a url already being loaded waits on that load's task. */
public class AddCallbackRunnable extends SafeRunnable {
    private final FetchRunnable fetch;

    public AddCallbackRunnable(FetchRunnable fetch) {
        this.fetch = fetch;
    }

    @Override
    public void safelyRun() {
        LoadTask task = (LoadTask) ImageLoader.getCache().get(fetch.url);
        if (task != null) {
            task.addCallback(fetch.callback);
        }
    }
}
