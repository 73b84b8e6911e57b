package app.ad.nativead;

import app.core.common.AdError2;

/**
 * 原生广告监听器
 */
public interface NativeAdListener2 {
    /**
     * 广告状态变化
     */
    void onADStatusChanged();

    /**
     * 广告错误
     */
    void onADError(AdError2 vlue);

    /**
     * 广告展现
     */
    void onADExposed();

    /**
     * 广告被点击
     */
    void onADClicked();

}
