/*
 * Classifies URLs with android.net.Uri: a URL counts as web when its scheme matches either of two
 * decoded scheme names, ignoring case.
 */
package app.ads.core.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collection;

import app.util.crypto.StringDecoder;

public class UrlUtil {

    public static boolean isNonWebUrl(String url) {
        // Null or empty URLs return false here, not true.
        return !TextUtils.isEmpty(url) && !isWebUrl(url);
    }

    public static boolean isHostInList(String url, Collection<String> hosts) {
        try {
            if (!TextUtils.isEmpty(url) && hosts != null && hosts.size() > 0) {
                // The parsed host must equal an entry exactly, so a subdomain of a listed host
                // does not match; parse failures are logged and give false.
                return hosts.contains(Uri.parse(url).getHost());
            }
        } catch (Throwable t) {
            AppLog.logWarning(t.getMessage(), t);
        }
        return false;
    }

    public static boolean isWebScheme(Uri uri) {
        return uri != null && uri.getScheme() != null && (
                uri.getScheme().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 116))
                        || uri.getScheme().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 233)));
    }

    public static boolean isWebUrl(String url) {
        return isWebScheme(Uri.parse(url));
    }
}
