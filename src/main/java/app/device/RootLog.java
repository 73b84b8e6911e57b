/*
 * Sends root-check messages to Logger under two decoded tags, info messages through
 * logWithStackTrace and warnings through logDebug.
 */
package app.device;

import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

public class RootLog {
    public static void logInfo(String message) {
        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 219), message);
    }

    public static void logWarning(String message) {
        Logger.logDebug(EncodedStringDecoder.decode(new byte[]{}, 133), message);
    }
}
