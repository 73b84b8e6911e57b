/*
 * Converts a response into a PayInfo by reading a nested object and copying four integer and three
 * string fields from it into the numbered setters.
 */
package com.vivo.sdkplugin.parser;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.vivo.sdkplugin.model.PayInfo;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResponse;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class PayInfoParser extends DataParser {
    public PayInfoParser() {
    }

    @Override
    public DataResponse parseData(JSONObject data) {
        PayInfo resp = new PayInfo();
        // When the nested object is missing, the PayInfo is still returned, but none of its
        // setters are called, so it keeps whatever values it was constructed with.
        JSONObject contentObj = JsonParser.getJSONObject(data, StringDecoder.decode(new byte[]{}, 40));
        if (contentObj != null) {
            resp.setFirstNumber(JsonParser.getInt(contentObj, StringDecoder.decode(new byte[]{}, 44)));
            resp.setFirstText(JsonParser.getString(contentObj, EncodedStringDecoder.decodeString(new byte[]{}, 85)));
            resp.setSecondNumber(JsonParser.getInt(contentObj, StringDecoder.decode(new byte[]{}, 61)));
            resp.setSecondText(JsonParser.getString(contentObj, StringDecoder.decode(new byte[]{}, 201)));
            resp.setThirdText(JsonParser.getString(contentObj, EncodedStringDecoder.decodeString(new byte[]{}, 111)));
            resp.setThirdNumber(JsonParser.getInt(contentObj, EncodedStringDecoder.decodeString(new byte[]{}, 246)));
            resp.setFourthNumber(JsonParser.getInt(contentObj, EncodedStringDecoder.decodeString(new byte[]{}, 222)));
        }
        return resp;
    }
}
