package com.vivo.mobilead.unified.base.dynamic.helper;

import com.vivo.ad.model.ModelInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.virtual.data.ActionParamUtils;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's AdHelper: a dynamic view's model area from its attribute (JSON: x, y, w, h) and its click url. */
public class AdHelper {
    public static ModelInfo createModel(VafContext context, String value) {
        try {
            JSONObject o = new JSONObject(value);
            return new ModelInfo((float) o.optDouble("x"), (float) o.optDouble("y"), (float) o.optDouble("w"), (float) o.optDouble("h"));
        } catch (Exception e) {
            return null;
        }
    }

    public static String createClickInfo(ViewBase view) {
        return ActionParamUtils.getJumpUrl(view);
    }
}
