package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.Iterator;

/** Stand-in for vivo's Callback: a command from the platform app, numbered, its arguments read from JSON. */
public abstract class Callback extends BaseCommand {
    private final int code;

    public Callback(int code) {
        this.code = code;
    }

    public abstract void doExec(Context context, boolean hostAlive);

    @Override
    public String getCommandKey() {
        return String.valueOf(code);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> i = o.keys(); i.hasNext(); ) {
                String k = i.next();
                params.put(k, o.optString(k));
            }
        } catch (Exception e) {
            params.clear();
        }
    }
}
