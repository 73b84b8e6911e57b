package com.vivo.mobilead.util;

import com.vivo.ad.model.AdImageModel;
import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's AdUtils: an ad model's texts, images and kinds (material type 4 is a video). */
public class AdUtils {
    public static String getTitle(AdModel m) { return m.getTitle(); }
    public static String getDescription(AdModel m) { return m.getDescription(); }
    public static String getIcon(AdModel m) { return m.getIconUrl(); }
    public static String getIconUrl(AdModel m) { return m.getIconUrl(); }
    public static int getMaterialType(AdModel m) { return m.getMaterialType(); }
    public static int getType(AdModel m) { return m.getMaterialType(); }
    public static int getJumpType(AdModel m) { return m.getInteractType(); }
    public static int getRenderStyle(AdModel m) { return m.getAdStyle(); }
    public static boolean isShowCloseButton(AdModel m) { return m.json.optBoolean("showClose", true); }

    public static String getImageUrl(AdModel m) {
        AdImageModel image = m.getImageModel();
        return image == null || image.getImageUrls().isEmpty() ? "" : image.getImageUrls().get(0);
    }
}
