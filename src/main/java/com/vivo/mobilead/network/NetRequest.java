/*
 * Base for a typed network request that holds a URL, a numeric id and a callback, and exposes
 * volatile cancelled and finished flags. Subclasses supply headers and parse responses, and their
 * parsed result is passed back through notifyResult.
 */
package com.vivo.mobilead.network;

import app.util.crypto.StringDecoder;

import java.util.Map;

public abstract class NetRequest<T> extends BaseRequest {
    private final String url;
    /**
     * Filled from the constructor's method argument.
     */
    private final int id;
    public Callback2 callback;
    /**
     * Both flags are volatile, so a value written on one thread is visible to reads on others.
     */
    private volatile boolean cancelled = false;
    private volatile boolean finished = false;

    public NetRequest(
            int method,
            String url,
            Callback2 callback) {
        this.id = method;
        this.url = url;
        this.callback = callback;
    }

    public abstract Map<String, String> getHeaders();

    public abstract T parse(NetResponse response) throws RequestException;

    /**
     * Does nothing when no callback was given.
     */
    public void notifyResult(T result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getUrl() {
        return url;
    }

    public boolean getCancelled() {
        return cancelled;
    }

    public boolean getFinished() {
        return finished;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns a fixed decoded string; the constructor's method argument is only available through
     * getId.
     */
    public String getMethod() {
        return StringDecoder.decode(new byte[]{}, 89);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
