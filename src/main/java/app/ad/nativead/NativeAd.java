package app.ad.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import app.ad.nativead.info.NativeAdInfo;
import app.ad.params.AdViewParams;
import app.core.api.AdBase;

/**
 * 原生广告接口
 */
public interface NativeAd extends AdBase {

    int getAdPatternType();

    /**
     * 渲染
     */
    void render(Context context, NativeAdInfo info, FrameLayout.LayoutParams layoutParams, List<View> list);

    /**
     * 设置广告事件回调监听器
     */
    void setAdListener(NativeAdListener2 listener);


    /**
     * NativeAdWrapper implements this as a no-op, so calls through the wrapper do nothing.
     */
    @Deprecated
    void preload();

    /**
     * GET方法，获取广告描述
     */
    String getDesc();

    /**
     * GET方法，获取广Icon URL
     */
    String getIconUrl();

    /**
     * @return 大图素材 URL
     */
    String getImgUrl();

    /**
     * GET方法，获取广告头
     */
    String getTitle();

    /**
     * 设置视频是否静音
     *
     * @param mute 要设置的值
     */
    void setMuted(boolean mute);

    /**
     * 暂停视频
     */
    void pauseVideo();

    /**
     * GET方法，获取广告多图素材 URL
     */
    List<String> getImageUrls();


    /**
     * 判断是否视频广告
     *
     * @return 是否为视频广告
     */
    boolean isVideoAd();

    /**
     * 获取视频播放时长
     */
    int getVideoDuration();

    /**
     * 获取视频当前播放的进度
     */
    int getVideoProgress();

    /**
     * 绑定广告模版
     *
     * @param viewBinder   渲染模版
     * @param adViewParams
     * @param sync         视频事件
     */
    void bind(ViewBinder viewBinder, AdViewParams adViewParams, NativeVideoListener sync);

    /**
     * NativeAdWrapper forwards this and registerView to the wrapped ad unchanged. For bind, it
     * also keeps the NativeVideoListener as the receiver of video events.
     */
    void unregisterView();

    void registerView();
}
