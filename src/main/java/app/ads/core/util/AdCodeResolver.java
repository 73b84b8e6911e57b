/*
 * Picks a config key for the given ad slot type and returns the shared ad config's code for it,
 * passing the caller's fallback and a default of 50.
 */
package app.ads.core.util;

import ad.sdk.core.api.impl.model.AdSlotType;
import app.ads.core.sdk.base.runtime.AdsCoreContext;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

public class AdCodeResolver {

    public static int resolveAdCode(AdSlotType slotType, String fallback) {
        String key;
        switch (slotType) {
            case UNIFIED_BANNER:
                key = StringDecoder.decodeString(new byte[]{}, 206);
                break;
            case UNIFIED_INTERSTITIAL:
                key = EncodedStringDecoder.decodeString(new byte[]{}, 227);
                break;
            // Both native slot types share one key, so they always resolve to the same code.
            case NATIVEUNIFIEDAD:
            case NATIVEEXPRESSAD:
                key = StringDecoder.decodeString(new byte[]{}, 241);
                break;
            default:
                // Other slot types skip the config lookup.
                return 50;
        }
        return AdsCoreContext.getInstance().getAdConfig().checkAdCode(key, fallback, 50);
    }
}
