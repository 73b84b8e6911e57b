/*
 * Adapts the AnalyticsBase hooks onto the EventReporter singleton. Application and activity
 * lifecycle calls, page start and end, account and parameter settings, level progress, and crash
 * and real-time uploads are forwarded to matching EventReporter methods. Custom events pass
 * through the three event overloads: an optional label becomes a one-entry attribute map, which is
 * copied into a generic Map and handed to trackEvents. Hooks for debug mode, OpenGL, activity
 * results, player level, sign-in and sign-off, payments, purchases, item use, bonuses and
 * eventValue have empty bodies, so those calls are dropped.
 */
package com.welrebex;

import app.util.Logger;
import app.callbacks.ActionListener;
import analytics.session.EventReporter;
import sdk.core.analytics.AnalyticsBase;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class AnalyticsAdapter extends AnalyticsBase {
    @Override
    public void onResume(Activity activity) {
        EventReporter.getInstance().onActivityResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        EventReporter.getInstance().onActivityPause(activity);
    }

    @Override
    public void setDebugMode(boolean debugState) {
    }

    /**
     * Static and synchronized on the class, so every call into trackEvent through this method,
     * from the static path or from the instance event overload, is serialized on the class lock.
     */
    public static synchronized void trackEvents(String eventName, Map<String, Object> parameters) {
        EventReporter.getInstance().trackEvent(eventName, parameters);
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public boolean init(Context context) {
        // Returns true whenever EventReporter.init returns without throwing; the adapter has no
        // other failure result.
        EventReporter.getInstance().init(context);
        return true;
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        EventReporter.getInstance().attachBaseContext(application);
    }

    @Override
    public void onCreate(Activity activity) {
        EventReporter.getInstance().onActivityCreate(activity);
    }

    @Override
    public void applicationOnCreate(Application application) {
        // The Application argument is not passed on here, and onDestroy likewise drops its
        // Activity; only the other lifecycle hooks hand over their argument.
        EventReporter.getInstance().onAppCreate();
    }

    @Override
    public void onDestroy(Activity activity) {
        EventReporter.getInstance().onActivityDestroy();
    }

    @Override
    public void setDNAnalyticsInitCallBack(ActionListener actionListener) {
        EventReporter.getInstance().setInitCallback(actionListener);
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
    }

    @Override
    public void onPageStart(String pageName) {
        // Page start and page end call the same trackPage method and differ only in the decoded
        // first argument.
        EventReporter.getInstance().trackPage(EncodedStringDecoder.decodeString(new byte[]{}, 182), pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        EventReporter.getInstance().trackPage(StringDecoder.decode(new byte[]{}, 213), pageName);
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void setAccountId(String accountId) {
        EventReporter.getInstance().setAccountId(accountId);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> commonParameter) {
        EventReporter.getInstance().trackCommonParams(commonParameter);
    }

    @Override
    public void trackCustomParameter(String parameterName) {
        EventReporter.getInstance().trackCustomParam(parameterName);
    }

    @Override
    public void profileSignIn(String uID) {
    }

    @Override
    public void profileSignIn(String provider, String uID) {
    }

    @Override
    public void profileSignOff() {
    }

    @Override
    public void event(Context context, String eventId) {
        // An empty label is filtered out by the TextUtils.isEmpty check in the next overload, so
        // this sends eventId with an empty attribute map.
        event(context, eventId, "");
    }

    @Override
    public void event(Context context, String eventId, String label) {
        try {
            HashMap<String, String> attributes = new HashMap<>();
            // Example: event(ctx, "level_up", "5") sends attributes {level_up=5}, while a null or
            // empty label sends {}.
            if (!TextUtils.isEmpty(label)) {
                attributes.put(eventId, label);
            }
            event(context, eventId, attributes);
        } catch (Throwable excpt) {
            excpt.printStackTrace();
        }
    }

    @Override
    public synchronized void event(Context context, String eventId, HashMap<String, String> attributes) {
        try {
            // Copies the String attributes into a Map<String, Object> because trackEvents takes
            // Object values; a null attributes map makes putAll throw a NullPointerException,
            // which the catch block below handles.
            Map<String, Object> data = new HashMap<>();
            data.putAll(attributes);
            trackEvents(eventId, data);
        } catch (Throwable excpt) {
            excpt.printStackTrace();
            // Besides printing the stack trace, logs a decoded message followed by the exception's
            // text through Logger.
            Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 207) + excpt);
        }
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> attributes, int value) {
    }

    @Override
    public void crashUpload(String docId, HashMap<String, Object> hashMap) {
        EventReporter.getInstance().reportCrash(docId, hashMap);
    }

    @Override
    public void realTimeUpload(String docId, HashMap<String, Object> hashMap) {
        EventReporter.getInstance().reportRealTime(docId, hashMap);
    }

    @Override
    public void startLevel(String levelName) {
        // Level progress is sent with a status code as the first argument: 0 for a start with an
        // empty score, 1 for a finish, and -1 for a failure.
        EventReporter.getInstance().trackLevel(0, levelName, "");
    }

    @Override
    public void finishLevel(String levelName, String score) {
        EventReporter.getInstance().trackLevel(1, levelName, score);
    }

    @Override
    public void failLevel(String levelName, String score) {
        EventReporter.getInstance().trackLevel(-1, levelName, score);
    }

    @Override
    public void pay(double cash, double coin, int source) {
    }

    @Override
    public void pay(double cash, String goodId, int number, double price, int source) {
    }

    @Override
    public void buy(String goodId, int number, double price) {
    }

    @Override
    public void use(String goodId, int number, double price) {
    }

    @Override
    public void bonus(double coin, int source) {
    }

    @Override
    public void bonus(String goodId, int number, double price, int source) {
    }
}
