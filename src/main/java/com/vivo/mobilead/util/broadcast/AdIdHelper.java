/*
 * Gives ad models a random UUID-based id when their material calls for one, either one model at a
 * time or across a list. ensureAdIds tests three conditions in order. The second and third only
 * apply while the model still has no uuid.
 */
package com.vivo.mobilead.util.broadcast;

import app.util.crypto.EncodedStringDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.ad.model.AdModel;

import java.util.List;
import java.util.UUID;

public class AdIdHelper {


    /**
     * 生成随机 ID
     */
    public static String generateId() {
        // Every occurrence of the decoded string is removed from the standard UUID text.
        return UUID.randomUUID().toString().replace(EncodedStringDecoder.decodeString(new byte[]{}, 146), "");
    }

    /**
     * 按素材信息为单个广告模型生成 uuid。
     */
    public static void ensureAdIds(AdModel adModel) {
        if (adModel == null || adModel.getMaterial() == null) {
            return;
        }

        AdMaterial2 adMaterial2 = adModel.getMaterial();
        int interactionType = adMaterial2.getInteractionType();
        int appJumpCardFlag = adMaterial2.getAppJumpCardFlag();

        // A non-zero interaction type or jump-card flag always assigns a fresh id, replacing any
        // uuid the model already had.
        if (interactionType != 0 || appJumpCardFlag != 0) {
            adModel.setUuid(generateId());
        }

        // Only the first entry of the material list is examined; a material type above 10 (e.g.
        // 11) triggers an id, while 10 or below does not.
        if (TextUtils.isEmpty(adModel.getUuid())) {
            List<AdMaterial> adMaterialList = adModel.getMaterial().getMaterialList();
            if (adMaterialList != null && adMaterialList.size() > 0) {
                AdMaterial adMaterial = adMaterialList.get(0);
                if (adMaterial != null) {
                    if (adMaterial.getMaterialType() > 10) {
                        adModel.setUuid(generateId());
                    }
                }
            }
        }

        // Last fallback: style type 1 gets an id only if neither earlier rule produced one.
        if (TextUtils.isEmpty(adModel.getUuid()) && adMaterial2.getStyleType() == 1) {
            adModel.setUuid(generateId());
        }
    }

    /**
     * 对列表中每个广告模型调用 ensureAdIds
     */
    public static void ensureAdIdsAll(List<AdModel> adModels) {
        // Null or empty lists do nothing; null models inside the list are skipped by ensureAdIds
        // itself.
        if (adModels == null || adModels.isEmpty()) {
            return;
        }
        for (AdModel adModel : adModels) {
            ensureAdIds(adModel);
        }
    }
}
