package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

/** Stand-in for the vivo ad SDK's click handling: a click opens the ad's page (1), unless the callback takes it first (0); no page, nothing opened (0). */
public class AdClickHandler {
    public interface ClickCallback {
        void onClickHandled(AdModel adModel);

        boolean interceptClick(AdModel adModel);
    }

    public static int handleClick(Context context, AdModel adModel, AdClickInfo clickInfo) {
        return open(context, adModel.getH5Url()) ? 1 : 0;
    }

    public static int handleClickWithCallback(Context context, AdModel adModel, AdClickInfo clickInfo, ClickCallback callback) {
        if (callback != null && callback.interceptClick(adModel)) {
            return 0;
        }
        int result = handleClick(context, adModel, clickInfo);
        if (callback != null) {
            callback.onClickHandled(adModel);
        }
        return result;
    }

    static boolean open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
