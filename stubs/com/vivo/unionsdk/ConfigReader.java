package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for vivo's ConfigReader: the SDK's flags, channel, uuid and refresh time in prefs. */
public class ConfigReader {
    private final SharedPreferences prefs;

    private ConfigReader(Context c) {
        prefs = c.getSharedPreferences("union_config", Context.MODE_PRIVATE);
    }

    public static ConfigReader getInstance(Context c) {
        return new ConfigReader(c);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setFlag(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void saveFlag(String key, boolean value) {
        setFlag(key, value);
    }

    public boolean isPackageEnabled(String pkg, boolean def) {
        return prefs.getBoolean(pkg, def);
    }

    public long getLastRefreshTime() {
        return prefs.getLong("refresh", 0);
    }

    public void setLastRefreshTime(long t) {
        prefs.edit().putLong("refresh", t).apply();
    }

    public String getAccountId() {
        return prefs.getString("accountId", "");
    }

    public String getChannel() {
        return prefs.getString("channel", "");
    }

    public void saveChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public int getChannelStatus() {
        return prefs.getInt("channelStatus", 0);
    }

    public void setChannelStatus(int status) {
        prefs.edit().putInt("channelStatus", status).apply();
    }

    public String getStoredUuid() {
        return prefs.getString("uuid", "");
    }

    public void setStoredUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }
}
