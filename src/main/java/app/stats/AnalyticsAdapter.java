/*
 * Declares the contract an analytics backend fulfils as an EventPlugin: activity lifecycle hooks,
 * event logging with no extra data, with a label or with a parameter map, payment reporting,
 * initialization and passing on of activity results.
 */
package app.stats;

import app.sdk.plugin.EventPlugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsAdapter extends EventPlugin {
    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    /**
     * Unlike the abstract event methods, this one has an empty body, so subclasses need not
     * override it and a call does nothing unless they do.
     */
    public void trackEvent(Context context, String eventId, HashMap<String, String> params) {
    }

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    public abstract void pay(double price, double quantity, int source);

    public abstract void pay(double price, String itemName, int itemCount, double quantity, int source);

    public abstract boolean init(Context context);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
