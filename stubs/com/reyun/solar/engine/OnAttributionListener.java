package com.reyun.solar.engine;

import org.json.JSONObject;

/** Stand-in for Reyun SolarEngine's attribution callback (not served by a registry). */
public interface OnAttributionListener {
    void onAttributionSuccess(JSONObject attribution);

    void onAttributionFail(int errorCode);
}
