/*
 * Passes payment and event calls straight to the EventTracker singleton. logEventFromJson first
 * turns a flat JSON object string into a string map through parseParams, so callers can supply
 * parameters as a single string.
 */
package com.app.stats;

import app.sdk.stats.EventTracker;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AnalyticsBridge {

    private AnalyticsBridge(){}

    public static void reportPayment(double money, String item, int amount,
                                     double cash, int source) {
        EventTracker.getInstance().pay(money, item, amount, cash, source);
    }

    public static void logEventWithParams(String name, HashMap<String, String> params) {
        EventTracker.getInstance().event(name, params);
    }

    public static void logEvent(String name, String value) {
        EventTracker.getInstance().event(name, value);
    }

    // Turns a flat JSON object into a string map; returns what was read so far on error.
    private static HashMap<String, String> parseParams(String eventParamStr) {
        HashMap<String, String> params = new HashMap<>();
        try{
            // Null or empty input returns an empty map without parsing.
            if(!TextUtils.isEmpty(eventParamStr)){
                JSONObject jsonObject = new JSONObject(eventParamStr);
                // An empty object "{}" has null names, so names.length() throws and the catch
                // returns the still-empty map.
                JSONArray names = jsonObject.names();
                for (int i=0; i<names.length(); i++){
                    params.put(names.getString(i), jsonObject.getString(names.getString(i)));
                }
            }

        }catch (Throwable e){
            e.printStackTrace();
        }
        return params;
    }

    public static void logEventFromJson(String event, String eventParamStr) {
        HashMap<String, String> params = parseParams(eventParamStr);
        // The event is sent even when parsing failed, carrying whatever pairs were read before the
        // error.
        EventTracker.getInstance().event(event, params);
    }

    public static void reportSimplePayment(double price, double quantity, int source) {
        EventTracker.getInstance().pay(price, quantity, source);
    }

    public static native void zFbi();
}
