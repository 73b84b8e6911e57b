/*
 * Handles the load, show, click and close callbacks for one ad request, whose AdParam is supplied
 * with the helper. On load, the first response is turned into a NativeAd carrying a logo, icon,
 * title, description, button text, images or a video view and a render type chosen by material
 * mode. The bean is then reported ready, or an error is reported. A bean that was reported ready
 * is cached in the helper under the request id. A CloseCallbackImpl and a RegisterCallbackImpl are
 * handed out, each pointing back to this listener, so they reach the same helper maps and request.
 */
package ad.splash.vivo;

import ad.adapter.base.AdController;
import ad.adapter.base.AdParam;
import ad.nativead.NativeAd;
import app.imageloader.ImageLoader;
import app.report2.SdkManager;
import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

public class NativeLoadListener implements NativeAdListener {

    /**
     * Read directly by CloseCallbackImpl and RegisterCallbackImpl, which act on the helper's
     * per-id maps and on this request through these two fields.
     */
    public final VivoNativeAdHelper helper;
    public final AdParam adParam;

    public NativeLoadListener(VivoNativeAdHelper helper, AdParam adParam) {

        this.helper = helper;
        this.adParam = adParam;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // Runs before the list is checked, so the request counts as loaded even when the list is
        // empty and an error follows.
        adParam.markLoaded();

        if (list != null && list.size() > 0) {

            // Only the first response is used; any further responses in the list are ignored.
            NativeResponse nativeResponse = list.get(0);
            final NativeAd bean = new NativeAd(AdController.getInstance().getApplication(), adParam);
            String adMarkUrl = nativeResponse.getAdMarkUrl();
            // The logo loads asynchronously, so the bean can be reported ready before the bitmap
            // is attached; a failed load only writes a log line and leaves the logo unset.
            if (!TextUtils.isEmpty(adMarkUrl)) {
                ImageLoader.getShared().loadImageDefault(AdController.getInstance().getApplication(), adMarkUrl, new ImageLoader.ImageCallback() {
                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            bean.setLogoBitmap(bitmap);
                        }

                        @Override
                        public void onError(String url, String error) {
                            Log.e(EncodedStringDecoder.decode(new byte[]{}, 232), EncodedStringDecoder.decode(new byte[]{}, 121));
                        }
                    });
            }
            String iconUrl = nativeResponse.getIconUrl();
            if (iconUrl != null) {
                bean.setIconUrl(iconUrl);
            }
            bean.setData(nativeResponse);
            bean.setTitle(nativeResponse.getTitle());
            bean.setDesc(nativeResponse.getDesc());
            // The button text is chosen by app status: 1, 0 and every other value each map to
            // their own string.
            switch (nativeResponse.getAPPStatus()) {
                case 1:
                    bean.setButtonText(StringDecoder.decode(new byte[]{}, 227));
                    break;
                case 0:
                    bean.setButtonText(StringDecoder.decode(new byte[]{}, 42));
                    break;
                default:
                    bean.setButtonText(StringDecoder.decode(new byte[]{}, 121));
                    break;
            }

            // Installed before onNativeAdReady, so a dismiss that happens after display already
            // reaches CloseCallbackImpl.
            adParam.setCloseCallback(new CloseCallbackImpl(this));

            // Registration is deferred: the bean calls this callback when the caller renders it,
            // and the callback forwards the rendered view to helper.registerView.
            bean.setRegisterViewListener(new RegisterCallbackImpl(this,bean));

            // Material mode 1 needs images, mode 4 takes the video path, and any other mode falls
            // through to the default branch.
            switch (nativeResponse.getMaterialMode()) {
                case 1:
                    // With no image URLs, the failure is reported and the method returns before
                    // helper.nativeAds.put, so nothing is cached for this id.
                    if (nativeResponse.getImgUrl() == null || nativeResponse.getImgUrl().size() <= 0) {
                        adParam.reportFailure(StringDecoder.decode(new byte[]{}, 157), EncodedStringDecoder.decode(new byte[]{}, 189));
                        return;
                    }
                    // The image count picks the render type: for example, three URLs select the
                    // multi-image type and exactly one URL selects the single-image type.
                    if (nativeResponse.getImgUrl().size() > 1) {
                        bean.setRenderType(EncodedStringDecoder.decode(new byte[]{}, 60));
                    } else if (nativeResponse.getImgUrl().size() == 1) {
                        bean.setRenderType(StringDecoder.decode(new byte[]{}, 195));
                    }
                    bean.addImages(nativeResponse.getImgUrl());
                    Logger.logInfo(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 159) + adParam.getId());
                    adParam.onNativeAdReady(bean);
                    break;
                case 4:
                    // Images are optional for video and are added only when the first URL is
                    // non-null.
                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                        bean.addImages(nativeResponse.getImgUrl());
                    }
                    bean.setRenderType(StringDecoder.decode(new byte[]{}, 49));

                    // Built with the application context; registerView later takes this view from
                    // the bean through getMediaView for the video registration path.
                    NativeVideoView videoView = new NativeVideoView(SdkManager.sharedInstance().getApplication());
                    bean.setMediaView(videoView);

                    // Each player event is forwarded to the bean's media listener only if one is
                    // set at that moment; events that arrive before a listener is attached are
                    // only logged.
                    videoView.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoPlay() {
                            Logger.logInfo(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 60));

                            if (bean.getMediaListener() != null) {
                                bean.getMediaListener().onVideoAdContinuePlay(); // 继续播放
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            Logger.logInfo(StringDecoder.decode(new byte[]{}, 229), EncodedStringDecoder.decode(new byte[]{}, 213));

                            if (bean.getMediaListener() != null) {
                                bean.getMediaListener().onVideoAdPaused(); // 暂停播放
                            }
                        }

                        @Override
                        public void onVideoStart() {
                            Logger.logInfo(StringDecoder.decode(new byte[]{}, 28), EncodedStringDecoder.decode(new byte[]{}, 45));
                            // A start event reports load and then start-play to the listener, in
                            // that order.
                            if (bean.getMediaListener() != null) {
                                bean.getMediaListener().onVideoLoad();
                                bean.getMediaListener().onVideoAdStartPlay(); // 开始播放
                            }
                        }

                        @Override
                        public void onVideoError(VivoAdError vivoAdError) {
                            Logger.logDebug(EncodedStringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 48) + vivoAdError.getCode() + StringDecoder.decode(new byte[]{}, 8) + vivoAdError.getMsg());
                            if (bean.getMediaListener() != null) {
                                bean.getMediaListener().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg()); // 播放失败
                            }
                        }

                        @Override
                        public void onVideoCompletion() {
                            Logger.logDebug(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 226));
                            if (bean.getMediaListener() != null) {
                                bean.getMediaListener().onVideoAdComplete();  // 播放完成
                            }
                        }

                        @Override
                        public void onVideoCached() {
                            Logger.logDebug(StringDecoder.decode(new byte[]{}, 33), EncodedStringDecoder.decode(new byte[]{}, 156));
                        }
                    });

                    Logger.logInfo(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 54) + adParam.getId());
                    adParam.onNativeAdReady(bean);
                    break;
                default:
                    // When the ad type matches, this sets an initial render type; the image checks
                    // below overwrite it whenever images are present.
                    if (TextUtils.equals(adParam.getAdType(), EncodedStringDecoder.decode(new byte[]{}, 230))) {
                        bean.setRenderType(EncodedStringDecoder.decode(new byte[]{}, 248));
                    }
                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                        if (nativeResponse.getImgUrl().size() > 1) {
                            bean.setRenderType(EncodedStringDecoder.decode(new byte[]{}, 155));
                        } else if (nativeResponse.getImgUrl().size() == 1) {
                            bean.setRenderType(EncodedStringDecoder.decode(new byte[]{}, 200));
                        }
                        bean.addImages(nativeResponse.getImgUrl());
                    } else if (!TextUtils.equals(adParam.getAdType(), EncodedStringDecoder.decode(new byte[]{}, 15))) {
                        Logger.logInfo(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 83));
                        adParam.reportLoadError(EncodedStringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 222), "", "");
                        return;
                    }
                    Logger.logInfo(StringDecoder.decode(new byte[]{}, 230), EncodedStringDecoder.decode(new byte[]{}, 179) + adParam.getId());
                    adParam.onNativeAdReady(bean);
                    break;
            }
            // Reached only on paths that reported the bean ready; each early return skips it. The
            // entry is removed again by CloseCallbackImpl or by clearTimeOutAd.
            helper.nativeAds.put(adParam.getId(), bean);
        } else {
            // A null or empty list is reported as a load error with an empty code and message.
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 104), EncodedStringDecoder.decode(new byte[]{}, 115));
            adParam.reportLoadError(EncodedStringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 111), "", "");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Logger.logWithStackTrace(EncodedStringDecoder.decode(new byte[]{}, 90), EncodedStringDecoder.decode(new byte[]{}, 111) + adError.getErrorCode() + EncodedStringDecoder.decode(new byte[]{}, 174) + adError.getErrorMsg());
        // The SDK's numeric error code is turned into a string by concatenation with an empty
        // string.
        adParam.reportLoadError(EncodedStringDecoder.decode(new byte[]{}, 193) , "", adError.getErrorCode() + "", adError.getErrorMsg());
    }

    @Override
    public void onAdShow(NativeResponse data) {
        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 208));

        adParam.onAdShown();
    }

    @Override
    public void onClick(NativeResponse data) {
        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 155), EncodedStringDecoder.decode(new byte[]{}, 22));

        adParam.onAdClicked();
    }

    @Override
    public void onAdClose() {
        // Only stops the helper's video; unlike CloseCallbackImpl.onDismiss, it leaves the cached
        // bean and view entries in place.
        helper.closeMsg(adParam);
    }
}
