package app.ad.view;

import app.core.common.AdError2;

/**
 * 横幅广告监听器<br>
 */
public interface AdBaseListener {

    /**
     * 广告准备就绪
     */
    public void onADReceive();

    /**
     * 广告获取失败
     *
     * @param value 错误信息
     */
    public void onNoAD(AdError2 value);

    /**
     * 广告被用户点击<br>
     */
    public void onADClicked();

    /**
     * 广告展示
     */
    public void onADExposure();

    /**
     * 广告浮层被用户关闭
     */
    public void onADClosed();

    /**
     * 用户操作离开了APP
     */
    public void onADLeftApplication();
}
