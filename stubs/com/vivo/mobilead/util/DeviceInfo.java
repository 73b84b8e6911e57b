package com.vivo.mobilead.util;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/** Stand-in for the vivo ad SDK's device facts: read from the context's display, settings and services. */
public class DeviceInfo {
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static DeviceInfo getInstance(Context context) {
        return new DeviceInfo(context);
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() { return metrics().widthPixels; }
    public int getScreenHeight() { return metrics().heightPixels; }
    public float getDensity() { return metrics().density; }
    public int getDensityDpi() { return metrics().densityDpi; }
    public String getModel() { return Build.MODEL; }
    public String getRomVersion() { return Build.DISPLAY; }
    public String getLanguage() { return Locale.getDefault().getLanguage(); }
    public String getUserAgent() { return System.getProperty("http.agent"); }
    public String getAid() { return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); }

    public int getBatteryLevel() {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager == null ? -1 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public int getCarrierType() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? 0 : manager.getPhoneType();
    }

    public int getImeiType() {
        return getCarrierType() == TelephonyManager.PHONE_TYPE_CDMA ? 2 : 1;
    }
}
