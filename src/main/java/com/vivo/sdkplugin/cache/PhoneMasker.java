/*
 * Masks a phone number or URL-like string before it is shown, by keeping a few leading and
 * trailing characters around decoded filler strings. Input is sent down one of three paths: the
 * URL check, the phone pattern check, or a length-based fallback. Empty or null input returns "",
 * and inputs too short for any rule come back unchanged.
 */
package com.vivo.sdkplugin.cache;

import android.text.TextUtils;

import com.vivo.sdkplugin.cache.util.RegexUtils;

public class PhoneMasker {
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        boolean url = RegexUtils.isValidUrl(phone);

        if (url) {
            String host = app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 221);
            // Only the part before the first decoded delimiter is masked; parts[1] is appended as
            // it is.
            String[] parts = phone.split(host);
            int hostLen = parts[0].length();
            int maxKeep = 4;
            if (hostLen > 3) {
                int maskLen = hostLen - 3;
                // At most 4 leading characters are kept, and always 3 fewer than the length: a
                // length of 10 keeps 4 characters plus the last one, and a length of 5 keeps 2
                // plus the last one.
                int keepLen = maskLen > maxKeep ? maxKeep : maskLen;
                StringBuilder maskedUrl = new StringBuilder();
                maskedUrl.append(parts[0].substring(0, keepLen));
                maskedUrl.append(app.util.crypto.StringDecoder.decode(new byte[]{}, 18));
                maskedUrl.append(parts[0].substring(parts[0].length() - 1));
                maskedUrl.append(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 107));
                maskedUrl.append(parts[1]);
                phone = maskedUrl.toString();
            }

        } else {

            boolean phoneValid = RegexUtils.matchesPattern(phone);
            int maxKeep = 4;
            if (phoneValid) {
                // Characters at indexes 3 to 6 are replaced by the decoded filler, so an
                // 11-character match keeps its first 3 and last 4 characters.
                String adNum = phone.substring(0, 3) + app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 1)
                        + phone.substring(7);
                phone = adNum;
            } else {

                // The fallback uses the same rule as the URL path. Length 3 keeps the first and
                // last characters, length 2 keeps the first, and length 1 stays as it is.
                int phoneLen = phone.length();
                if (phoneLen > 3) {
                    int maskLen = phoneLen - 3;
                    int keepLen = maskLen > maxKeep ? maxKeep : maskLen;
                    String adNum = phone.substring(0, keepLen) + app.util.crypto.StringDecoder.decode(new byte[]{}, 94)
                            + phone.substring(phone.length() - 1);
                    phone = adNum;
                } else if (phoneLen == 3) {
                    String adNum = phone.substring(0, 1) + app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{},
                            47)
                            + phone.substring(phone.length() - 1);
                    phone = adNum;
                } else if (phoneLen == 2) {
                    String adNum = phone.substring(0, 1) + app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{},
                            156);
                    phone = adNum;
                }
            }
        }
        return phone;
    }
}
