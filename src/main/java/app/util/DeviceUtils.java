/*
 * Static Android helpers for the current app: immersive full-screen on an Activity, reading
 * manifest meta-data, rounding a division through BigDecimal, looking up resource ids in the app's
 * own package, testing the screen-size class, and turning the active network into a text label.
 * The methods share no state. getMetaDataString and getResourceId catch their failures and return
 * an empty string or 0 instead of throwing. Several strings they compare or return come from the
 * decoder classes at call time.
 */
package app.util;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.math.BigDecimal;

public final class DeviceUtils {
    public static void hideSystemUi(Activity activity) {
        // Immersive sticky mode needs API 19; on older releases the call leaves the window
        // unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = activity.getWindow().getDecorView();

            // The layout flags keep content laid out as if the bars were already hidden, so hiding
            // them does not resize the view. Sticky immersive lets a swipe show the bars briefly
            // before they hide again.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }

    public static String getMetaDataString(Context context, String key) {
        // Stays empty when the key is absent or the lookup throws, so callers cannot tell a
        // missing key from a failure.
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo.metaData.get(key) != null) {
                // Concatenating onto the empty string converts any stored value type, such as an
                // integer or boolean, to its text form.
                value = value + appInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static double divideWithScale (double numerator, double denominator, int scale) {
        // Double.toString gives the shortest decimal form, so 0.1 stays exactly 0.1 instead of its
        // binary expansion. For example, divideWithScale(2, 3, 2) gives 0.67 after HALF_UP
        // rounding. A zero denominator makes BigDecimal.divide throw ArithmeticException.
        BigDecimal bd1 = new BigDecimal(Double.toString(numerator));
        BigDecimal bd2 = new BigDecimal(Double.toString(denominator));
        return bd1.divide(bd2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static int getPresetResourceId(Context context) {
        // The resource name and type both come from EncodedStringDecoder; a null context or an
        // unmatched name yields 0.
        return context != null ? getResourceId(context, EncodedStringDecoder.decodeString(new byte[]{}, 214), EncodedStringDecoder.decodeString(new byte[]{}, 221)) : 0;
    }

    public static int getResourceId(Context context, String name, String type) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                Resources resources = packageManager.getResourcesForApplication(context.getPackageName());
                // getIdentifier returns 0 when no resource matches, the same value the method uses
                // for a null context or a missing package.
                return resources.getIdentifier(name, type, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public static boolean isLargeScreen(Context context) {
        // Masking keeps only the size-class bits, so both large and extra-large layouts pass the
        // comparison.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getNetworkType(Context context) {
        if (context != null) {
            // The service name comes from EncodedStringDecoder, and the result is cast to
            // ConnectivityManager.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(EncodedStringDecoder.decodeString(new byte[]{}, 234));

            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // Without a connected or connecting network the method falls through to the empty
            // string at the end.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                // The type name is lowercased before the comparison, so case differences in it do
                // not matter.
                if (networkInfo.getTypeName().toLowerCase().equals(StringDecoder.decodeString(new byte[]{}, 237))) {
                    return EncodedStringDecoder.decodeString(new byte[]{}, 49);
                } else {
                    // Default label, kept for any subtype not listed in the switch below.
                    String networkType = StringDecoder.decodeString(new byte[]{}, 178);
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            networkType = EncodedStringDecoder.decodeString(new byte[]{}, 24);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            networkType = EncodedStringDecoder.decodeString(new byte[]{}, 203);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            networkType = StringDecoder.decodeString(new byte[]{}, 146);
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            networkType = EncodedStringDecoder.decodeString(new byte[]{}, 44);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            networkType = EncodedStringDecoder.decodeString(new byte[]{}, 86);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            networkType = StringDecoder.decodeString(new byte[]{}, 115);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            networkType = EncodedStringDecoder.decodeString(new byte[]{}, 142);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            networkType = StringDecoder.decodeString(new byte[]{}, 83);
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = EncodedStringDecoder.decodeString(new byte[]{}, 55);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            networkType = StringDecoder.decodeString(new byte[]{}, 139);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkType = StringDecoder.decodeString(new byte[]{}, 145);
                            break;
                        default:
                            break;
                    }
                    return networkType;
                }
            }
        }

        return "";
    }
}
