/*
 * Passes events, action callbacks and text filters straight to the ReportManager singleton. It
 * also applies timer operations to every UsageTimer in the timers map. resumeTimers, pauseTimers,
 * flushTimers and onPageShown each loop over that same map, so all four act on the same set of
 * timers. This class never adds entries to the map, so the loops run only on timers put there from
 * outside.
 */
package app.stats;

import app.base.BaseSingleton;
import app.util.Logger;
import app.util.MmkvStorage;
import app.splash.SplashConfig;
import app.analytics.report.ReportManager;
import app.callback.ResultCallback;
import app.callback.TextCallback;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Forwards events to the report manager and drives the registered usage timers.
 */
public class StatManager extends BaseSingleton {
    /**
     * HashMap iteration order is unspecified, so timers are visited in no fixed order.
     */
    public final HashMap<Integer, UsageTimer> timers = new HashMap<>();

    public StatManager() {
        new HashMap<>();
        new HashMap<>();
    }

    /**
     * Gets the instance that BaseSingleton holds for this class and casts it.
     */
    public static StatManager obtain() {
        return (StatManager) BaseSingleton.getInstance(StatManager.class);
    }


    /**
     * Sets each timer's start timestamp to now, so the next accumulate measures from this moment.
     */
    public void resumeTimers() {
        if(this.timers.size() > 0) {
            for (UsageTimer timer : this.timers.values()) {
                timer.markStart();
            }
        }
    }


    public void pauseTimers() {
        if(this.timers.size() > 0) {
            for (UsageTimer timer : this.timers.values()) {
                timer.onStop();
            }
        }
    }


    public void registerListener(String event, ResultCallback callback) {
        ReportManager.getInstance().onAction(event, callback);
    }


    public void event(String name, HashMap<String, String> params) {
        ReportManager.getInstance().broadcastEvent(name, params);
    }




    public void init() {
        ReportManager.getInstance().startSafely();
    }

    /**
     * Each timer adds the seconds since its last timestamp to its totals and then restarts its
     * count from now.
     */
    public void flushTimers() {
        if(this.timers.size() > 0) {
            for (UsageTimer timer : this.timers.values()) {
                timer.flushUsage();
            }
        }
    }


    public void addEventFilter(TextCallback filterCallback) {
        ReportManager.getInstance().addListener(filterCallback);
    }




    /**
     * Writes under one fixed key, so each call replaces the previous rate.
     */
    public void setSampleRate(int sampleRate) {
        MmkvStorage.putInt(EncodedStringDecoder.decodeString(new byte[]{}, 104), sampleRate);
    }


    // Only reacts when the shown activity is the one named by the splash configuration
    public void onPageShown(Activity activity) {
        // The class name is compared as text with the label from the splash configuration, and
        // nothing happens when the map is empty.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), SplashConfig.getInstance().getLabelText()) && this.timers.size() > 0) {
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 222), StringDecoder.decodeString(new byte[]{}, 29));
            for (UsageTimer timer : this.timers.values()) {
                timer.reset();
            }
        }
    }


}
