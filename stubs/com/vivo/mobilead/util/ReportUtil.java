package com.vivo.mobilead.util;

import android.util.Log;

/** Stand-in for the vivo ad SDK's ReportUtil: no report server here, a video play report is logged. */
public class ReportUtil {
    public static void reportVideoPlay(String adInfo, String mediaInfo, String sceneInfo, String slotInfo, int status, String playInfo,
                                       String progressInfo, String extraInfo, Object extra, String requestInfo) {
        Log.d("ReportUtil", "video play " + status + " " + adInfo + " " + progressInfo);
    }
}
