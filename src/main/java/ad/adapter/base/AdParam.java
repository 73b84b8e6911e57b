/*
 * Holds one ad of a game request as a string map of its params, a numeric id and the state that
 * the SDK callbacks set. Every state change goes through changeState, which stores the state, logs
 * it and hands the ad's JSON to AppOpenAdManager's listeners with slot -1. Many methods are
 * aliases that fall through to a few: the load, show, click, close and error families, and param
 * getters that read the map with "" for a missing key. prepare resets the state quietly, and
 * release drops the native ad and close callback, so the controller's next show takes the
 * non-native path.
 */
package ad.adapter.base;

import app.util.Logger;

import android.text.TextUtils;
import android.util.ArrayMap;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad request of the game, built from its request map: ids, slot, type, platform, open type, the other params,
 * the ad's state as the SDK reports it, and the reporting of that state to the game's listeners and analytics.
 */
public class AdParam {
    public static final String TAG = "AdParam";
    public static final int DEFAULT_CATEGORY = 0;
    public static final int STATE_NONE = 0, STATE_LOADED = 1, STATE_SHOWN = 2, STATE_CLICKED = 3, STATE_CLOSED = 4, STATE_ERROR = 5;
    /**
     * Counter for ads whose request has no id; it starts at 1, is shared by all instances and
     * moves only when it is used.
     */
    private static int nextId = 1;

    public interface AdRequestCallback {
        void onDismiss();
    }

    /** The analytics event names of the ad request states. */
    public static final class AdRequestConstants {
        public static final String FILLED = "ad_filled", LOAD_FAILED = "ad_load_failed", SHOW = "ad_show", CLICK = "ad_click",
                SKIP = "ad_skip", CLOSE = "ad_close", CLOSE_FAILED = "ad_close_failed";
        public static String eventType = "ad_event";
    }

    public static final class EventType {
        public static final String TYPE_INFO = "info", TYPE_ERROR = "error";
    }

    public final ArrayMap<String, String> params = new ArrayMap<>();
    public final ArrayMap<String, String> extras = new ArrayMap<>();
    /**
     * One of the STATE_ constants; it starts at STATE_NONE and only prepare sets it back there.
     */
    public int state = STATE_NONE;
    public String errorCode = "";
    public String errorMsg = "";
    /**
     * Set by onNativeAdReady; while it is non-null, AdController shows the ad through
     * NativeAdProxy instead of the dispatcher.
     */
    public Object nativeAd;
    public AdRequestCallback closeCallback;

    public AdParam(Map<String, String> request) {
        params.putAll(request);
        String id = params.get("id");
        // An empty or missing id takes the next counter value, so the first two ads without an id
        // get 1 and 2; a non-numeric id makes parseInt throw a NumberFormatException out of the
        // constructor.
        this.id = TextUtils.isEmpty(id) ? nextId++ : Integer.parseInt(id);
    }

    private final int id;

    /** Reports an ad event to analytics: its name, its type and the ad it is about. */
    public static void reportEvent(String name, String type, String adId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", adId);
        // The event only goes to the log, as its name and a map of its type and id.
        Logger.logInfo(TAG, "event " + name + " " + map);
    }

    public int getId() {
        return id;
    }

    public int getKey() {
        return id;
    }

    public String getAdKey() {
        return getParam("key");
    }

    public String getAdId() {
        return String.valueOf(id);
    }

    public String getSlotId() {
        return getParam("slot");
    }

    public String getAdType() {
        return getParam("type");
    }

    public String getPlatform() {
        return getParam("platform");
    }

    public String getAppId() {
        return getParam("appId");
    }

    public String getPosId() {
        return getParam("posId");
    }

    public String getPositionId() {
        return getPosId();
    }

    public String getSourceName() {
        return getParam("source");
    }

    public int getOpenType() {
        return getInt("openType");
    }

    public String getSessionId() {
        return getAdId();
    }

    public String getLogPrefix() {
        return "[" + getSlotId() + "#" + id + "] ";
    }

    public int getCode() {
        return state;
    }

    public int getValueFor(int index) {
        // Answers the state only for this ad's own id: with id 7 and state 2, getValueFor(7) is 2
        // and getValueFor(3) is 0.
        return index == id ? state : STATE_NONE;
    }

    /** A param of the request, "" when the request has none. */
    public String getParam(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public String getStringParam(String key) {
        return getParam(key);
    }

    public String getConfig(String key) {
        return getParam(key);
    }

    public String getString(String key) {
        return getParam(key);
    }

    public int getInt(String key) {
        try {
            // A missing key reads as "" and fails to parse like any other non-number, so both give
            // 0, while "12" gives 12.
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public ArrayMap<String, String> getExtras() {
        return extras;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    /** Takes the request params of a newer request for the same ad. */
    public void updateFrom(AdParam other) {
        // Keys of the newer request overwrite these and keys it lacks stay; the numeric id field,
        // the state and the native ad are untouched, even if the newer map carries another id.
        params.putAll((Map<String, String>) other.params);
        extras.putAll((Map<String, String>) other.extras);
    }

    public String toJson() {
        // The params are copied first, so the int id and state written next replace any "id" or
        // "state" string param; params {slot=banner} with id 3 and state 1 give
        // {"slot":"banner","id":3,"state":1}.
        JSONObject json = new JSONObject(params);
        try {
            json.put("id", id);
            json.put("state", state);
            // The error fields are written only in STATE_ERROR; in other states they stay out even
            // when set.
            if (state == STATE_ERROR) {
                json.put("errorCode", errorCode);
                json.put("errorMsg", errorMsg);
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    public void setCloseCallback(AdRequestCallback callback) {
        closeCallback = callback;
    }

    private void changeState(int newState) {
        // The state is stored before the listeners hear of it, so the JSON they get from toJson
        // already carries the new state.
        state = newState;
        Logger.logInfo(TAG, getLogPrefix() + "state " + newState);
        AppOpenAdManager.getManager().notifyAdResult(this);
    }

    public void prepare() {
        // Resets without telling the listeners, and keeps nativeAd and closeCallback.
        state = STATE_NONE;
        errorCode = errorMsg = "";
    }

    public void start() {
        // Shows every ad of this ad's slot, not just this one.
        AdController.getInstance().showAd(getSlotId());
    }

    public void markLoaded() {
        changeState(STATE_LOADED);
    }

    public void onLoaded() {
        markLoaded();
    }

    public void markReady() {
        markLoaded();
    }

    public void onReady() {
        markLoaded();
    }

    public void onNativeAdReady(Object ad) {
        // The native ad is stored before the loaded state goes out, so the listeners and a
        // following show already find it.
        nativeAd = ad;
        markLoaded();
    }

    public void onShow() {
        changeState(STATE_SHOWN);
    }

    public void onShown() {
        onShow();
    }

    public void onAdShown() {
        onShow();
    }

    public void trackShow() {
        reportEvent(AdRequestConstants.SHOW, EventType.TYPE_INFO, getAdId());
    }

    public void onClick() {
        changeState(STATE_CLICKED);
    }

    public void onAdClicked() {
        onClick();
    }

    public void handleClick() {
        onClick();
    }

    public void onClose() {
        // Listeners hear STATE_CLOSED before the dismiss callback runs; the callback stays set
        // until release, so each close calls it again.
        changeState(STATE_CLOSED);
        if (closeCallback != null) {
            closeCallback.onDismiss();
        }
    }

    public void closeAd() {
        onClose();
    }

    public void release() {
        // With nativeAd null, the next show of the slot goes through VivoAdDispatcher.openAD.
        nativeAd = null;
        closeCallback = null;
    }

    public void reportError(String code, String msg) {
        // Code and message are stored before changeState, so the error JSON carries them; the
        // overloads below drop detail and extra.
        errorCode = code;
        errorMsg = msg;
        changeState(STATE_ERROR);
    }

    public void reportError(String code, String msg, String detail, String extra) {
        reportError(code, msg);
    }

    public void reportFailure(String code, String msg) {
        reportError(code, msg);
    }

    public void reportFail(String code, String msg, String detail, String extra) {
        reportError(code, msg);
    }

    public void reportLoadError(String code, String msg, String detail, String extra) {
        reportError(code, msg);
    }

    public void notifyLoadError(String code, String msg) {
        reportError(code, msg);
    }

    public void notifyErrorAfterOpen(String code, String msg) {
        reportError(code, msg);
    }

    public void reportEvent(String name, String value) {
        // The value becomes the event's type, and this ad's id becomes its id.
        reportEvent(name, value, getAdId());
    }

    public void onFailed(String code, String msg, String detail, String extra) {
        reportError(code, msg);
    }

    // The native ad views' names: the type code, layout type and orientation are the open type, the position and
    // connection type the platform, the placement the source; the view's reports go to the state and analytics.
    public int getAdTypeCode() { return getOpenType(); }

    public int getLayoutType() { return getOpenType(); }

    public int getOrientation() { return getOpenType(); }

    public String getConnectionType() { return getPlatform(); }

    public String getPosition() { return getPlatform(); }

    public String getPlacement() { return getSourceName(); }

    public String getStyle() { return getParam("style"); }

    public String getAdStyle() { return getStyle(); }

    public String getDescription() { return getParam("desc"); }

    public int getIntParam(String key) { return getInt(key); }

    public String getEventName(String key) { return getString(key); }

    public int getState() { return state; }

    /**
     * The live params map: setParam and its aliases write into it, so the getters and toJson see
     * the change.
     */
    public ArrayMap<String, String> getParams() { return params; }

    public ArrayMap<String, String> getSessionInfo() { return params; }

    public void setParam(String key, String value) { params.put(key, value); }

    public void putInfo(String key, String value) { setParam(key, value); }

    public void putString(String key, String value) { setParam(key, value); }

    /** The ad's view is up: the request counts as loaded again, and reloads its ad for the next show. */
    public void load() { markLoaded(); }

    /**
     * Asks the dispatcher to load this request again; unlike load, it sets no state here.
     */
    public void refresh() { ad.splash.vivo.VivoAdDispatcher.getInstance().loadAD(this); }

    public void sendEvent(String code, String msg, String detail, String extra) { reportError(code, msg); }

    public void logEvent(String code, String msg, String detail, String extra) { reportError(code, msg); }

    public void recordEvent(String code, String msg) { reportError(code, msg); }

    public void trackEvent(String name, String value) { reportEvent(name, value); }

    public void reportUnknownType(String name, String value) { reportEvent(name, value); }

    /**
     * The map's string form, such as {k=v}, is reported in the id field.
     */
    public static void reportEvent(String name, String type, Map<String, String> extras) { reportEvent(name, type, String.valueOf(extras)); }
}
