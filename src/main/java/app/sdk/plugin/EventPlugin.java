/*
 * Defines the calls an analytics plugin of the event hub can receive. init is the only abstract
 * method; every other method has an empty body, so a subclass overrides what it handles and the
 * rest are ignored. The calls cover application and activity lifecycle forwarding, custom events,
 * virtual economy (bonus, buy, use, pay), level progress, page timing, account sign-in and extra
 * parameters.
 */
package app.sdk.plugin;

import app.callbacks.ActionListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/** An analytics plugin of the event hub (EventDispatcher): it overrides the calls it handles, the others do nothing. */
public abstract class EventPlugin {
    /**
     * The one method a subclass must supply; it gets a Context and returns a boolean.
     */
    public abstract boolean init(Context context);

    public void applicationAttachBaseContext(Application application) {}

    public void applicationOnCreate(Application application) {}

    public void onCreate(Activity activity) {}

    public void onResume(Activity activity) {}

    public void onPause(Activity activity) {}

    public void onDestroy(Activity activity) {}

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}

    /**
     * The event overloads differ only in payload (none, one label, or a key-value map), so a
     * plugin that overrides one still ignores the others.
     */
    public void event(Context context, String eventId) {}

    public void event(Context context, String eventId, String label) {}

    public void event(Context context, String eventId, HashMap<String, String> params) {}

    /**
     * Like the map overload, with an added integer value.
     */
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {}

    public void bonus(double cash, int source) {}

    public void bonus(String item, int amount, double cash, int source) {}

    public void buy(String item, int amount, double cash) {}

    public void use(String item, int amount, double cash) {}

    /**
     * Two payment forms: a money and coin amount, or money spent on a named item with an amount
     * and cash value.
     */
    public void pay(double money, double coin, int source) {}

    public void pay(double money, String item, int amount, double cash, int source) {}

    public void crashUpload(String fileName, HashMap<String, Object> values) {}

    public void realTimeUpload(String fileName, HashMap<String, Object> values) {}

    /**
     * The level hooks take the level as a string, while setPlayerLevel takes an int.
     */
    public void startLevel(String level) {}

    public void finishLevel(String level, String cause) {}

    public void failLevel(String level, String cause) {}

    public void setPlayerLevel(int level) {}

    public void onPageStart(String page) {}

    public void onPageEnd(String page) {}

    public void profileSignIn(String puid) {}

    public void profileSignIn(String provider, String puid) {}

    public void profileSignOff() {}

    public void setAccountId(String id) {}

    public void setDNAnalyticsInitCallBack(ActionListener callBack) {}

    public void setFirstLaunchEvent(Context context, List<String> eventList) {}

    public void setOpenGLContext(GL10 gl) {}

    public void trackCommonParameter(Map<String, Object> params) {}

    public void trackCustomParameter(String label) {}
}
