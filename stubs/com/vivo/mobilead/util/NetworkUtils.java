package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Stand-in for the vivo ad SDK's network helper: the active network's type, and requests held back while no network is connected. */
public class NetworkUtils {
    private static ConnectivityManager manager;

    private static NetworkInfo active(Context context) {
        if (manager == null) manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static int getNetworkState(Context context) {
        NetworkInfo info = active(context);
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static boolean isRequestRestricted(Context context) {
        return getNetworkState(context) == -1;
    }

    public static boolean isNetworkRestricted(Context context) {
        return isRequestRestricted(context);
    }

    /** The connection's type: 0 none, 1 Wi-Fi, 2 mobile, 3 other. */
    public static int getConnectionType(Context context) {
        int type = getNetworkState(context);
        return type == -1 ? 0 : type == ConnectivityManager.TYPE_WIFI ? 1 : type == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /** Drops the service handle once no activity is left. */
    public static void release() {
        manager = null;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkState(context) != -1;
    }
}
