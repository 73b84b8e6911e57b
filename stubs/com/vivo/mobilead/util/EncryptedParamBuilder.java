package com.vivo.mobilead.util;

import android.util.Base64;

import com.vivo.mobilead.network.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's extra-info parameter: the request's device parameters for the ad type, as Base64 JSON. */
public class EncryptedParamBuilder {
    private static final EncryptedParamBuilder instance = new EncryptedParamBuilder();

    public static EncryptedParamBuilder getInstance() {
        return instance;
    }

    public String build(int adType) {
        Map<String, String> params = new HashMap<>();
        RequestParams.putDeviceInfo(params);
        params.put("adType", String.valueOf(adType));
        return Base64.encodeToString(new JSONObject(params).toString().getBytes(), Base64.NO_WRAP);
    }
}
