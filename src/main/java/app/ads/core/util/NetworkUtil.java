/*
 * Reports network state from the shared AdsCoreContext. detectNetworkType reads the active
 * NetworkInfo and maps it to wifi, a mobile generation or UNKNOWN, passing mobile cases to
 * detectMobileNetworkType. getNetworkType uses that live detection only below Android N and
 * otherwise returns the cached type. isNetworkConnected is a separate boolean check, and the
 * remaining methods classify redirect codes and pass connections through while recording a config
 * value. Loading the class writes a config value, so AdsCoreContext must be ready before any
 * member is used.
 */
package app.ads.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Pattern;

import app.ads.core.sdk.base.runtime.AdsCoreContext;
import app.ads.core.sdk.base.runtime.net.NetworkDetector;
import app.ads.sdk.core.report.common.net.NetworkType;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

public class NetworkUtil {

    /**
     * Starts null, so getNetworkType returns null on Android N and later until this is assigned.
     */
    public static volatile NetworkType cachedNetworkType;

    /**
     * Fixed when the class loads; true below API level 24.
     */
    public static final boolean isLegacyApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

    public static volatile String regexSecondary = "";
    public static volatile String regexPrimary = "";

    static {
        Pattern.compile(regexPrimary, Pattern.CASE_INSENSITIVE);
        Pattern.compile(regexSecondary, Pattern.CASE_INSENSITIVE);
        AdsCoreContext.getInstance().getAdConfig()
                .putValue(EncodedStringDecoder.decodeString(new byte[]{}, 239), 0);
    }

    public static NetworkType detectNetworkType() {
        try {
            AdsCoreContext coreContext = AdsCoreContext.getInstance();
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    coreContext.getContext().getSystemService(
                            StringDecoder.decodeString(new byte[]{}, 225));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            // No active network means there is no connection to classify.
            if (activeNetworkInfo == null) {
                return NetworkType.UNKNOWN;
            }

            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return detectMobileNetworkType(connectivityManager);
            }

            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            }
        } catch (Exception e) {
        }

        // Reached for any failure and for active types that are neither mobile nor wifi, such as
        // ethernet.
        return NetworkType.UNKNOWN;
    }

    public static boolean isRedirectCode(int code) {
        // Only 302, 301 and 303 count; 307 and 308 return false.
        return code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_SEE_OTHER;
    }

    public static HttpURLConnection prepareConnection(HttpURLConnection connection) throws IOException {
        return bindToNetwork(connection, null);
    }

    public static HttpURLConnection bindToNetwork(HttpURLConnection connection, Network network) throws IOException {
        // A null connection returns null without touching the config.
        if (connection == null) {
            return null;
        }

        // Every non-null connection records the value 3 under this config key and is returned
        // unchanged.
        AdsCoreContext.getInstance().getAdConfig()
                .putValue(StringDecoder.decodeString(new byte[]{}, 243), 3);
        return connection;
    }

    public static NetworkType detectMobileNetworkType(ConnectivityManager cm) {
        NetworkDetector detector = AdsCoreContext.getInstance().getNetworkDetector();

        // A detector registered on the context overrides the subtype mapping below.
        if (detector != null) {
            return detector.detect();
        }

        try {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            // With no active network the subtype is 0, which matches no case and yields UNKNOWN.
            int subtype = activeNetworkInfo != null ? activeNetworkInfo.getSubtype() : 0;

            switch (subtype) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return NetworkType.NET_2G;

                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return NetworkType.NET_3G;

                case TelephonyManager.NETWORK_TYPE_IWLAN:
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case 19:
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkType.NET_4G;

                default:
                    return NetworkType.UNKNOWN;
            }
        } catch (Throwable t) {
            return NetworkType.UNKNOWN;
        }
    }

    public static boolean isNetworkConnected() {
        Context context = AdsCoreContext.getInstance().getContext();

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    EncodedStringDecoder.decodeString(new byte[]{}, 111));
            if (cm != null) {
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    // A network must report itself connected and also be in the CONNECTED state; a
                    // null manager or any thrown error gives false.
                    return activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
                }
            }
        } catch (Throwable t) {
        }

        return false;
    }

    public static NetworkType getNetworkType() {
        // Example: on API 23 every call queries the system afresh; on API 24 it returns the cached
        // field with no query.
        return isLegacyApi ? detectNetworkType() : cachedNetworkType;
    }
}
