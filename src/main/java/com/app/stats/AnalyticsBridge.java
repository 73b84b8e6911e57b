package com.app.stats;

import app.sdk.stats.EventTracker;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AnalyticsBridge {

    private AnalyticsBridge(){}

    public static void reportPayment(double amount, String currency, int ordersDelta,
                                     double taxMult, int signatureArrDelta) {
        EventTracker.getInstance().pay(amount, currency, ordersDelta, taxMult, signatureArrDelta);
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
            if(!TextUtils.isEmpty(eventParamStr)){
                JSONObject jsonObject = new JSONObject(eventParamStr);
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
        EventTracker.getInstance().event(event, params);
    }

    public static void reportSimplePayment(double price, double quantity, int currency) {
        EventTracker.getInstance().pay(price, quantity, currency);
    }

    public static native void zFbi();
}
