package com.vivo.mobilead.provider;

import com.vivo.mobilead.antifraud.util.LogUtil;

/** Stand-in for the vivo ad SDK's provider log: the SDK's LogUtil under another name. */
public class Log2 {
    public static void debug(String tag, String msg) {
        LogUtil.debug(tag, "%s", msg);
    }

    public static void error(String tag, String msg) {
        LogUtil.error(tag, "%s", msg);
    }
}
