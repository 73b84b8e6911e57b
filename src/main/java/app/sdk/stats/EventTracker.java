/*
 * Gives game code a singleton that forwards events and payments to EventDispatcher. It takes the
 * context from SdkManager so callers need none, which means both event overloads pass null before
 * SdkManager.attach has stored the application.
 */
package app.sdk.stats;

import app.report2.SdkManager;

import com.talmetec.dispatch.EventDispatcher;

import java.util.HashMap;

/** The game's way into the analytics hub: its events and payments, with the app's context. */
public class EventTracker {
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void event(String name, String value) {
        EventDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), name, value);
    }

    public void event(String name, HashMap<String, String> params) {
        EventDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), name, params);
    }

    /**
     * Payment calls need no context and pass straight through.
     */
    public void pay(double money, double coin, int source) {
        EventDispatcher.getInstance().pay(money, coin, source);
    }

    public void pay(double money, String item, int amount, double cash, int source) {
        EventDispatcher.getInstance().pay(money, item, amount, cash, source);
    }
}
