package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's LottieModel: a dynamic ad's animation (its source, kind, model and settings); kinds 1 and 2 are slid, 3 is shaken, 4 and 6 are tapped. */
public class LottieModel {
    private int type;
    private String source;
    private ModelInfo modelInfo;
    private AnimParams animParams;

    public static boolean isClickType(int type) { return type == 1 || type == 2; }
    public static boolean isShakeType(int type) { return type == 3; }
    public static boolean isTapType(int type) { return type == 4 || type == 6; }

    public void setType(int type) { this.type = type; }
    public void setSource(String source) { this.source = source; }
    public void setModelInfo(ModelInfo modelInfo) { this.modelInfo = modelInfo; }
    public void setAnimParams(AnimParams animParams) { this.animParams = animParams; }
    public int getType() { return type; }
    public String getUrl() { return source; }
    public AnimParams getAnimParams() { return animParams; }
}
