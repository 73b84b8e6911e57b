/*
 * Process-wide singleton for splash loading, reached through getInstance. SplashAdView.setAdKey
 * writes its tag, so the tag holds the latest key set by any instance. loadSplash builds a report
 * config whose ad unit id is the log tag and passes that tag to DecodeConfig.
 */
package ad.splash2;

import ad.sdk.core.api.impl.model.AdInfo;
import ad.sdk.core.api.impl.model.AdLoader;
import ad.sdk.core.api.impl.model.AdSlotType;
import app.report.event.AdConfig;
import ad.sdk.core.api.impl.splash.DecodeConfig;
import ad.sdk.core.api.option.SplashAdListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SplashManager — 开屏广告管理器
 */
public class SplashManager extends SplashBase {

    // ─── 单例 ───

    public static final SplashManager instance = new SplashManager();

    public static SplashManager getInstance() {
        return instance;
    }

    // ─── 运行时状态 ───

    public final Object lock = new Object();
    /**
     * A concurrent map, so threads can read and write it without the lock.
     */
    public Map<String, Long> timestamps = new ConcurrentHashMap<>();
    public String tag;

    // ─── 开屏核心流程 ───

    public void loadSplash(AdSlotType type,
                           AdLoader resultCallback,
                           String adId, String logTag,
                           String utmSource, AdInfo adInfo,
                           String userId,
                           SplashAdListener extraCallback,
                           int timeout) {
        AdConfig info = new AdConfig();
        info.setAdUnitId(logTag);
        DecodeConfig.decode(logTag);
        throw null;
    }

    public void setTag(String tag) {
        // The write is unsynchronized, so the last caller wins.
        this.tag = tag;
    }

}
