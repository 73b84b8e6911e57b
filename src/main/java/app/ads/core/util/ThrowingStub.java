/*
 * Reads a stored integer with default 1, discards it, then always throws NullPointerException via
 * throw null.
 */
package app.ads.core.util;

import app.ads.instance.AppContextHolder;
import app.util.crypto.StringDecoder;

/**
 * 抛出异常的存根
 */
public class ThrowingStub {

    public static boolean ensureInitialized() {
        AppContextHolder.getInstance().getStorage().getInt(StringDecoder.decode(new byte[]{}, 24), 1);
        throw null;
    }
}
