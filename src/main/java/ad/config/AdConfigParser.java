/*
 * Reads one integer setting from the JSON extra info of the SDK's current remote config. It falls
 * back to 0 when there is no config, the extra info is empty, the JSON fails to parse, or the key
 * is absent or not numeric. It logs the raw extra info and the parsed value along the way.
 */
package ad.config;

import app.report2.SdkManager;
import app.splash.RemoteConfig;
import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;

import org.json.JSONObject;

public class AdConfigParser {

    /**
     * The result starts at 0, and any parse exception is printed and swallowed. Callers therefore
     * cannot tell a missing or broken config from a stored 0.
     */
    public static int readConfigInt() {
        RemoteConfig currentConfig = SdkManager.sharedInstance().getCurrentConfig();
        int adConfig = 0;
        if (currentConfig != null) {
            String extraInfo = currentConfig.getExtraInfo();
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 177), EncodedStringDecoder.decodeString(new byte[]{}, 121) + extraInfo);
            if (!TextUtils.isEmpty(extraInfo)) {
                try {
                    JSONObject extra = new JSONObject(extraInfo);
                    String config = StringDecoder.ByteStringDecoderAlt(new byte[]{}, 115);
                    // optInt also yields 0 when the key is missing, so a value that is present and
                    // zero looks the same as an absent one.
                    adConfig = extra.optInt(config, 0);
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 84), EncodedStringDecoder.decodeString(new byte[]{}, 32) + adConfig);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return adConfig;
    }
}
