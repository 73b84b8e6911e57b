/*
 * Keeps a static map from keys to the hash text of integer values, computed by StringHasher over
 * each value's decimal form; results and failures are logged through AppLog under the decoded tag.
 */
package app.ads.core.util;

import android.text.TextUtils;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HashStore {
    public static final String tag = StringDecoder.decodeString(
        new byte[]{},
        138
    );

    public static final Map<String, String> hashCache = new HashMap<>();
    public static final Set<String> seenKeys = new HashSet<>();

    /**
     * The int is hashed as its decimal text, so 42 is hashed as "42" and -7 as "-7".
     */
    public static String md5OfInt(int i) throws StringHasher.HashException {
        return StringHasher.hash(String.valueOf(i));
    }

    // stores the hash of value under key
    public static void cacheHash(String key, int value) {
        // Null or empty keys are ignored. On a HashException the failure is logged and any earlier
        // entry for the key stays as it was.
        if (TextUtils.isEmpty(key)) return;
        try {
            String h = md5OfInt(value);
            AppLog.logFormat(tag, EncodedStringDecoder.decodeString(
                new byte[]{},
                168
            ), h);
            hashCache.put(key, h);
        } catch (StringHasher.HashException e) {
            AppLog.logException(tag, StringDecoder.decodeString(
                new byte[]{},
                121
            ) + e.getMessage(), e);
        }
    }
}
