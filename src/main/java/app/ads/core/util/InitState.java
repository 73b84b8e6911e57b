/*
 * Holds a process-wide initialization flag in an AtomicBoolean, so any thread reads the latest
 * value set.
 */
package app.ads.core.util;

import java.util.concurrent.atomic.AtomicBoolean;

public class InitState {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final AtomicBoolean initializing = new AtomicBoolean(false);

    public static boolean isInitialized() {
        return initialized.get();
    }
}
