package com.vivo.unionsdk;

import android.content.Context;

/** Stand-in for vivo's SubManager, the play-time companion task: its running state only (no UI here). */
public class SubManager {
    private boolean running;

    public SubManager(Context context, int appType) {
    }

    public boolean isRunning() {
        return running;
    }

    public void initialize() {
        start();
    }

    public void start() {
        running = true;
    }

    public void resume() {
        running = true;
    }

    public void pause() {
        running = false;
    }

    public void refresh() {
    }
}
