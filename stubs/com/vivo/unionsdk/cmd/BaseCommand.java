package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for vivo's BaseCommand: a command to the platform app, keyed by its class, arguments as JSON. */
public class BaseCommand {
    protected final Map<String, String> params = new HashMap<>();

    public String getCommandKey() {
        return getClass().getSimpleName();
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    protected void put(Object... values) {
        for (Object v : values) {
            params.put(String.valueOf(params.size()), String.valueOf(v));
        }
    }

    public void setParams(Object... values) {
        put(values);
    }

    public void setCommandParams(Object... values) {
        put(values);
    }

    public void addParentParam(Object... values) {
        put(values);
    }

    public void setEffectID(int id) {
        put(id);
    }

    public void setLevel(int level) {
        put(level);
    }

    @Override
    public String toString() {
        return getCommandKey() + getJsonArg();
    }
}
