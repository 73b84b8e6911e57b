/*
 * An abstract overlay view that turns one native ad's data into a displayable view and hands it to
 * a host. The constructor starts loading at once when isValid() passes. A detached media view is
 * added directly; otherwise a held bitmap, or an image fetched from pickImageUrl, goes to
 * onBitmapLoaded. A successful load sets isLoaded, and bindAdView then registers the ad for
 * interaction. renderAd then prepares mAdParam and attaches this view to the given host or the
 * shared AdController. The inherited fields mAdInfo, mAdParam, mAdInfoBuilder, mChildViews and
 * isLoaded are shared by every method here.
 */
package ad.view.overlay;

import ad.adapter.base.AdController;
import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;
import ad.nativead.NativeAdData;
import ad.nativead.NativeAdView;
import app.imageloader.ImageLoader;
import app.display.DensityUtil2;
import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.zf.myds.vivo.R;

import java.util.List;

public abstract class BaseAdView extends BaseAdOverlayView {

    public BaseAdView(@NonNull Context context, NativeAdData adConfig) {
        this(context, null, adConfig);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdData adConfig) {
        this(context, attrs, 0, adConfig);
    }

    /**
     * Loading runs inside the super chain of any subclass, so a subclass's own field initialisers
     * have not run yet when loadAdInfo and onBitmapLoaded execute. The null host passed here makes
     * a later async render fall back to AdController.
     */
    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdData adConfig) {
        super(context, attrs, defStyleAttr, adConfig);
        if (isValid()) {
            loadAdInfo(null);
        }
    }

    /**
     * 渲染当前广告
     *
     * @param adHost 宿主View
     */
    @Override
    public void renderAd(AdHost adHost, String adType) {
        // The parameters are prepared and loaded before the id is read. An id of -1 sends an error
        // report under the session id instead of a refresh.
        if (mAdParam != null) {
            mAdParam.prepare();
            mAdParam.load();
            if (mAdParam.getId() != (-1)) {
                // refresh() runs only when none of the five configured values equals its expected
                // string, ignoring case. A single match skips the refresh.
                if (!EncodedStringDecoder.decode(new byte[]{}, 164).equalsIgnoreCase(mAdParam.getString(StringDecoder.decode(new byte[]{}, 27)))
                        && !StringDecoder.decode(new byte[]{}, 84).equalsIgnoreCase(mAdParam.getString(EncodedStringDecoder.decode(new byte[]{}, 149))) && !StringDecoder.decode(new byte[]{}, 193).equalsIgnoreCase(mAdParam.getString(EncodedStringDecoder.decode(new byte[]{}, 15)))
                        && !StringDecoder.decode(new byte[]{}, 8).equalsIgnoreCase(mAdParam.getString(StringDecoder.decode(new byte[]{}, 238))) && !StringDecoder.decode(new byte[]{}, 209).equalsIgnoreCase(mAdParam.getString(EncodedStringDecoder.decode(new byte[]{}, 2)))) {
                    mAdParam.refresh();
                }
            } else {
                AdParam.reportEvent(mAdParam.getString(EncodedStringDecoder.decode(new byte[]{}, 185)), AdParam.EventType.TYPE_ERROR, mAdParam.getSessionId());
            }
        }
        // Attaching happens even when mAdParam is null. Exceptions from the host or controller are
        // logged and not rethrown.
        try {
            if (adHost != null) {
                adHost.addADView(this, adType);
            } else {
                AdController.getInstance().showAdInView(this, adType);
            }
        } catch (Exception e) {
            Logger.logDebugWithThrowable(EncodedStringDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 84), e);
        }
    }

    /**
     * 从广告信息中选取一张图片地址。
     *
     * @return 图片地址
     */
    public String pickImageUrl() {
        // Returns the first entry that is neither null nor empty; for example, ["", null, "b"]
        // gives "b". A null or all-empty list falls back to the icon URL, which may itself be
        // empty. The result is null only when mAdInfo is null.
        String imageUrl;
        if (mAdInfo != null) {
            List<String> imageList = mAdInfo.getImageList();
            if (null != imageList && imageList.size() > 0) {
                for (String image : imageList) {
                    if (!TextUtils.isEmpty(image)) {
                        imageUrl = image;
                        return imageUrl;
                    }
                }
            }
            imageUrl = mAdInfo.getIconUrl();
            return imageUrl;
        }
        return null;
    }

    /**
     * 创建一个ImageView
     *
     * @param context Context
     * @param image   本地的Bitmap
     * @return 创建好的ImageView
     */
    public ImageView createImageView(Context context, Bitmap image) {
        // CENTER_CROP fills the bounds without distortion. The tag lets callers find this view
        // later.
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setTag(EncodedStringDecoder.decode(new byte[]{}, 67));
        // Without a bitmap, the view shows a solid configured colour instead of staying
        // transparent.
        if (image != null) {
            view.setImageBitmap(image);
        } else {
            view.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 65)));
        }
        return view;
    }

    public int readIntervalMs(AdParam adParam) {
        int intervalMs = adParam.getInt(EncodedStringDecoder.decode(new byte[]{}, 233));
        // Only negative values are replaced. For example, -1 becomes 1000 ms, while 0 stays 0.
        return intervalMs < 0 ? 1000 : intervalMs;
    }

    @Override
    public void loadAdInfo(AdHost adHost) {
        // mAdInfo must be non-null here, because it is dereferenced without a check.
        View mediaView = mAdInfo.getMediaView();

        if (mediaView != null) {
            // A view can have only one parent, so it is detached first; otherwise addAdView would
            // throw.
            if (null != mediaView.getParent())
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            // This synchronous branch neither binds nor renders, so showAd must follow for the ad
            // to appear.
            isLoaded = true;

            addAdView(mediaView);
        } else {
            String imageUrl = pickImageUrl();
            // A bitmap already held, for example from an earlier successful download, is reused
            // without a network fetch. As with the media view, rendering waits for showAd.
            if (null != mAdInfo.getBigBitmap()) {
                isLoaded = true;

                onBitmapLoaded(mAdInfo.getBigBitmap());
            } else {
                // With nothing to show, an event is reported and the method returns. isLoaded
                // stays false, so showAd does nothing.
                if (TextUtils.isEmpty(imageUrl)) {
                    if (mAdParam.getId() != -1) {
                        mAdParam.sendEvent(StringDecoder.decode(new byte[]{}, 38), EncodedStringDecoder.decode(new byte[]{}, 203), "", "");
                    } else {
                        AdParam.reportEvent(mAdParam.getString(StringDecoder.decode(new byte[]{}, 156)), AdParam.EventType.TYPE_INFO, mAdParam.getSessionId());
                    }
                    return;
                }

                // The fetch is asynchronous, and the callbacks may run after this view's state has
                // changed.
                loadImage(imageUrl, new ImageLoader.ImageCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap result) {
                        // mAdParam may have become null by the time the loader answers, so the
                        // result is dropped.
                        if (mAdParam == null) {
                            Logger.logDebug(EncodedStringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 151));
                            return;
                        }

                        // Null and recycled bitmaps are reported as separate events. Neither sets
                        // isLoaded.
                        if (null == result) {
                            mAdParam.sendEvent(StringDecoder.decode(new byte[]{}, 186),
                                    EncodedStringDecoder.decode(new byte[]{}, 177),
                                    "", "");
                        } else if (result.isRecycled()) {
                            mAdParam.sendEvent(EncodedStringDecoder.decode(new byte[]{}, 230),
                                    StringDecoder.decode(new byte[]{}, 210),
                                    "", "");
                        } else {
                            // Storing the bitmap lets a later loadAdInfo take the cached-bitmap
                            // branch.
                            mAdInfo.setBigBitmap(result);
                            isLoaded = true;

                            onBitmapLoaded(result);

                            if (null != mAdInfoBuilder) {
                                // Unlike the synchronous branches, success here binds and renders
                                // at once. It uses the host given to loadAdInfo, which is null
                                // when called from the constructor.
                                bindAdView(mAdInfoBuilder.build());
                            }

                            renderAd(adHost, getAdType());
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (mAdParam == null) {
                            Logger.logDebug(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 173));
                            return;
                        }

                        // A loader failure is forwarded with the loader's own error text when the
                        // id is known; otherwise an info report is sent.
                        if (mAdParam.getId() != -1) {
                            mAdParam.sendEvent(EncodedStringDecoder.decode(new byte[]{}, 233), error, "", "");
                        } else {
                            AdParam.reportEvent(mAdParam.getString(EncodedStringDecoder.decode(new byte[]{}, 46)), AdParam.EventType.TYPE_INFO, mAdParam.getSessionId());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showAd(AdHost adHost) {
        // Nothing happens until one of the load branches has set isLoaded.
        if (isLoaded) {
            // Binding comes before rendering, so click registration exists before the view is
            // attached.
            if (null != mAdInfoBuilder) {
                bindAdView(mAdInfoBuilder.build());
            }

            renderAd(adHost, getAdType());
        }
    }

    public void addSourceAndLogo(LinearLayout layoutMediaView) {
        try {
            if (mAdParam != null) {
                // Placements whose lowercased name contains the configured substring get no source
                // or logo badge.
                if (mAdParam.getPlacement().toLowerCase().contains(EncodedStringDecoder.decode(new byte[]{}, 168))) {
                    return;
                }
            }

            NativeAdData adEntity = mAdInfo;
            if (adEntity == null) return;
            // The source label is added only when the source text is non-empty.
            if (!TextUtils.isEmpty(adEntity.getAdSource())) {
                TextView tvSource = new TextView(getContext());
                tvSource.setId(R.id.tv_source);
                tvSource.setBackgroundColor(Color.parseColor(EncodedStringDecoder.decode(new byte[]{}, 93)));
                tvSource.setText(mAdInfo.getAdSource());
                tvSource.setPadding(DensityUtil2.dipToPx(getContext(), 5.0F), 0, DensityUtil2.dipToPx(getContext(), 5.0F), 0);
                tvSource.setGravity(Gravity.CENTER);
                tvSource.setTextColor(Color.WHITE);
                tvSource.setTextSize(10.0F);
                tvSource.setText(mAdInfo.getAdSource());
                layoutMediaView.addView(tvSource, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            String adChoiceString = Utils.getAdChoiceString();
            // Default logo box is 15dp high and 30dp wide.
            int logoHeight = DensityUtil2.dipToPx(getContext(), 15.0F);
            int logoWidth = DensityUtil2.dipToPx(getContext(), 30.0F);
            // For example, a 60x20 px logo at 30 px height gives 60*30/20 = 90 px wide. Integer
            // division truncates any fraction.
            if (mAdInfo.getAdLogo() != null) {
                // keep the logo's aspect ratio at the fixed height
                logoWidth = mAdInfo.getAdLogo().getWidth() * logoHeight / mAdInfo.getAdLogo().getHeight();
            }
            // A logo bitmap is shown at the computed size; without one, a text badge takes its
            // place under the same id.
            if (mAdInfo.getAdLogo() != null) {
                ImageView adChooseImageView = new ImageView(getContext());
                adChooseImageView.setId(R.id.qie);
                adChooseImageView.setImageBitmap(mAdInfo.getAdLogo());
                layoutMediaView.addView(adChooseImageView, new LinearLayout.LayoutParams(logoWidth, logoHeight));
            } else {
                String defaultText = StringDecoder.decode(new byte[]{}, 229);
                // The badge text depends on whether the ad-choice string contains the configured
                // marker.
                String logoText = adChoiceString.contains(EncodedStringDecoder.decode(new byte[]{}, 86)) ? defaultText : EncodedStringDecoder.decode(new byte[]{}, 65);
                TextView tvAdLogo = new TextView(getContext());
                tvAdLogo.setBackgroundColor(Color.parseColor(EncodedStringDecoder.decode(new byte[]{}, 206)));
                tvAdLogo.setText(logoText);
                tvAdLogo.setPadding(DensityUtil2.dipToPx(getContext(), 5.0F), 0, DensityUtil2.dipToPx(getContext(), 5.0F), 0);
                tvAdLogo.setGravity(Gravity.CENTER);
                tvAdLogo.setTextColor(Color.WHITE);
                tvAdLogo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                tvAdLogo.setSingleLine(true);
                tvAdLogo.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil2.dipToPx(getContext(), 30.0F), logoHeight));
                tvAdLogo.setId(R.id.qie);
                layoutMediaView.addView(tvAdLogo, new LinearLayout.LayoutParams(logoWidth, logoHeight));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebugWithThrowable(StringDecoder.decode(new byte[]{}, 136), EncodedStringDecoder.decode(new byte[]{}, 92), e);
        }
    }

    /**
     * call this function to load a valid url
     *
     * @param loadUrl  valid url string
     * @param callback callback to notify url calling
     */
    public void loadImage(String loadUrl, ImageLoader.ImageCallback callback) {
        // Fetching goes through the shared loader with this view's context, and the loader calls
        // back with success or error.
        ImageLoader.getShared().loadImage(getContext(), loadUrl, callback);
    }

    @Override
    public void bindAdView(NativeAdView adInfo) {
        try {
            // Each registration attempt has its own try block, so a failure in the first one does
            // not stop the second. A failure here includes a ClassCastException when the layout
            // params are not FrameLayout params.
            mAdInfo.registerView(adInfo, mChildViews, (FrameLayout.LayoutParams) adInfo.getAdView().getLayoutParams());
        } catch (Exception e) {
            Logger.logDebugWithThrowable(StringDecoder.decode(new byte[]{}, 240), EncodedStringDecoder.decode(new byte[]{}, 53), e);
        }

        try {
            // The second attempt casts the ad view to ViewGroup and passes its layout params
            // unchanged.
            mAdInfo.registerView((ViewGroup) adInfo.getAdView(), mChildViews, adInfo.getAdView().getLayoutParams());
        } catch (Exception e) {
            Logger.logDebugWithThrowable(StringDecoder.decode(new byte[]{}, 74), EncodedStringDecoder.decode(new byte[]{}, 91), e);
        }
    }

    public void bindDownloadButton(final TextView button) {
        // This replaces whatever download listener mAdInfo held. Every callback tolerates a null
        // button.
        mAdInfo.setDownloadListener(new NativeAdData.DownloadListener() {
            @Override
            public void downloadFailed(int errorCode, String message) {
                // On failure, the original call-to-action text is restored when one exists;
                // otherwise the last progress text stays.
                if (button != null && !TextUtils.isEmpty(mAdInfo.getButtonText())) {
                    button.setText(mAdInfo.getButtonText());
                }
            }

            @Override
            public void downloadActive(int percentage) {
                if (button != null) {
                    // For example, a percentage of 42 is placed between the two configured text
                    // fragments.
                    button.setText(StringDecoder.decode(new byte[]{}, 115) + percentage + EncodedStringDecoder.decode(new byte[]{}, 188));
                }
            }

            @Override
            public void downloadFinished() {
                if (button != null) {
                    button.setText(StringDecoder.decode(new byte[]{}, 63));
                }
            }

            @Override
            public void appInstalled() {
                if (button != null) {
                    button.setText(StringDecoder.decode(new byte[]{}, 160));
                }
            }
        });
    }
}
