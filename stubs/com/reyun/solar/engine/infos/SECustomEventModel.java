package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/** Stand-in for Reyun SolarEngine's custom event (not served by a registry): keeps its values. */
public class SECustomEventModel {
    public final String name;
    public final JSONObject properties, preProperties;

    public SECustomEventModel(String name, JSONObject properties, JSONObject preProperties) {
        this.name = name;
        this.properties = properties;
        this.preProperties = preProperties;
    }
}
