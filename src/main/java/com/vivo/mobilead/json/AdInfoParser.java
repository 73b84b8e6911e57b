/*
 * Turns a server JSON reply into one ad-info object. It reads an integer status code and a message
 * from the reply and logs them, then rejects any code other than 1 with a RequestException.
 * Otherwise it hands the nested ad-data object to the AdManager singleton, which does the
 * conversion. When called directly with null it returns null, but through the base class's parse a
 * null reply is refused before this method runs.
 */
package com.vivo.mobilead.json;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodeMessages;
import com.vivo.mobilead.antifraud.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfoParser extends BaseJsonParser {

    @Override
    public Object parseObject(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject != null) {
            LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 237), EncodedStringDecoder.decodeString(new byte[]{}, 39) + jsonObject);
            // Only 1 counts as success; every other value, including the 0 a missing field may
            // read as, ends in the exception below.
            int code = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 121), jsonObject);
            String msg = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 255), jsonObject);
            LogUtil.debug(EncodedStringDecoder.decodeString(new byte[]{}, 145), StringDecoder.decodeString(new byte[]{}, 66) + code +
                    StringDecoder.decodeString(new byte[]{}, 222) + msg);
            if (code != 1) {
                // ErrorCodeMessages gets both the numeric code and the server's message, and
                // builds the exception's code and text from them.
                throw new RequestException(ErrorCodeMessages.parseErrorCode(code), ErrorCodeMessages.getErrorMessageOr(code, msg));
            }

            JSONObject ad_data = JsonParserUtil.getObject(EncodedStringDecoder.decodeString(new byte[]{}, 178), jsonObject);
            // A missing ad-data object is only logged. Null is still passed on to parseAdInfo, so
            // that method decides what an absent payload means.
            if (ad_data == null) {
                LogUtil.debug(EncodedStringDecoder.decodeString(new byte[]{}, 135), EncodedStringDecoder.decodeString(new byte[]{}, 136));
            } else {
                LogUtil.debug(EncodedStringDecoder.decodeString(new byte[]{}, 41), StringDecoder.decodeString(new byte[]{}, 49));
            }
            return AdManager.getInstance().parseAdInfo(ad_data);
        }
        return null;
    }
}
