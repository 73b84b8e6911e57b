package com.vivo.mobilead.antifraud.handler;

/** Stand-in for the anti-fraud SDK's handler task: execute() posts it to the HandlerManager thread of its type. */
public abstract class HandlerTask implements Runnable {
    private final int type;
    private boolean atFront, removePending;
    private long delay;

    public HandlerTask(boolean enabled, int type) {
        this.type = type;
    }

    public HandlerTask(boolean enabled, int type, boolean atFront, long delay, boolean removePending) {
        this(enabled, type);
        this.atFront = atFront;
        this.delay = delay;
        this.removePending = removePending;
    }

    public void execute() {
        HandlerManager.getInstance().postToHandler(this, type, atFront, delay, removePending);
    }
}
