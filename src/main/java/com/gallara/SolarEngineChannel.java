/*
 * Wires the SolarEngine attribution SDK into the app's analytics adapter chain. init registers two
 * StatManager hooks: one starts the SDK when a received id check passes, and the other forwards
 * matching events to handleEvent. initSdk configures and initializes the SDK, and until its
 * callback reports success, events are held in pendingEvents and then flushed through trackEvent.
 * Attribution results reach handleAttribution, which stores validated values and either records
 * the install at once or schedules a ReportTask whose ReportCallback finishes the job. MmkvStorage
 * flags keep per-event reporting to one send per name and skip attribution handling once it has
 * completed, and a static FinishListener is told when attribution handling ends.
 */
package com.gallara;

import app.stats.AnalyticsAdapter;
import app.stats.StatManager;
import app.callback.ResultCallback;
import app.callback.TextCallback;
import app.util.DeviceUtils;
import app.util.Logger;
import app.util.MmkvStorage;
import app.util.StringConstants;
import app.executor.TaskExecutor;
import app.notify.registry.ServiceLocator;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.oooO0o.FinishListener;
import app.report2.SdkManager;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SolarEngineChannel extends AnalyticsAdapter {
    public static final String EMPTY_KEY = null;
    /**
     * Static, so every instance shares it; it is set through setFinishListener and fired by
     * handleAttribution, ReportCallback and initSdk.
     */
    private static FinishListener finishListener;
    /**
     * Becomes true only inside the SDK initialization callback on success; handleEvent reads it to
     * choose between queuing and tracking.
     */
    public boolean initialized = false;
    /**
     * Names queued by handleEvent before initialization, drained in order and then cleared by the
     * initialization callback.
     */
    private List<String> pendingEvents = new ArrayList<>();

    /**
     * Static accessor used by the anonymous initialization callback; it returns the live list, so
     * the callback's clear empties this field.
     */
    public static List getPendingEvents(SolarEngineChannel channel) { return channel.pendingEvents; }

    /**
     * ReportTask's constructor takes the value before the name, so the arguments are passed in
     * that order here.
     */
    private void scheduleReport(String eventName, String eventValue) {
        TaskExecutor.getInstance().execute(new ReportTask(this, eventValue, eventName));
    }

    // Reports an event to the service only once; a few event names are excluded.
    private void reportOnce(String key) {
        if (EncodedStringDecoder.decodeString(new byte[]{}, 73).equals(key) || EncodedStringDecoder.decodeString(new byte[]{}, 215).equals(key) || EncodedStringDecoder.decodeString(new byte[]{}, 107).equals(key) || StringDecoder.decodeString(new byte[]{}, 170).equals(key)) {
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 154), StringDecoder.decodeString(new byte[]{}, 57));
            return;
        }
        // A fixed prefix plus the event name gives each distinct name its own persistent flag.
        String reportKey = EncodedStringDecoder.decodeString(new byte[]{}, 40) + key;
        if (MmkvStorage.getBoolean(reportKey, false)) {
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 111), key + StringDecoder.decodeString(new byte[]{}, 63));
            return;
        }
        // Without a registered service nothing is sent and the flag stays unset, so a later call
        // with the same key tries again.
        if (ServiceLocator.instance == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 29), key);
        params.put(StringDecoder.decodeString(new byte[]{}, 173), Utils.getUserParam());
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 179), Utils.getAppParam());
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 116), Utils.getVersionParam());
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 39), Utils.getDeviceParam());
        ServiceLocator.instance.reportEvent(SdkManager.sharedInstance().getContext(), StringDecoder.decodeString(new byte[]{}, 61), params);
        // Written only after reportEvent returns; if that call throws, the flag is not written and
        // the event is reported again on a later call.
        MmkvStorage.putBoolean(reportKey, true);
    }

    private void handleEvent(String eventName) {
        // One special event name is handled once: a non-zero stored integer stops it, otherwise
        // the name is replaced by another fixed name and an integer of 1 is stored.
        if (eventName.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 154))) {
            if (MmkvStorage.getInt(StringDecoder.decodeString(new byte[]{}, 9), 0) != 0) {
                Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 216), EncodedStringDecoder.decodeString(new byte[]{}, 150));
                return;
            }
            eventName = StringDecoder.decodeString(new byte[]{}, 78);
            MmkvStorage.putInt(StringDecoder.decodeString(new byte[]{}, 91), 1);
        }
        // Events arriving before the SDK is initialized are queued.
        if (!initialized) {
            // Queued events still go through reportOnce below, so server reporting does not wait
            // for the SDK.
            if (pendingEvents != null) pendingEvents.add(eventName);
        } else {
            trackEvent(eventName);
        }
        reportOnce(eventName);
    }

    /**
     * Install results from both the direct path and the server-lookup path end here, with the
     * third argument fixed at 0.
     */
    private void recordSdkEvent(String eventName, String data) {
        SdkManager.sharedInstance().reportInstall(eventName, data, 0);
    }

    public static void onAttributionResult(SolarEngineChannel channel, JSONObject attribution) {
        channel.handleAttribution(attribution);
    }

    public static void startSdk(SolarEngineChannel channel, Context context, String appId) {
        channel.initSdk(context, appId);
    }

    /**
     * Sends the whole attribution JSON as one string parameter alongside a fixed second parameter,
     * and is skipped when no ServiceLocator instance is registered.
     */
    private void reportRawAttribution(JSONObject attribution) {
        if (ServiceLocator.instance == null) return;
        HashMap<String, String> params = new HashMap<>();
        String jsonStr = attribution.toString();
        params.put(StringDecoder.decodeString(new byte[]{}, 135), jsonStr);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 80), StringDecoder.decodeString(new byte[]{}, 174));
        ServiceLocator.instance.reportEvent(SdkManager.sharedInstance().getContext(), EncodedStringDecoder.decodeString(new byte[]{}, 77), params);
    }

    /**
     * Accepts only a non-empty string in one of two shapes. With the leading prefix, everything
     * after the first character must match one pattern; otherwise the whole string must match
     * another. For a 6-character value that starts with the prefix, the 5 characters from index 1
     * on are tested.
     */
    private boolean isValidValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.startsWith(StringDecoder.decodeString(new byte[]{}, 162))) {
                String sub = value.substring(1, value.length());
                if (sub.matches(StringDecoder.decodeString(new byte[]{}, 17))) return true;
            } else if (value.matches(EncodedStringDecoder.decodeString(new byte[]{}, 207))) {
                return true;
            }
        }
        return false;
    }

    // Stores attribution values, then either reports the install directly or schedules a server lookup.
    private void handleAttribution(JSONObject attribution) {
        try {
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 9), EncodedStringDecoder.decodeString(new byte[]{}, 89) + attribution.toString());
            if (attribution == null) return;

            // The raw JSON is forwarded before any field is read, so the server receives every
            // attribution, including ones whose values are later rejected.
            reportRawAttribution(attribution);
            String media = attribution.optString(StringDecoder.decodeString(new byte[]{}, 72));
            String data = attribution.optString(EncodedStringDecoder.decodeString(new byte[]{}, 38));
            String f = attribution.optString(EncodedStringDecoder.decodeString(new byte[]{}, 129));
            String e = attribution.optString(EncodedStringDecoder.decodeString(new byte[]{}, 17));
            String eventName = attribution.optString(EncodedStringDecoder.decodeString(new byte[]{}, 27));
            if (TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 109), eventName)) {
                eventName = StringDecoder.decodeString(new byte[]{}, 29);
            }
            // Each value is saved under its own StringConstants key only when it passes
            // isValidValue; a failing value leaves any earlier stored value in place.
            if (isValidValue(f)) {
                MmkvStorage.putString(StringConstants.decodedTagF, f);
            }
            if (isValidValue(e)) {
                MmkvStorage.putString(StringConstants.decodedTagE, e);
            }
            if (isValidValue(data)) {
                MmkvStorage.putString(StringConstants.decodedTagG, data);
            }
            // Written whether or not any value was valid, marking that an attribution arrived.
            MmkvStorage.putInt(StringDecoder.decodeString(new byte[]{}, 104), 1);
            String lowerEvent = eventName.toLowerCase();
            String rawF = Utils.getAttributionValue();
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 23), StringDecoder.decodeString(new byte[]{}, 161) + lowerEvent + StringDecoder.decodeString(new byte[]{}, 36) + rawF + StringDecoder.decodeString(new byte[]{}, 190) + media);
            // The server lookup is taken only when the event name contains a given substring and
            // neither Utils.getAttributionValue nor the media field supplies anything. Returning
            // here leaves the finish notification and completion flag to ReportCallback.
            if (lowerEvent.contains(StringDecoder.decodeString(new byte[]{}, 242))) {
                if (TextUtils.isEmpty(rawF) && TextUtils.isEmpty(media)) {
                    Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 197), EncodedStringDecoder.decodeString(new byte[]{}, 3));
                    scheduleReport(eventName, data);
                    return;
                }
            }
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 11), EncodedStringDecoder.decodeString(new byte[]{}, 147));
            // On the direct path, the media field is recorded as the install value, then the
            // listener is told and the completion flag is written.
            SdkManager.sharedInstance().reportInstall(eventName, media, 0);
            if (finishListener != null) {
                finishListener.onFinish();
                Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 94), StringDecoder.decodeString(new byte[]{}, 92));
            }
            MmkvStorage.putBoolean(StringDecoder.decodeString(new byte[]{}, 245), true);
        } catch (Throwable t) {
            t.printStackTrace();
            String err = EncodedStringDecoder.decodeString(new byte[]{}, 63) + t;
            Logger.logDebug(StringDecoder.decodeString(new byte[]{}, 9), err);
        }
    }

    public static void reportEventOnce(SolarEngineChannel channel, String toCleanStr) {
        channel.reportOnce(toCleanStr);
    }

    public static void recordSdkEventStatic(SolarEngineChannel channel, String eventName, String jsonStr) {
        channel.recordSdkEvent(eventName, jsonStr);
    }

    public static void trackEventStatic(SolarEngineChannel channel, String eventName) {
        channel.trackEvent(eventName);
    }

    public static void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    /**
     * Prefers Build.BRAND, falls back to Build.MANUFACTURER, and returns "" when both are empty;
     * the result is lower-cased so initSdk compares against lower-case text.
     */
    private static String getDeviceBrand() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            brand = Build.MANUFACTURER;
        }
        String res = TextUtils.isEmpty(brand) ? "" : brand;
        String lowercase = res.toLowerCase();
        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 79), StringDecoder.decodeString(new byte[]{}, 112) + lowercase);
        return lowercase;
    }

    public static FinishListener getFinishListener() {
        return finishListener;
    }

    /**
     * Maps event names to SolarEngine calls: one name becomes a register event, another becomes a
     * purchase with amount 1.0 and both counts set to 1, and any other name becomes a custom event
     * with no properties. Errors are printed and swallowed, so a failing SDK call does not reach
     * handleEvent or the flush loop.
     */
    private void trackEvent(String eventName) {
        try {
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 16), StringDecoder.decodeString(new byte[]{}, 246) + eventName);
            if (eventName.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 83))) {
                SERegisterEventModel regEvent = new SERegisterEventModel(StringDecoder.decodeString(new byte[]{}, 34), EncodedStringDecoder.decodeString(new byte[]{}, 114), null);
                SolarEngineManager.getInstance().trackAppRegister(regEvent);
            } else if (eventName.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 107))) {
                SEPurchaseEventModel purchaseEvent = new SEPurchaseEventModel("", 1.0d, StringDecoder.decodeString(new byte[]{}, 80), "", "", "", 1, 1, "", null);
                SolarEngineManager.getInstance().trackPurchase(purchaseEvent);
            } else {
                SECustomEventModel customEvent = new SECustomEventModel(eventName, null, null);
                SolarEngineManager.getInstance().track(customEvent);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void initSdk(Context context, String appId) {
        boolean imeiAllowed;
        String channelCode = Utils.getChannel();
        SolarEngineManager.getInstance().setChannel(channelCode);
        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 245), EncodedStringDecoder.decodeString(new byte[]{}, 238) + channelCode);
        // Debug mode is on only when the configured flag is exactly 1; any other value leaves it
        // off.
        boolean isDebug = Utils.getDebugFlag() == 1;
        String brand = getDeviceBrand();
        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 94), StringDecoder.decodeString(new byte[]{}, 154) + brand);
        // Devices whose lower-cased brand contains a fixed substring get IMEI collection turned
        // off; all others keep it on.
        if (brand.contains(EncodedStringDecoder.decodeString(new byte[]{}, 152))) {
            imeiAllowed = false;
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 78), StringDecoder.decodeString(new byte[]{}, 115) + brand + EncodedStringDecoder.decodeString(new byte[]{}, 20));
        } else {
            imeiAllowed = true;
        }
        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 2), StringDecoder.decodeString(new byte[]{}, 146) + isDebug);
        SolarEngineConfig config = new SolarEngineConfig.Builder().logEnabled().enable2GReporting(true).isImeiEnabled(imeiAllowed).isDebugModel(isDebug).build();
        // When this stored flag is already true, no attribution listener is attached and the
        // finish listener is told straight away, so attribution is not handled again.
        boolean finished = MmkvStorage.getBoolean(StringDecoder.decodeString(new byte[]{}, 108), false);
        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 47), EncodedStringDecoder.decodeString(new byte[]{}, 152) + finished);
        if (!finished) {
            config.setOnAttributionListener(new OnAttributionListener() {
                @Override
                public void onAttributionFail(int code) {
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 41), EncodedStringDecoder.decodeString(new byte[]{}, 166) + code);
                    JSONObject attrib = SolarEngineManager.getInstance().getAttribution();
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 241), EncodedStringDecoder.decodeString(new byte[]{}, 69) + attrib);
                    if (attrib != null) onAttributionResult(SolarEngineChannel.this, attrib);
                    else {
                        if (SolarEngineChannel.getFinishListener() != null) {
                            SolarEngineChannel.getFinishListener().onFinish();
                        }
                    }
                }

                @Override
                public void onAttributionSuccess(JSONObject attrib) {
                    Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 193), EncodedStringDecoder.decodeString(new byte[]{}, 168) + attrib);
                    onAttributionResult(SolarEngineChannel.this, attrib);
                }
            });
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 34), EncodedStringDecoder.decodeString(new byte[]{}, 159));
        } else {
            if (finishListener != null) finishListener.onFinish();
        }
        SolarEngineManager.getInstance().initialize(context, appId, config, new OnInitializationCallback() {
            @Override
            public void onInitializationCompleted(int code) {
                // Only code 0 counts as success; on any other code initialized stays false and
                // queued events stay in the list.
                if (code == 0) {
                    reportEventOnce(SolarEngineChannel.this, StringDecoder.decodeString(new byte[]{}, 200));
                    // Because this is set before the flush, handleEvent tracks new events directly
                    // instead of appending them to the list being drained.
                    initialized = true;
                    String id = SolarEngineManager.getInstance().getDistinctId();
                    Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 192), EncodedStringDecoder.decodeString(new byte[]{}, 228) + code + EncodedStringDecoder.decodeString(new byte[]{}, 50) + id);
                    // Flush events queued before initialization.
                    if (getPendingEvents(SolarEngineChannel.this) != null && getPendingEvents(SolarEngineChannel.this).size() > 0) {
                        Iterator<String> it = getPendingEvents(SolarEngineChannel.this).iterator();
                        while (it.hasNext()) {
                            trackEventStatic(SolarEngineChannel.this, it.next());
                        }
                        // Cleared after tracking, so a repeated success callback would not send
                        // the same queued events a second time.
                        getPendingEvents(SolarEngineChannel.this).clear();
                    }
                } else {
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 84), StringDecoder.decodeString(new byte[]{}, 112) + code);
                }
            }
        });
    }

    public static void dispatchEvent(SolarEngineChannel channel, String eventName) {
        channel.handleEvent(eventName);
    }

    /**
     * The generic event, lifecycle and payment hooks are empty here; events reach this adapter
     * only through the listener registered in init.
     */
    @Override
    public void event(Context context, String eventName) {
    }

    @Override
    public void event(Context context, String eventName, String label) {
    }

    @Override
    public void event(Context context, String eventName, HashMap<String, String> params) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void pay(double amount, double currencyAmount, int platform) {
    }

    @Override
    public void pay(double amount, String currency, int platform, double currencyAmount, int quantity) {
    }

    @Override
    public boolean init(final Context context) {
        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 165), StringDecoder.decodeString(new byte[]{}, 66));
        // Stores a config value before either hook is registered.
        Utils.setConfigValue(StringDecoder.decodeString(new byte[]{}, 121), EncodedStringDecoder.decodeString(new byte[]{}, 187));

        // The filter starts the SDK only when the received value is empty or equals one fixed
        // value. In that case the app id comes from manifest meta-data, preInit runs first, and
        // then startSdk runs.
        StatManager.obtain().addEventFilter(new TextCallback() {
            @Override
            public void onValue(String gaid) {
                Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 249), StringDecoder.decodeString(new byte[]{}, 105) + gaid);
                if (TextUtils.isEmpty(gaid) || TextUtils.equals(EncodedStringDecoder.decodeString(new byte[]{}, 253), gaid)) {
                    String appId = DeviceUtils.getMetaDataString(SdkManager.sharedInstance().getContext(), EncodedStringDecoder.decodeString(new byte[]{}, 21));
                    SolarEngineManager.getInstance().preInit(context, appId);
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 195), EncodedStringDecoder.decodeString(new byte[]{}, 86) + appId);
                    startSdk(SolarEngineChannel.this, context, appId);
                }
            }
        });

        // Only events with one particular name are forwarded, and it is the params string, not the
        // event name, that handleEvent receives as its event name.
        StatManager.obtain().registerListener(StringDecoder.decodeString(new byte[]{}, 137), new ResultCallback() {
            @Override
            public void onCallBack(String eventName, String params) {
                Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 105), EncodedStringDecoder.decodeString(new byte[]{}, 191) + eventName + StringDecoder.decodeString(new byte[]{}, 14) + params);
                if (eventName.equals(StringDecoder.decodeString(new byte[]{}, 199))) {
                    dispatchEvent(SolarEngineChannel.this, params);
                }
            }
        });
        // Returns true right away; SDK startup happens later, inside the filter callback.
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
