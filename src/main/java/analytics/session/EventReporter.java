/*
 * Keeps one shared analytics session: the application context, the current activity, an account
 * id, an init callback, common parameters and custom parameter names, and records tracked events
 * in an in-memory list. trackPage, trackLevel, reportCrash and reportRealTime each build or pass a
 * parameter map to trackEvent, which assembles the stored event. The activity lifecycle calls only
 * set or clear the activity reference.
 */
package analytics.session;

import app.callbacks.ActionListener;
import app.util.Logger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The DN analytics session that the DN adapter (com.welrebex.AnalyticsAdapter) drives: it holds the context, the
 * shown activity, the account and the common parameters, and keeps each event tracked (with the common parameters
 * and the account added) in {@link #events}.
 */
public class EventReporter {
    private static final EventReporter instance = new EventReporter();
    public Context context;
    public Activity activity;
    public String accountId;
    public ActionListener initCallback;
    /**
     * Copied into every tracked event. A later trackCommonParams call overwrites keys that have
     * the same name.
     */
    public final Map<String, Object> commonParams = new HashMap<>();
    public final List<String> customParams = new ArrayList<>();
    /**
     * Grows by one map for each trackEvent call, and nothing in this class clears it.
     */
    public final List<Map<String, Object>> events = new ArrayList<>();

    public static EventReporter getInstance() {
        return instance;
    }

    public void attachBaseContext(Application application) {
        context = application;
    }

    /**
     * Keeps the application context rather than ctx itself, so an activity passed here is not
     * held. Whichever of init and attachBaseContext runs last wins.
     */
    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public void onAppCreate() {
    }

    public void onActivityCreate(Activity a) {
        activity = a;
    }

    public void onActivityResume(Activity a) {
        activity = a;
    }

    public void onActivityPause(Activity a) {
    }

    /**
     * Takes no activity, so it clears the reference whichever activity is destroyed.
     */
    public void onActivityDestroy() {
        activity = null;
    }

    public void setInitCallback(ActionListener callback) {
        initCallback = callback;
    }

    public void setAccountId(String id) {
        accountId = id;
    }

    public void trackCommonParams(Map<String, Object> params) {
        commonParams.putAll(params);
    }

    public void trackCustomParam(String name) {
        customParams.add(name);
    }

    /**
     * Steps run in order of precedence: common params first, then the event's params override
     * them, then "event" and "account" override both. Example: common {"v":1}, params {"v":2},
     * name "open", account "a1" gives {"v":2,"event":"open","account":"a1"}. With a null account,
     * an "account" key from params stays.
     */
    public synchronized void trackEvent(String name, Map<String, Object> params) {
        Map<String, Object> event = new HashMap<>(commonParams);
        if (params != null) event.putAll(params);
        event.put("event", name);
        if (accountId != null) event.put("account", accountId);
        events.add(event);
        Logger.logInfo("EventReporter", "track " + event);
    }

    public void trackPage(String type, String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        trackEvent(type, params);
    }

    /**
     * state is boxed to an Integer, and the event name is always "level".
     */
    public void trackLevel(int state, String level, String score) {
        Map<String, Object> params = new HashMap<>();
        params.put("state", state);
        params.put("level", level);
        params.put("score", score);
        trackEvent("level", params);
    }

    public void reportCrash(String docId, HashMap<String, Object> values) {
        trackEvent(docId, values);
    }

    public void reportRealTime(String docId, HashMap<String, Object> values) {
        trackEvent(docId, values);
    }
}
