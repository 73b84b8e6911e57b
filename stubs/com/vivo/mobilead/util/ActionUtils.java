package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;

/** Stand-in for the vivo ad SDK's ActionUtils: opens an ad's app, deep link or page. */
public class ActionUtils {
    /** Opens the ad's app when it is installed. */
    public static ActionResult checkAction(Context context, AdModel adModel, BackUrlInfo backUrlInfo, int position) {
        String pkg = adModel.getAppInfo() == null ? "" : adModel.getAppInfo().getPackageName();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) {
            return new ActionResult(false, 1, "not installed");
        }
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return new ActionResult(true, 0, "");
    }

    public static void openAd(Context context, AdModel adModel, AdClickInfo clickInfo) {
        AdClickHandler.handleClick(context, adModel, clickInfo);
    }

    public static boolean canOpen(Context context, String deepLink) {
        return deepLink != null && !deepLink.isEmpty()
                && new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).resolveActivity(context.getPackageManager()) != null;
    }

    public static void openDeepLink(Context context, String deepLink, AdModel adModel, String positionId, String source, String position) {
        AdClickHandler.open(context, deepLink);
    }
}
