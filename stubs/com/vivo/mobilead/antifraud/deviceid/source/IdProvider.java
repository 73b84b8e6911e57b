package com.vivo.mobilead.antifraud.deviceid.source;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Stand-in for the anti-fraud SDK's OAID provider base: getId(timeout) runs the provider's lookup on a worker thread and gives up after the timeout. */
public abstract class IdProvider {
    public String fetchOaid() {
        return "";
    }

    public String getId() {
        return fetchOaid();
    }

    public String getId(long timeoutMillis) {
        FutureTask<String> task = new FutureTask<>(this::getId);
        new Thread(task).start();
        try {
            String id = task.get(timeoutMillis, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
