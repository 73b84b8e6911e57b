package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

/** Stand-in for the vivo ad SDK's download handler: no app store here, a download opens the ad's page (1 opened, 0 not). */
public class DownloadHandler {
    public static int downloadApp(Context context, AdModel adModel, AdClickInfo clickInfo) {
        return AdClickHandler.handleClick(context, adModel, clickInfo);
    }

    public static boolean shouldStreamDownload(AdModel adModel) {
        return adModel.json.optBoolean("streamDownload");
    }

    public static int streamDownload(Context context, AdModel adModel, int from, AdClickInfo clickInfo) {
        return downloadApp(context, adModel, clickInfo);
    }
}
