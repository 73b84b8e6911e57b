/*
 * Drives a banner ad for a BannerAdView. The constructors set up the unit, and createAd builds the
 * instance through an AdCreator, using the view as container and an AdEventDispatcher for events.
 * attachAd then receives the created instance. loadAd calls made before the loader is ready are
 * counted and replayed from attachAd; other calls go straight to the stored instance, or are
 * skipped or logged when there is none.
 */
package app.ad.view;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import app.ad.AdLoader;
import app.ad.listener.AdTypedListener;
import app.core.api.AdCreator;
import app.core.api.AdInstance;
import app.core.common.AdErrorFactory;
import app.core.model.AdListener;

public class BannerAdLoader extends AdLoader {

    public volatile AdTypedListener typedListener;
    public AdListener adListener;
    //启动时尝试加载的次数
    public AtomicInteger pendingLoads = new AtomicInteger(0);
    /**
     * Kept so that an interval set before the instance exists can still take effect, since
     * attachAd re-applies it.
     */
    public int refreshInterval = 30;
    public AdBaseListener listener;
    public BannerAdView container;
    /**
     * Built once from the constructor's listener; createAd hands this same dispatcher to every
     * instance it creates.
     */
    public final AdEventDispatcher eventHandler;

    public BannerAdLoader(BannerAdView container, AdBaseListener listener) {
        this.listener = listener;
        this.container = container;
        this.eventHandler = new AdEventDispatcher(listener);
    }

    public BannerAdLoader(Activity context, BannerAdView container, String unitId, AdBaseListener listener) {
        this(container, listener);
        setUnitId(context, unitId);
    }

    /**
     * Unlike the three-argument form, this overload goes through createAdFor with the token
     * instead of setUnitId.
     */
    public BannerAdLoader(Activity context, BannerAdView container, String unitId, String token, AdBaseListener listener) {
        this(container, listener);
        createAdFor(context, unitId, token);
    }

    @Override
    public void onNoAdError(int err) {
        if (null != listener) {
            listener.onNoAD(AdErrorFactory.create(err));
        }
    }


    @Override
    public Object createAd(Context context, AdCreator creator, String appId, String posId, String token) {
        // The context is cast to Activity, so callers must pass an Activity; both public
        // constructors only accept one.
        return creator.create(container, (Activity) context, appId, posId, token, eventHandler);
    }

    /**
     * 设置刷新间隔
     *
     * @param interval 间隔 (秒)
     */
    public void setRefreshInterval(int interval) {
        refreshInterval = interval;
        // adInstance is cast to AdInstance, so when it is non-null it must hold one.
        if (null != adInstance) {
            ((AdInstance) adInstance).setRefreshInterval(interval);
        }
    }

    /**
     * 销毁广告<br/>
     */
    public void destroy() {
        if (null != adInstance) {
            ((AdInstance) adInstance).destroy();
        } else {
            logNotReady("destroy");
        }
    }

    /**
     * 监听view焦点变化情况
     */
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (null != adInstance) {
            ((AdInstance) adInstance).onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // When onPreLoad rejects the call, nothing is loaded or queued.
        if (!onPreLoad()) {
            return;
        }
        // Not ready yet, so the request is counted instead of dropped, and attachAd replays it
        // later.
        if (!isReady()) {
            pendingLoads.incrementAndGet();
            return;
        }
        if (null != adInstance) {
            ((AdInstance) adInstance).load();
        } else {
            logNotReady("loadAD");
        }
    }


    @Override
    public void attachAd(Object adInstance) {
        AdInstance instance = (AdInstance) adInstance;
        // Re-applies the stored interval through setRefreshInterval, which pushes it to adInstance
        // when that is non-null.
        setRefreshInterval(refreshInterval);
        if (null != this.adInstance) {
            ((AdInstance) this.adInstance).setAdListener(adListener);
        }
        //实例调用ad创建
        instance.bind(typedListener);
        //检查是否有等待中的加载任务
        while (pendingLoads.getAndDecrement() > 0) {
            loadAd();
        }
    }
}
