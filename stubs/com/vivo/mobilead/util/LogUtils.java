package com.vivo.mobilead.util;

import com.vivo.mobilead.antifraud.util.LogUtil;

/** Stand-in for the vivo ad SDK's LogUtils: the SDK's LogUtil under another name. */
public class LogUtils {
    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }
}
