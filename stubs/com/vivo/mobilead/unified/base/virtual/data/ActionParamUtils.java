package com.vivo.mobilead.unified.base.virtual.data;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's ActionParamUtils: the url in a virtual view's action parameters (JSON), or "". */
public class ActionParamUtils {
    public static String getJumpUrl(ViewBase view) {
        try {
            return new JSONObject(view.getActionParam()).optString("url");
        } catch (Exception e) {
            return "";
        }
    }
}
