/*
 * Base for the response parsers: parse rejects a null reply with a RequestException coded 402123
 * and otherwise hands it to the subclass's parseObject.
 */
package com.vivo.mobilead.json;

import app.util.crypto.StringDecoder;

import com.vivo.mobilead.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonParser extends JsonParserBase {

    public Object parse(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject == null) {
            throw new RequestException(402123, StringDecoder.decodeString(new byte[]{}, 58));
        }
        return parseObject(jsonObject);
    }

    public abstract Object parseObject(JSONObject jsonObject) throws RequestException, JSONException;
}
