/*
 * Runs work on the Android main thread through one lazily created Handler bound to the main
 * looper. The post variants always queue. runOnMain and postAtFrontOfMain run the task inline when
 * already on the main thread. The remaining methods are aliases.
 */
package app.ads.core.util;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static Handler handler;
    public static final Looper mainLooper = Looper.getMainLooper();

    public static final boolean postOnMainDelayed(Runnable runnable, long delayMillis) {
        return getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Created on first use; because it is bound to the main looper, its tasks run on the main
     * thread whichever thread created it.
     */
    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(mainLooper);
        }
        return handler;
    }

    public static final boolean postOnMain(Runnable runnable) {
        return getHandler().post(runnable);
    }

    public static boolean runOnMain(Runnable runnable) {
        boolean onMainThread = false;
        // Returns false for a null task without posting anything.
        if (runnable == null) {
            return false;
        }
        if (Thread.currentThread() == mainLooper.getThread()) {
            onMainThread = true;
        }
        if (onMainThread) {
            runnable.run();
            return true;
        }
        return postOnMain(runnable);
    }

    public static final boolean postAtFrontOfMain(Runnable runnable) {
        if (Thread.currentThread() == mainLooper.getThread()) {
            runnable.run();
            return true;
        }
        // Off the main thread the task jumps ahead of already queued messages instead of waiting
        // its turn.
        return getHandler().postAtFrontOfQueue(runnable);
    }

    public static boolean post(Runnable runnable) {
        return postOnMain(runnable);
    }

    public static boolean post2(Runnable runnable) {
        return postOnMain(runnable);
    }

    public static boolean postToMainThread(Runnable runnable) {
        return postOnMain(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return postOnMainDelayed(runnable, delayMillis);
    }

    public static boolean postDelayed2(Runnable runnable, long delayMillis) {
        return postOnMainDelayed(runnable, delayMillis);
    }
}
