package com.vivo.mobilead.util.imageload;

import com.vivo.mobilead.util.thread.SafeRunnable;

/** Stand-in for the vivo ad SDK's RemoveTaskRunnable: a url's load task is forgotten once it is done. */
public class RemoveTaskRunnable extends SafeRunnable {
    private final FetchRunnable fetch;

    public RemoveTaskRunnable(FetchRunnable fetch) {
        this.fetch = fetch;
    }

    @Override
    public void safelyRun() {
        ImageLoader.getCache().remove(fetch.url);
    }
}
