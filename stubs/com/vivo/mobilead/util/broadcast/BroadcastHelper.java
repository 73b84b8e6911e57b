package com.vivo.mobilead.util.broadcast;

import android.app.Activity;
import android.util.Log;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's BroadcastHelper: an ad listens to BroadcastManager's events for its app's package. */
public class BroadcastHelper {
    public static void register(AdModel adModel, BroadcastListener listener) {
        BroadcastManager.getInstance().addListener(adModel.getAppInfo() == null ? "" : adModel.getAppInfo().getPackageName(), listener);
    }

    public static void dispatch(BroadcastEvent event, AdModel adModel, Activity activity) {
        Log.i("BroadcastHelper", event.getType() + " " + event.getData());
    }
}
