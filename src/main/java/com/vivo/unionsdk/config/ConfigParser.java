/*
 * Turns the config reply into a flat string map for ConfigCache: it reads a string field inside a
 * nested object, parses that string as JSON text, and copies each key into a HashMap wrapped in a
 * DataResponse.
 */
package com.vivo.unionsdk.config;

import app.util.crypto.StringDecoder.AlternateStringDecoder;

import android.content.Context;

import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends DataParser {

    public ConfigParser(Context context) {
    }

    @Override
    public DataResponse parseData(JSONObject jObject) throws JSONException {
        // getJSONObject and getString throw JSONException when a key is missing, and that
        // exception passes to the caller.
        String data = jObject.getJSONObject(AlternateStringDecoder.decodeString(new byte[]{},
                                                                     167))
                             .getString(AlternateStringDecoder.decodeString(new byte[]{}, 219));
        JSONObject dataObject = new JSONObject(data);
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = dataObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // getString turns non-string values into text, e.g. a number 5 is stored as "5".
            String value = dataObject.getString(key);
            map.put(key, value);
        }
        DataResponse response = new DataResponse();
        response.setData(map);
        return response;
    }
}
