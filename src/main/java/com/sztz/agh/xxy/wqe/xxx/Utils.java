package com.sztz.agh.xxy.wqe.xxx;

import android.os.Process;

/** The app's helpers that the game and the app call by name. */
public class Utils {

    public static String getPid() {
        return String.valueOf(Process.myPid());
    }

    // The game's values for EventDispatcher.limitedEvent, registered by its native library.
    public static native String JjgQCqDMsNLG();

    public static native int GCpZQxVMdBY();

    public static native int HGbcMv();

    public static native int DvWAiyLUt();

    /** The address of a path on a server. */
    public static String resolveUrl(String base, String path) {
        return base + path;
    }

    /** The developer mark shown on the splash, from the app's meta-data. */
    public static String getMarkText() {
        return app.util.DeviceUtils.getMetaDataString(app.report2.SdkManager.sharedInstance().getContext(), "developer_mark");
    }

    /** The app's distribution channel, from its meta-data. */
    public static String getChannel() {
        return app.util.DeviceUtils.getMetaDataString(app.report2.SdkManager.sharedInstance().getContext(), "channel");
    }

    public static String getDebugInfo() {
        return "pid " + getPid() + " channel " + getChannel() + " version " + app.report2.SdkManager.sharedInstance().getVersionCode();
    }

    // Analytics values: the game's session values and the settings are kept by setConfigValue.
    private static final String SESSION_ID = java.util.UUID.randomUUID().toString();

    public static String getConfigValue(String key, String def) {
        return app.util.PrefsStore.getString("utils", key, def);
    }

    public static void setConfigValue(String key, String value) {
        app.util.PrefsStore.putString("utils", key, value);
    }

    public static String getChannelId() { return getChannel(); }

    public static String getUmengChannel() { return getChannel(); }

    public static String getAdChannel() { return getConfigValue("ad_channel", ""); }

    public static String getEventState() { return getConfigValue("event_state", ""); }

    public static String getServerId() { return getConfigValue("server_id", ""); }

    public static String getRoleId() { return getConfigValue("role_id", ""); }

    public static String getUserId() { return getConfigValue("user_id", ""); }

    public static String getRequestToken() { return getConfigValue("token", ""); }

    public static String getRequestSign() { return getConfigValue("sign", ""); }

    public static String getPlatform() { return "android"; }

    public static String getRegion() { return java.util.Locale.getDefault().getCountry(); }

    public static String getSessionId() { return SESSION_ID; }

    public static int getLogSwitch() { return app.util.Logger.enabled ? 1 : 0; }

    public static int getDebugFlag() {
        return (app.report2.SdkManager.sharedInstance().getContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }

    public static String getUserParam() { return app.util.MmkvStorage.getString(app.notify.registry.ServiceLocator.INSTALL_TOKEN, ""); }

    public static String getAppParam() { return app.report2.SdkManager.sharedInstance().getContext().getPackageName(); }

    public static String getVersionParam() { return String.valueOf(app.report2.SdkManager.sharedInstance().getVersionCode()); }

    public static String getDeviceParam() { return android.os.Build.MODEL; }

    public static String getAttributionValue() { return app.util.MmkvStorage.getString(app.util.StringConstants.decodedTagF, ""); }

    /** The time of the app's clock (NTP-corrected once synced). */
    public static long currentTimeMillis() { return app.util.NtpTimeSync.getInstance().now().getTime(); }

    /** The switch of the floating log window (1 shows it), from the app's meta-data. */
    public static int getFeatureFlag() {
        String flag = app.util.DeviceUtils.getMetaDataString(app.report2.SdkManager.sharedInstance().getContext(), "float_log");
        return flag.isEmpty() ? 0 : Integer.parseInt(flag);
    }
    /** The app's package name: the ad views pick their label texts by it. */
    public static String getAppPackageName() {
        return app.report2.SdkManager.sharedInstance().getContext().getPackageName();
    }

    public static String getAdChoiceString() { return getAppPackageName(); }

    public static String getSign() { return getAppPackageName(); }

    public static String getTextConfig() { return getAppPackageName(); }

    public static String getVersionTag() { return getAppPackageName(); }
    // DeviceIdentity's id sources, registered by the game's native library.
    public static native String yRLguiqC();

    public static native String DuFNIMEBKqGj();

    public static native String zrCkMHBSFkxPAzlhDv();

    public static native String xZeKywAv();

    public static native String iAzipNOSXwsWKq();

    public static native String PSkpejAG(String s);

    public static native String DxWJQ();

    public static native String StCCG();

    public static native String KpUeqjOrzVOubIrghffU();

    public static native String tJdrIGR();

    private static android.content.Context cleanContext;

    /** Keeps the context that cleanPackage works in. */
    public static void prepare(android.content.Context context) {
        cleanContext = context.getApplicationContext();
    }

    /** Clears this app's data (the system then ends the app); true when that could not be done. */
    public static boolean cleanPackage(String packageName) {
        return !packageName.equals(cleanContext.getPackageName())
                || !((android.app.ActivityManager) cleanContext.getSystemService(android.content.Context.ACTIVITY_SERVICE)).clearApplicationUserData();
    }

    /** Deletes the file kept in the cache for an update task (named after its id); true when it stays. */
    public static boolean cleanTask(String id) {
        java.io.File file = new java.io.File(app.report2.SdkManager.sharedInstance().getContext().getCacheDir(), id);
        return file.exists() && !file.delete();
    }

    // The pay module's values: the app's meta-data and its package.
    public static java.util.List<String> getEnabledFeatures() { return java.util.Arrays.asList(getConfigValue("features", "").split(",")); }

    public static String getChannelCode() { return getChannel(); }

    public static String getMarketPackage() { return app.util.DeviceUtils.getMetaDataString(app.report2.SdkManager.sharedInstance().getContext(), "market_package"); }

    public static String getSignSecret() { return app.util.DeviceUtils.getMetaDataString(app.report2.SdkManager.sharedInstance().getContext(), "sign_secret"); }

    public static String getAppName() { android.content.Context c = app.report2.SdkManager.sharedInstance().getContext(); return String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager())); }

    public static String getDeviceId() { return android.provider.Settings.Secure.getString(app.report2.SdkManager.sharedInstance().getContext().getContentResolver(), "android_id"); }

    /** Opens a package's page in the app market; false when nothing can show it. */
    public static boolean openMarket(android.app.Activity activity, String pkg) {
        try {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + pkg)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
