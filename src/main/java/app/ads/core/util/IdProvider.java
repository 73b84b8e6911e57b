/*
 * Returns the stored app id and session id from DeviceInfo, falling back to a decoded built-in
 * string for each when the stored value is null.
 */
package app.ads.core.util;

import app.ads.core.sdk.info.DeviceInfo;
import app.util.crypto.EncodedStringDecoder;

public class IdProvider {

    public static String getAppId() {
        String appId = DeviceInfo.getStoredAppId();
        return appId != null ? appId : EncodedStringDecoder.decodeString(new byte[]{}, 191);
    }

    public static String getSessionId() {
        String sessionId = DeviceInfo.getStoredSessionId();
        return sessionId != null ? sessionId : EncodedStringDecoder.decodeString(new byte[]{}, 138);
    }
}
