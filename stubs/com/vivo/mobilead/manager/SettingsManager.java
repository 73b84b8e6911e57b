package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the vivo ad SDK's SettingsManager: the SDK's settings live in a preferences file of the app. */
public class SettingsManager {
    public static SharedPreferences getPreferences() {
        return AdManager2.getInstance().getContext().getSharedPreferences("vivo_ad_settings", Context.MODE_PRIVATE);
    }
}
