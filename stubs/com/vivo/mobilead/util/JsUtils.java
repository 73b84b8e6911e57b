package com.vivo.mobilead.util;

import android.content.Context;

/** Stand-in for the vivo ad SDK's JsUtils: the script that tells an ad page the ad's size in px. */
public class JsUtils {
    public static String buildScript(Context context, int widthDp, int heightDp) {
        return "window.adWidth=" + DensityUtils.dp2px(context, widthDp) + ";window.adHeight=" + DensityUtils.dp2px(context, heightDp) + ";";
    }
}
