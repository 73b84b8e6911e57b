package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

/** Stand-in for vivo's JumpUtils: opens a page of the platform app (game center) by its address. */
public class JumpUtils {
    public static void jumpToClientActivity(Context context, String url, String callerPkg, Map<String, String> params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(url, params)));
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, callerPkg);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LOG.e("JumpUtils", "no page for " + url);
        }
    }

    public static void jumpTo(Context context, String url, String callerPkg, Map<String, String> params) {
        jumpToClientActivity(context, url, callerPkg, params);
    }

    public static void jumpTo(Context context, int page, String callerPkg, Map<String, String> params) {
        jumpToClientActivity(context, String.valueOf(page), callerPkg, params);
    }

    public static void jumpToGameCenter(Context context, String url, String callerPkg, Map<String, String> params) {
        jumpToClientActivity(context, url, callerPkg, params);
    }
}
