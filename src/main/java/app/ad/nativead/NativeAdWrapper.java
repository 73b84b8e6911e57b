/*
 * Wraps another NativeAd. Every query and control call except setAdListener, bind and preload is
 * forwarded to the delegate unchanged. Events the delegate raises through AdEventSource are
 * intercepted and dispatched by type to the listener, video listener and load callback stored
 * here. Each event is offered to processAdEvent, then processVideoEvent, then processLoadEvent,
 * stopping at the first that reports it handled the event. A handler whose target is null
 * declines, so the event falls through and is finally dropped.
 */
package app.ad.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

import app.ad.nativead.info.NativeAdInfo;
import app.ad.params.AdViewParams;
import app.core.callback.AdCallback;
import app.core.common.AdErrorFactory;
import app.core.event.AdEvent;
import app.core.event.AdEventListener;
import app.core.event.AdEventSource;

/**
 * Forwards NativeAd calls to the wrapped ad. Events raised by that ad are routed to the listener,
 * NativeVideoListener and AdCallback held here instead.
 */
public class NativeAdWrapper implements NativeAd {
    /**
     * Receives every call the wrapper does not handle itself; it is set once, in the constructor.
     */
    public NativeAd delegate;
    /**
     * Set only by setAdListener; events of types 103, 105, 107 and 111 that arrive while it is
     * null are not delivered anywhere.
     */
    public NativeAdListener2 listener;
    /**
     * No setter exists here; while this stays null, processLoadEvent declines every event, so
     * callers must assign it directly to get load notifications.
     */
    public AdCallback callback;
    /**
     * Captured by bind rather than by a setter, so video events raised before bind are lost.
     */
    public NativeVideoListener videoListener;

    public NativeAdWrapper(NativeAd ad) {
        this.delegate = ad;
        // Only a delegate that is an AdEventSource gets the routing listener; for any other
        // delegate, this class never invokes the listener, callback or video listener fields.
        if (ad instanceof AdEventSource) {
            ((AdEventSource) ad).setEventListener(new AdEventListener() {
                @Override
                public void onEvent(AdEvent adEvent) {
                    // The three handlers cover disjoint type sets (ad: 103, 105, 107, 111; video:
                    // 201 to 211; load: 304), so the order only decides where the search stops; a
                    // type none of them handle is silently ignored.
                    if (processAdEvent(NativeAdWrapper.this, adEvent)) {
                        return;
                    }
                    if (processVideoEvent(NativeAdWrapper.this, adEvent)) {
                        return;
                    }
                    processLoadEvent(NativeAdWrapper.this, adEvent);
                }
            });
        }
    }

    /**
     * Returns true when it consumed the event; type 304 calls onAdLoaded with no payload, and any
     * other type returns false.
     */
    public static boolean processLoadEvent(NativeAdWrapper self, AdEvent adEvent) {
        if (null == self.callback) {
            return false;
        }
        switch (adEvent.getType()) {
            case 304: {
                self.callback.onAdLoaded();
                return true;
            }
            default:
                break;
        }
        return false;
    }

    public static boolean processAdEvent(NativeAdWrapper self, AdEvent adEvent) {
        if (null == self.listener) {
            return false;
        }
        switch (adEvent.getType()) {
            case 105: {
                // A listener that also implements NativeAdClickListener gets the overload with the
                // View carried by the event; otherwise the no-argument onADClicked is used.
                if (self.listener instanceof NativeAdClickListener) {
                    View data = adEvent.getData(View.class);
                    ((NativeAdClickListener) self.listener).onADClicked(data);
                } else {
                    self.listener.onADClicked();
                }
                return true;
            }
            case 107: {
                // The Integer payload is an error code turned into an AdError2 by AdErrorFactory;
                // when the event carries no Integer, the event is still consumed but nothing is
                // reported.
                Integer data = adEvent.getData(Integer.class);
                if (null != data) {
                    self.listener.onADError(AdErrorFactory.create(data));
                }
                return true;
            }
            case 103: {
                self.listener.onADExposed();
                return true;
            }
            case 111: {
                self.listener.onADStatusChanged();
                return true;
            }
            default:
                break;
        }
        return false;
    }

    public static boolean processVideoEvent(NativeAdWrapper self, AdEvent adEvent) {
        if (null == self.videoListener) {
            return false;
        }
        switch (adEvent.getType()) {
            case 207: {
                // Same handling as the ad error case: the code becomes an AdError2 for
                // onVideoError, and a missing payload is consumed without a call.
                Integer data = adEvent.getData(Integer.class);
                if (null != data) {
                    self.videoListener.onVideoError(AdErrorFactory.create(data));
                }
                return true;
            }
            case 206: {
                self.videoListener.onVideoCompleted();
                return true;
            }
            case 209: {
                self.videoListener.onVideoInit();
                return true;
            }
            case 210: {
                self.videoListener.onVideoReady();
                return true;
            }
            case 211: {
                self.videoListener.onVideoLoading();
                return true;
            }
            case 201: {
                // The Integer payload is passed to onVideoLoaded as is; an event without one is
                // consumed and no callback runs.
                Integer data = adEvent.getData(Integer.class);
                if (null != data) {
                    self.videoListener.onVideoLoaded(data);
                }
                return true;
            }
            case 208: {
                self.videoListener.onVideoClicked();
                return true;
            }
            case 202: {
                self.videoListener.onVideoStart();
                return true;
            }
            case 204: {
                self.videoListener.onVideoPause();
                return true;
            }
            case 203: {
                self.videoListener.onVideoResume();
                return true;
            }
            case 205: {
                self.videoListener.onVideoStop();
                return true;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public int getAdPatternType() {
        return delegate.getAdPatternType();
    }

    @Override
    public void render(Context activity, NativeAdInfo ad, FrameLayout.LayoutParams param, List<android.view.View> clickList) {
        delegate.render(activity, ad, param, clickList);
    }

    @Override
    public void setDisplayMode(int mode) {
        delegate.setDisplayMode(mode);
    }

    /**
     * 获取广告总数
     */
    @Override
    public int getAdCount() {
        return delegate.getAdCount();
    }

    @Override
    public void setAdListener(NativeAdListener2 listener) {
        // Only stored; the delegate is not given this listener, because its events reach it
        // through the routing installed in the constructor.
        this.listener = listener;
    }

    /**
     * 预加载
     */
    @Override
    @Deprecated
    public void preload() {

    }


    @Override
    public void destroy() {
        delegate.destroy();
    }

    @Override
    public String getDesc() {
        return delegate.getDesc();

    }

    @Override
    public String getIconUrl() {
        return delegate.getIconUrl();
    }

    @Override
    public String getImgUrl() {
        return delegate.getImgUrl();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }


    @Override
    public boolean isValid() {
        return delegate.isValid();
    }

    @Override
    public void setMuted(boolean mute) {
        delegate.setMuted(mute);
    }

    @Override
    public void pauseVideo() {
        delegate.pauseVideo();
    }

    @Override
    public List<String> getImageUrls() {
        return delegate.getImageUrls();
    }


    @Override
    public boolean isVideoAd() {
        return delegate.isVideoAd();
    }

    @Override
    public int getVideoDuration() {
        return delegate.getVideoDuration();
    }

    @Override
    public int getVideoProgress() {
        return delegate.getVideoProgress();
    }

    @Override
    public Map<String, Object> getExtras() {
        return delegate.getExtras();
    }

    @Override
    public void bind(ViewBinder viewBinder, AdViewParams adViewParams, NativeVideoListener sync) {
        // Stored before delegating so that video events the delegate raises during bind already
        // find a target; the same listener is also passed on to the delegate.
        this.videoListener = sync;
        delegate.bind(viewBinder, adViewParams, sync);
    }

    @Override
    public void unregisterView() {
        delegate.unregisterView();
    }

    @Override
    public void registerView() {
        delegate.registerView();
    }
}
