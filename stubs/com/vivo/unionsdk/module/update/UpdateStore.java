package com.vivo.unionsdk.module.update;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for vivo's UpdateStore: the installed client plugin's UpdateInfo and the ignored updates, in prefs. */
public class UpdateStore {
    private final SharedPreferences prefs;

    private UpdateStore(Context context) {
        prefs = context.getSharedPreferences("union_update", Context.MODE_PRIVATE);
    }

    public static UpdateStore getInstance(Context context) {
        return new UpdateStore(context);
    }

    public UpdateInfo getUpdateInfo() {
        String json = prefs.getString("info", null);
        return json == null ? null : UpdateInfo.fromJson(json);
    }

    public void save(UpdateInfo info) {
        prefs.edit().putString("info", UpdateInfo.toJson(info)).apply();
    }

    public boolean isIgnored(String apkName) {
        return prefs.getBoolean("ignore_" + apkName, false);
    }
}
