package app.ad.view;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import java.util.Map;

import app.core.api.AdContainer;
import app.ads.log.TraceLog;

/**
 * 横幅广告View <br/>
 * 使用横幅广告时调用
 * <li>{@link #destroy()}</li>
 * <li>{@link #loadAd()}</li>
 * <li>{@link #onWindowFocusChanged(boolean)}</li>
 */
public class BannerAdView extends FrameLayout implements AdContainer {

    /**
     * Created in every constructor. All public calls here forward to it.
     */
    public final BannerAdLoader adImpl;

    /**
     * 创建横幅广告<br>
     *
     * @param context    当前Activity
     * @param placementId 广告id
     * @param listener   广告回调接口
     */
    public BannerAdView(Activity context, String placementId, AdBaseListener listener) {
        // Extras default to null.
        this(context, placementId, listener, null);
    }

    /**
     * 创建广告
     *
     * @param context     上下文
     * @param placementId 广告id
     * @param listener    回调
     * @param extras      外部自定义额外参数
     */
    public BannerAdView(Activity context, String placementId, AdBaseListener listener, Map extras) {
        super(context);
        // Passes this view as the container, so the created ad renders into it.
        adImpl = new BannerAdLoader(context, this, placementId, listener);
        initLayout();
    }

    /**
     * 创建广告
     *
     * @param context     上下文
     * @param placementId 广告位id
     * @param listener    回调
     * @param extras      外部自定义额外参数
     * @param token       token
     */
    public BannerAdView(Activity context, String placementId, AdBaseListener listener, Map extras, String token) {
        super(context);
        // A missing token is only logged. Construction goes on with it.
        if (TextUtils.isEmpty(token)) {
            TraceLog.error(BannerAdView.class.getSimpleName() + "构造函数中 token 参数不可为空");
        }
        adImpl = new BannerAdLoader(context, this, placementId, token, listener);
        initLayout();
    }


    /**
     * 设置媒体自定义渲染的模式
     */
    @Override
    public void setDisplayMode(int mode) {
        adImpl.setDisplayMode(mode);
    }

    /**
     * Final because constructors call it, so a subclass override cannot run before the subclass is
     * initialised. Width fills the parent and height wraps the content.
     */
    public final void initLayout() {
        //处理父布局问题
        this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }


    /**
     * 销毁广告<br/>
     */
    public void destroy() {
        adImpl.destroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Keeps the FrameLayout handling before forwarding the focus change to the ad.
        super.onWindowFocusChanged(hasWindowFocus);
        adImpl.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        adImpl.loadAd();
    }


    /**
     * 设置刷新间隔
     *
     * @param interval 间隔 (秒)
     */
    public void setRefreshInterval(int interval) {
        adImpl.setRefreshInterval(interval);
    }


}
