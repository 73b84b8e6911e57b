package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Stand-in for vivo's IdPreferenceStore: the server config and ids in prefs. */
public class IdPreferenceStore {
    private final SharedPreferences prefs;

    public IdPreferenceStore(Context context) {
        prefs = context.getSharedPreferences("union_ids", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void saveConfig(Map<String, String> config) {
        SharedPreferences.Editor e = prefs.edit();
        for (Map.Entry<String, String> x : config.entrySet()) {
            e.putString(x.getKey(), x.getValue());
        }
        e.apply();
    }
}
