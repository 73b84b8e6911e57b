/*
 * Exposes a key string decoded once at class load, and a fixed limit of 15.
 */
package app.ads.core.util;

import app.util.crypto.StringDecoder;

public class Config {
    public static final String key = StringDecoder.decodeString(
        new byte[]{-112, -96},
        224
    );

    public static long getLimit() {
        return 15L;
    }
}
