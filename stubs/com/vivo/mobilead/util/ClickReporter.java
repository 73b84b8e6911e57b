package com.vivo.mobilead.util;

import android.util.Log;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/** Stand-in for the vivo ad SDK's click reporter: no report server here, the click is logged. */
public class ClickReporter {
    public static void report(View v, AdClickInfo info) {
        Log.d("ClickReporter", v.getClass().getSimpleName() + " " + info.rawX + "," + info.rawY);
    }
}
