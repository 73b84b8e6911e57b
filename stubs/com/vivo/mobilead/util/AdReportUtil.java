package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's AdReportUtil: the reports go to the log (no server). */
public class AdReportUtil {
    public static void reportLinkClick(AdModel adModel, String sourceAppend) {
        Log.i("AdReportUtil", "link " + adModel.getTitle() + " " + sourceAppend);
    }
}
