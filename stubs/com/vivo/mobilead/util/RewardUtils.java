package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's RewardUtils: whether a reward ad closes once its video ends. */
public class RewardUtils {
    public static boolean isCloseOnFinish(AdModel adModel) {
        return adModel.json.optBoolean("closeOnFinish");
    }
}
