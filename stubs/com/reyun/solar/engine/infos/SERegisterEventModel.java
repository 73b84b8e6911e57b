package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/** Stand-in for Reyun SolarEngine's register event (not served by a registry): keeps its values. */
public class SERegisterEventModel {
    public final String type, status;
    public final JSONObject properties;

    public SERegisterEventModel(String type, String status, JSONObject properties) {
        this.type = type;
        this.status = status;
        this.properties = properties;
    }
}
