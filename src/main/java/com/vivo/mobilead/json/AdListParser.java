/*
 * Parses a server JSON reply into a List of AdModel objects, one per element of the ad-data array.
 * A status code other than 1 throws a RequestException with the mapped code and message. Before
 * that throw, one specific failure code for request type 5 at version 43 also switches off
 * ExitFloatController. A null reply and a successful reply without the array both end in a
 * RequestException coded 402121, so a list is returned only on success.
 */
package com.vivo.mobilead.json;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodeMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatController;
import com.vivo.mobilead.antifraud.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseJsonParser {

    /**
     * type and version are fixed at construction and are used only to match the exit-float
     * shutdown case.
     */
    private int type;
    private int version;

    public AdListParser(int type, int version) {
        this.type = type;
        this.version = version;
    }

    @Override
    public Object parseObject(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject != null) {
            int code = JsonParserUtil.getInt(EncodedStringDecoder.decodeString(new byte[]{}, 96), jsonObject);
            String msg = JsonParserUtil.getString(EncodedStringDecoder.decodeString(new byte[]{}, 202), jsonObject);
            LogUtil.debug(EncodedStringDecoder.decodeString(new byte[]{}, 205), StringDecoder.decodeString(new byte[]{}, 19) + code +
                    EncodedStringDecoder.decodeString(new byte[]{}, 13) + msg);
            if (code != 1) {
                // All three values must match; for example, code 20240401 with type 5 but version
                // 42 just throws and leaves ExitFloatController alone.
                if (code == 20240401 && this.type == 5 && this.version == 43) {
                    ExitFloatController.getInstance().setEnabled(false);
                }
                throw new RequestException(ErrorCodeMessages.parseErrorCode(code), ErrorCodeMessages.getErrorMessageOr(code, msg));
            }
            JSONArray ad_data = JsonParserUtil.getJSONArray(EncodedStringDecoder.decodeString(new byte[]{}, 129), jsonObject);

            List<AdModel> list = new ArrayList<>();
            if (ad_data != null) {
                // An empty array gives an empty list, not an error. An element that is not a JSON
                // object makes getJSONObject throw JSONException, which drops the whole list.
                for (int i = 0; i < ad_data.length(); i++) {
                    JSONObject object = ad_data.getJSONObject(i);
                    AdModel adModel = new AdModel(object);
                    list.add(adModel);
                }
                return list;
            }
        }
        throw new RequestException(402121, StringDecoder.decodeString(new byte[]{}, 236));
    }
}
