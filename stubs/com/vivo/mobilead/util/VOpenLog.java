package com.vivo.mobilead.util;

import com.vivo.mobilead.antifraud.util.LogUtil;

/** Stand-in for the vivo ad SDK's open log: the SDK's LogUtil under another name. */
public class VOpenLog {
    public static void w(String tag, String msg) {
        LogUtil.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogUtil.log(tag, msg);
    }
}
