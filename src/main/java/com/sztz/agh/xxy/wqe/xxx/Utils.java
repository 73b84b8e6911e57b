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
}
