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
}
