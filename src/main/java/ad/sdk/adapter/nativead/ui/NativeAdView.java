/*
 * Builds, sizes and places an overlay view for a native ad and reports the geometry it chose back
 * to the ad session. initView picks a layout resource from the session's layout type, inflates it,
 * binds the title, description, button, icon, app-info links and click views, and keeps the close
 * button hidden. addAdView and onBitmapLoaded put the ad content or image into contentContainer on
 * top of a background. isValid reads size and position from session config, clamps and squares the
 * ad, adjusts text and button sizes per layout type, and applies margins. renderAd later shows the
 * close button. isValid, addAdView and renderAd rely on views and layoutType that initView sets,
 * so initView must run first.
 */
package ad.sdk.adapter.nativead.ui;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;
import ad.adapter.base.AdHost;
import ad.adapter.base.AdController;
import ad.adapter.base.AdParam;
import ad.nativead.NativeAd;
import ad.nativead.NativeAdData;
import ad.nativead.NativeAdView.Builder;
import ad.config.WeightedPicker;
import ad.view.overlay.BaseAdView;
import app.imageloader.ImageLoader;
import app.util.Logger;
import app.util.DisplaySize;
import ad.adapter.app.util.view.AdViewRemover;
import app.display.DensityUtil2;
import app.report2.SdkManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.widget.AdContainer;
import com.bumptech.glide.Glide;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.zf.myds.vivo.R;

/**
 * sessionListener, context, clickViews, adBuilder, valid, backgroundBitmap, loadImage and
 * bindDownloadButton are not declared here, so they come from BaseAdView; context is the object
 * whose ad getters (getTitle, getIconUrl, getBigBitmap) are called below.
 */
public class NativeAdView extends BaseAdView {

    /**
     * Set by resolveLayoutId from layoutType and inflated by initView.
     */
    public int layoutResId;
    /**
     * Always 0 to 7 after resolveLayoutId, because unknown values are reset to 0; isValid picks
     * its sizing branch from it.
     */
    public int layoutType;
    /**
     * Display size in pixels from initView; used for the full-screen layout and to center the ad
     * after the bottom clamp in isValid.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Rewritten by each isValid call: width comes from config, height is set equal to width, and
     * layout types 1 and 3 then change it; both are published into session info.
     */
    public int adWidth;
    public int adHeight;
    /**
     * Read from config in isValid and applied as FrameLayout margins in pixels.
     */
    public int marginTop;
    public int marginLeft;
    /**
     * Holds the RGB_565 copy from onBitmapLoaded or the downloaded background image, and is
     * recycled in dismiss.
     */
    public Bitmap cachedBitmap;

    // Views
    public ViewGroup rootView;
    /**
     * Made INVISIBLE in initView; renderAd shows it, shows it after a delay, or sets it GONE.
     */
    public ImageView closeButton;
    public TextView versionView;
    public TextView appNameView;
    public TextView companyView;
    public TextView descView;
    public TextView titleView;
    public TextView ctaView;
    public ImageView iconView;
    public TextView permissionView;
    public TextView privacyView;
    public TextView introduceView;
    /**
     * Receives the background image, the mask and the ad content, in that child order.
     */
    public AdContainer contentContainer;
    /**
     * Passed to addSourceAndLogo after content is added.
     */
    public LinearLayout footerLayout;

    public NativeAdView(@NonNull Context context, @NonNull NativeAd nativeAd) {
        super(context, nativeAd);
    }

    /**
     * Static accessors like this one let the anonymous callbacks below reach private state through
     * NativeAdView.this; each setter returns the value it stored.
     */
    public static Bitmap setCachedBitmap(NativeAdView view, Bitmap bitmap) {
        view.cachedBitmap = bitmap;
        return bitmap;
    }

    /**
     * Returns sessionListener; getLayoutSession, getCloseButton, getSessionOf, getHost,
     * getPresenter and getManager return the same field, and the callbacks use them to check it is
     * non-null or to read the position.
     */
    public static AdParam getController(NativeAdView view) {
        return view.sessionListener;
    }

    public static ImageView getIconView(NativeAdView view) {
        return view.iconView;
    }

    public static AdParam getLayoutSession(NativeAdView view) {
        return view.sessionListener;
    }

    /**
     * Returns closeButton; the delayed task in renderAd uses it to reveal the button.
     */
    public static ImageView getAdContainerOf(NativeAdView view) {
        return view.closeButton;
    }

    /**
     * backgroundBitmap holds the icon bitmap stored by the icon load callback in initView.
     */
    public static Bitmap getBackgroundBitmap(NativeAdView view) {
        return view.backgroundBitmap;
    }

    public static AdParam getCloseButton(NativeAdView view) {
        return view.sessionListener;
    }

    public static Bitmap setBackgroundBitmap(NativeAdView view, Bitmap bitmap) {
        view.backgroundBitmap = bitmap;
        return bitmap;
    }

    public static AdParam getSessionOf(NativeAdView view) {
        return view.sessionListener;
    }

    public static AdParam getHost(NativeAdView view) {
        return view.sessionListener;
    }

    public static AdParam getPresenter(NativeAdView view) {
        return view.sessionListener;
    }

    public static AdParam getManager(NativeAdView view) {
        return view.sessionListener;
    }

    public static Bitmap getCachedBitmap(NativeAdView view) {
        return view.cachedBitmap;
    }

    // === Lifecycle ===

    @Override
    public void renderAd(AdHost host, String adType) {
        // Base rendering runs before the close-button decision, so any failure below leaves the
        // button as initView left it, INVISIBLE.
        super.renderAd(host, adType);
        try {
            ArrayMap<String, String> sessionInfo = sessionListener.getSessionInfo();
            // hideClose is true only when the session info map is non-empty and its value under a
            // decoded key equals a decoded string; TextUtils.equals treats two nulls as equal and
            // one null as unequal.
            boolean hideClose = sessionInfo != null
                    && sessionInfo.size() > 0
                    && TextUtils.equals(sessionInfo.get(EncodedStringDecoder.decodeString(new byte[]{}, 174)),StringDecoder.decode(new byte[]{},187));
            Logger.logDebug(StringDecoder.decode(new byte[]{},211), EncodedStringDecoder.decodeString(new byte[]{},71) + hideClose);

            if (!hideClose) {
                // Delay in milliseconds before the close button may appear.
                int closeDelayMs = readIntervalMs(sessionListener);
                if (closeDelayMs > 0) {
                    // new Handler() binds to the calling thread's Looper, so renderAd must run on
                    // a thread with a Looper, usually the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the delay even if the view was dismissed meanwhile; it
                            // only changes visibility.
                            getAdContainerOf(NativeAdView.this).setVisibility(VISIBLE);
                        }
                    }, closeDelayMs);
                } else {
                    // A delay of zero or less shows the button at once.
                    closeButton.setVisibility(VISIBLE);
                }
            } else {
                // GONE also frees the button's layout space, unlike the INVISIBLE state set in
                // initView.
                closeButton.setVisibility(GONE);
            }
        } catch (Throwable e) {
            // Any Throwable, including errors from the session map or handler, is printed and
            // swallowed, so rendering never throws from here.
            e.printStackTrace();
        }
    }

    @Override
    public void addAdView(View view) {
        // Content fills the width and takes its own height, centered in the container.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER;

        // A null big bitmap makes applyBackground fall back to an image URL or a solid color.
        Bitmap bigBitmap = context.getBigBitmap();
        // The background goes in first so the ad view, added next, draws above it in child order.
        applyBackground(contentContainer, bigBitmap);
        contentContainer.addView(view, contentParams);

        addSourceAndLogo(footerLayout);
    }

    @Override
    public void dismiss() {
        // Logs before the base dismiss so the session id is still readable.
        Logger.logWarn(EncodedStringDecoder.decodeString(new byte[]{},11),EncodedStringDecoder.decodeString(new byte[]{},215) + sessionListener.getSessionId());
        super.dismiss();

        // Recycling happens after super.dismiss; the isRecycled check avoids a second recycle, and
        // clearing the field makes a later dismiss skip it.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A new ImageView shows the loaded bitmap scaled to fit without cropping.
        ImageView nativeAdImageView = new ImageView(getContext());
        nativeAdImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        nativeAdImageView.setImageBitmap(bitmap);
        nativeAdImageView.setId(R.id.zwv);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // A bitmap smaller than 150 px in either dimension keeps its own pixel size instead of
        // filling the container: 120x400 gets 120x400 params, while 300x300 stays MATCH_PARENT.
        if (bitmapWidth < 150 || bitmapHeight < 150) {
            params.width = bitmapWidth;
            params.height = bitmapHeight;
        }
        Logger.logInfo(StringDecoder.decode(new byte[]{},58), EncodedStringDecoder.decodeString(new byte[]{},127) + layoutType + StringDecoder.decode(new byte[]{},89)  + contentContainer.describe());
        // The background uses a mutable RGB_565 copy, which drops alpha and uses 2 bytes per
        // pixel, so the original stays with the foreground ImageView; Bitmap.copy can return null,
        // in which case applyBackground takes its URL or color path.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        applyBackground(contentContainer, cachedBitmap);
        // Added after the background so the ad image draws on top.
        contentContainer.addView(nativeAdImageView, params);
        addSourceAndLogo(footerLayout);
    }

    /**
     * Computes size and margins and sets this view's layout params; it returns false when
     * marginTop is below the screen or when any step throws, for example a missing or non-numeric
     * config value in Integer.parseInt or a non-Integer in the picked pair.
     */
    @Override
    public boolean isValid() {
        try {
            Logger.logInfo(StringDecoder.decode(new byte[]{},175), EncodedStringDecoder.decodeString(new byte[]{},250) + sessionListener.getSessionId());

            // Screen size of the current activity, used for clamping, percentage margins and
            // square fallbacks.
            DisplaySize deviceSize = DeviceUtil.getScreenSize(AdController.getInstance().getCurrentActivity());
            int deviceWidth = deviceSize.getWidth();
            int deviceHeight = deviceSize.getHeight();
            int configuredWidth = Integer.parseInt(sessionListener.getConfig(StringDecoder.decode(new byte[]{},132)));
            int configuredHeight = Integer.parseInt(sessionListener.getConfig(EncodedStringDecoder.decodeString(new byte[]{},74)));

            boolean isPortrait = false;
            // If either configured dimension is zero, the orientation decides the size: portrait
            // takes the full width and WRAP_CONTENT (-2) height, landscape the reverse; isPortrait
            // stays false whenever this branch is skipped.
            if (configuredWidth == 0 || configuredHeight == 0) {
                isPortrait = AdViewRemover.isPortrait(SdkManager.sharedInstance().getContext());
                if (isPortrait) {
                    configuredWidth = deviceWidth;
                    configuredHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    configuredHeight = deviceHeight;
                    configuredWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }

            // WeightedPicker returns a pair whose first value is used as yPercent and second as
            // xPercent; -1 in either marks it unset for the layout listener below.
            Pair positionPair = WeightedPicker.pick(sessionListener.getConfig(StringDecoder.decode(new byte[]{},33)));
            int yPercent = (Integer) positionPair.first;
            int xPercent = (Integer) positionPair.second;

            // Pixels per percent of the screen, e.g. a 1080 px width gives 10.8 and a 2400 px
            // height gives 24.0.
            float pxPerWidthPercent = deviceWidth / 100.0f;
            float pxPerHeightPercent = deviceHeight / 100.0f;

            // These two values are used only in the layout listener's last fallback branch.
            int paddingTop = Integer.parseInt(sessionListener.getConfig(StringDecoder.decode(new byte[]{},13)));
            int paddingLeft = Integer.parseInt(sessionListener.getConfig(StringDecoder.decode(new byte[]{},73)));

            this.adWidth = Integer.parseInt(sessionListener.getConfig(StringDecoder.decode(new byte[]{},191)));
            this.marginLeft = Integer.parseInt(sessionListener.getConfig(EncodedStringDecoder.decodeString(new byte[]{},203)));
            this.marginTop = Integer.parseInt(sessionListener.getConfig(StringDecoder.decode(new byte[]{},105)));

            // 日志
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{},169), EncodedStringDecoder.decodeString(new byte[]{},143) + sessionListener.getSessionId());
            Logger.logInfo(StringDecoder.decode(new byte[]{},244), EncodedStringDecoder.decodeString(new byte[]{},252) + deviceWidth);
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{},106), StringDecoder.decode(new byte[]{},69) + deviceHeight);
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{},94), EncodedStringDecoder.decodeString(new byte[]{},60) + configuredWidth);
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{},48), StringDecoder.decode(new byte[]{},44) + configuredHeight);
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{},220), EncodedStringDecoder.decodeString(new byte[]{},113) + yPercent);
            Logger.logInfo(StringDecoder.decode(new byte[]{},124), StringDecoder.decode(new byte[]{},186) + xPercent);
            Logger.logInfo(StringDecoder.decode(new byte[]{},219), EncodedStringDecoder.decodeString(new byte[]{},195) + screenWidth);
            Logger.logInfo(StringDecoder.decode(new byte[]{},187), StringDecoder.decode(new byte[]{},26)+ screenHeight);

            // When the ad starts on screen but would run past the bottom, the width is cut to the
            // remaining height and centered horizontally, because the ad is made square below:
            // height 2400, marginTop 1800, adWidth 900 gives adWidth 600, and a 1080 px
            // screenWidth gives marginLeft (1080-600)/2 = 240.
            if (this.marginTop <= deviceHeight && this.marginTop + this.adWidth > deviceHeight) {
                this.adWidth = deviceHeight - this.marginTop;
                this.marginLeft = (screenWidth - this.adWidth) / 2;
            } else if (this.marginTop > deviceHeight) {
                // A top margin below the screen is reported through the session and marks the view
                // invalid; this is the only path here that sets valid to false.
                sessionListener.reportError(StringDecoder.decode(new byte[]{},29), EncodedStringDecoder.decodeString(new byte[]{},17), "", "");
                this.valid = false;
                return false;
            }

            // The ad is square until a layout type below changes its height.
            this.adHeight = this.adWidth;

            Logger.logInfo(StringDecoder.decode(new byte[]{},136), StringDecoder.decode(new byte[]{},145) + marginTop);
            Logger.logInfo(StringDecoder.decode(new byte[]{},160), StringDecoder.decode(new byte[]{},157) + marginLeft);
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{},155), EncodedStringDecoder.decodeString(new byte[]{},237) + adWidth);
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{},60), EncodedStringDecoder.decodeString(new byte[]{},99) + adHeight);

            int absoluteContainerWidth, absoluteContainerHeight;
            FrameLayout.LayoutParams containerParams;

            // Configured non-zero sizes are used directly; otherwise the container becomes a
            // square of the screen width in portrait or the screen height otherwise, and margins
            // are recomputed after layout from the position percentages.
            if (this.adWidth != 0 && this.adHeight != 0) {
                containerParams = new FrameLayout.LayoutParams(adWidth, adHeight);
            } else {
                if (isPortrait) {
                    absoluteContainerWidth = deviceWidth;
                    absoluteContainerHeight = deviceWidth;
                } else {
                    absoluteContainerWidth = deviceHeight;
                    absoluteContainerHeight = deviceHeight;
                }
                containerParams = new FrameLayout.LayoutParams(absoluteContainerWidth, absoluteContainerHeight);

                // 尺寸未配置时，在布局完成后按百分比位置重新计算边距
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // The listener is never removed, so it runs on every global layout; these
                    // start at 0 so the first pass with a non-zero size computes margins, and
                    // later passes recompute only when this view's size changes.
                    public int lastHeight = 0;
                    public int lastWidth = 0;
                    public int topMargin;
                    public int leftMargin;

                    @Override
                    public void onGlobalLayout() {
                        if (lastHeight == getHeight() && lastWidth == getWidth()) return;

                        // Working copies let each pass start from the original percentages
                        // captured from isValid, so defaults set in one pass do not carry into the
                        // next.
                        int yp = yPercent;
                        int xp = xPercent;

                        lastHeight = getHeight();
                        lastWidth = getWidth();

                        Logger.logDebug(StringDecoder.decode(new byte[]{},83), StringDecoder.decode(new byte[]{},137) + getManager(NativeAdView.this).getPosition() + this);
                        Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{},34), StringDecoder.decode(new byte[]{},7) + deviceWidth);
                        Logger.logDebug(StringDecoder.decode(new byte[]{},204), StringDecoder.decode(new byte[]{},9) + deviceHeight);
                        Logger.logDebug(StringDecoder.decode(new byte[]{},36), EncodedStringDecoder.decodeString(new byte[]{},28) + yp);
                        Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{},125), EncodedStringDecoder.decodeString(new byte[]{},39) + xp);
                        Logger.logDebug(StringDecoder.decode(new byte[]{},152), StringDecoder.decode(new byte[]{},120) + lastWidth);
                        Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{},86), EncodedStringDecoder.decodeString(new byte[]{},13) + lastHeight);

                        // Both percentages unset means the session position string picks a preset:
                        // the first preset centers at 20 percent and the second at 80 percent
                        // along the long axis and 50 along the other, the third centers fully, and
                        // any other position uses the padding values from config.
                        if (xp == -1 && yp == -1) {
                            if (StringDecoder.decode(new byte[]{},222).equals(getSessionOf(NativeAdView.this).getPosition())) {
                                if (deviceHeight > deviceWidth) {
                                    xp = 20; yp = 50;
                                } else {
                                    xp = 50; yp = 20;
                                }
                                // Margins place the view's center at the chosen percentage: height
                                // 2400 gives 24 px per percent, xp 20 gives 480, and a 600 px tall
                                // view gets topMargin 480 - 300 = 180; width 1080 with yp 50 and a
                                // 600 px wide view gives leftMargin 540 - 300 = 240.
                                topMargin = (int) (xp * pxPerHeightPercent) - lastHeight / 2;
                                leftMargin = (int) (yp * pxPerWidthPercent) - lastWidth / 2;
                            } else if (StringDecoder.decode(new byte[]{},106).equals(getPresenter(NativeAdView.this).getPosition())) {
                                if (deviceHeight > deviceWidth) {
                                    xp = 80; yp = 50;
                                } else {
                                    xp = 50; yp = 80;
                                }
                                topMargin = (int) (xp * pxPerHeightPercent) - lastHeight / 2;
                                leftMargin = (int) (yp * pxPerWidthPercent) - lastWidth / 2;
                            } else if (getLayoutSession(NativeAdView.this).getPosition().equals(StringDecoder.decode(new byte[]{},14))) {
                                // The center preset puts the view's middle at 50 percent of both
                                // axes.
                                topMargin = (int) (50 * pxPerHeightPercent) - lastHeight / 2;
                                leftMargin = (int) (50 * pxPerWidthPercent) - lastWidth / 2;
                                xp = 50;
                                yp = 50;
                            } else {
                                // The padding values from config are used as the margins
                                // unchanged.
                                topMargin = paddingLeft;
                                leftMargin = paddingTop;
                            }
                        } else {
                            // With at least one percentage set, an unset one defaults to 50.
                            if (xp == -1) {
                                xp = 50;
                            }
                            // The vertical percentage counts from the bottom: xp 30 becomes 70, so
                            // on a 2400 px screen the center sits at 1680 px from the top.
                            xp = 100 - xp;
                            topMargin = (int) (xp * pxPerHeightPercent) - lastHeight / 2;
                            if (yp == -1) {
                                yp = 50;
                            }
                            // Margins go negative when the view is larger than twice the distance
                            // from its center point to the edge.
                            leftMargin = (int) (yp * pxPerWidthPercent) - lastWidth / 2;
                        }

                        // Margins apply only when the parent gave FrameLayout params;
                        // setLayoutParams is called either way and requests another layout, which
                        // the size guard above stops from looping while the size stays the same.
                        ViewGroup.LayoutParams lp = getLayoutParams();
                        if (lp instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) lp).topMargin = topMargin;
                            ((FrameLayout.LayoutParams) lp).leftMargin = leftMargin;
                        }

                        Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{},92), EncodedStringDecoder.decodeString(new byte[]{},140) + yp);
                        Logger.logDebug(StringDecoder.decode(new byte[]{},113), StringDecoder.decode(new byte[]{},131) + xp);
                        Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{},179), StringDecoder.decode(new byte[]{},56) + leftMargin);
                        Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{},59), EncodedStringDecoder.decodeString(new byte[]{},47) + topMargin);
                        Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{},193), StringDecoder.decode(new byte[]{},212) + lp.width);
                        Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{},92), StringDecoder.decode(new byte[]{},195) + lp.height);
                        Logger.logDebug(StringDecoder.decode(new byte[]{},205), EncodedStringDecoder.decodeString(new byte[]{},80) + lastWidth);
                        Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{},224), EncodedStringDecoder.decodeString(new byte[]{},146) + lastHeight);

                        setLayoutParams(lp);
                    }
                });
            }

            // Margins are set again after the layout-type branches, so changes made inside them,
            // such as layout 1 zeroing them, still reach containerParams.
            containerParams.topMargin = marginTop;
            containerParams.leftMargin = marginLeft;

            // 单独处理各个马甲展示比例
            if (layoutType > 3 && layoutType < 7) {
                // Layout types 4 to 6 resize only the call-to-action button and scale the text
                // from its height; the container keeps the size computed above.
                int itemWidth, itemHeight;
                float textSize;
                // Starts from the button's size in the inflated layout, which type 5 keeps for the
                // width.
                ViewGroup.LayoutParams ctaParams = ctaView.getLayoutParams();
                itemWidth = ctaParams.width;
                itemHeight = ctaParams.height;

                if (layoutType == 4) {
                    // Type 4 makes the button 3/7 of the ad width and 4/9 as tall as wide: adWidth
                    // 700 gives 300 x 133 with integer division.
                    itemWidth = adWidth * 3 / 7;
                    itemHeight = itemWidth * 4 / 9;
                } else if (layoutType == 5) {
                    // Type 5 sets the button height to one sixth of the ad height, e.g. 700 gives
                    // 116.
                    itemHeight = adHeight / 6;
                } else if (layoutType == 6) {
                    try {
                        // Type 6 also pushes the content down by 1/20 of the ad height (700 gives
                        // 35); a ClassCastException from non-RelativeLayout params is caught here
                        // so button sizing still runs.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
                        lp.topMargin = adHeight / 20;
                        contentContainer.setLayoutParams(lp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    itemWidth = adWidth * 3 / 7;
                    itemHeight = itemWidth * 4 / 9;
                }

                // The button height is only reduced, never enlarged; a WRAP_CONTENT or
                // MATCH_PARENT height is negative and so is never replaced.
                if (ctaParams.height > itemHeight) {
                    ctaParams.height = itemHeight;
                }

                ctaParams.width = itemWidth;
                // Text size comes from 2/5 of the button height converted by DensityUtil2: a 133
                // px height passes 53; a negative sentinel height passes 0 after integer division.
                textSize = DensityUtil2.toTextSize(getContext(), 2 * ctaParams.height / 5);

                // Button text is capped at 18, while the description uses the uncapped size and
                // the title gets 5 more.
                ctaView.setTextSize(textSize > 18.0f ? 18.0f : textSize);
                ctaView.setLayoutParams(ctaParams);
                descView.setTextSize(textSize);

                // The title is looked up by id because some of these layouts may lack it.
                TextView titleTextView = (TextView) rootView.findViewById(R.id.title_text);
                if (titleTextView != null) {
                    titleTextView.setTextSize(textSize + 5.0f);
                }
            } else {
                ImageView imageView;
                // Layout 1 fills the parent with -1 (MATCH_PARENT), takes the screen size as the
                // ad size, drops all margins and fixes the content aspect to 16:9.
                if (layoutType == 1) {
                    // 全屏
                    containerParams.width = -1;
                    containerParams.height = -1;
                    containerParams.topMargin = 0;
                    containerParams.leftMargin = 0;
                    adWidth = screenWidth;
                    adHeight = screenHeight;
                    marginLeft = 0;
                    marginTop = 0;

                    contentContainer.setAspectRatio(16.0f / 9.0f);
                } else if (layoutType == 2) {
                } else if (layoutType == 3) {
                    // Layout 3 makes the container 3/4 as tall as it is wide: 720 wide gives 540.
                    containerParams.height = containerParams.width * 3 / 4;
                    adHeight = containerParams.height;

                    if (this.titleView != null) {
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX; sizes scale from a 720 px
                        // reference width, so adWidth 720 gives a 40 px title and 33 px
                        // description.
                        this.titleView.setTextSize(0, (float) (adWidth * 40 / 720));
                    }
                    if (this.descView != null) {
                        this.descView.setTextSize(0, (float) (adWidth * 33 / 720));
                    }
                    if (this.ctaView != null) {
                        ViewGroup.LayoutParams layoutParams = this.ctaView.getLayoutParams();
                        // The button takes half the ad width and a 110/598 height ratio: adWidth
                        // 720 gives 360 x 132.
                        layoutParams.width = adWidth / 2;
                        layoutParams.height = adWidth * 110 / 598;
                        // Button text is 40 percent of the button height after DensityUtil2
                        // conversion.
                        this.ctaView.setTextSize(4 * DensityUtil2.toTextSize(getContext(), (adWidth * 110.0f / 598.0f)) / 10);
                        this.ctaView.setLayoutParams(layoutParams);
                    }
                    // An animated border drawable is loaded into the border ImageView through
                    // Glide.
                    imageView = (ImageView) rootView.findViewById(R.id.aje);
                    Glide.with(getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_border)).into(imageView);
                } else {
                    // Layouts 0 and 7 land here, including any type that resolveLayoutId reset to
                    // 0.
                    if (this.titleView != null) {
                        this.titleView.setTextSize(0, (float) (adWidth * 30 / 720));
                    }
                    if (this.descView != null) {
                        this.descView.setTextSize(0, (float) (adWidth * 33 / 720));
                    }
                    if (this.iconView != null) {
                        ViewGroup.LayoutParams layoutParams = this.iconView.getLayoutParams();
                        // The icon is a square of 54/720 of the ad width: 720 gives 54 px.
                        layoutParams.height = layoutParams.width = adWidth * 18 * 3 / 720;
                        this.iconView.setLayoutParams(layoutParams);
                    }
                    if (this.ctaView != null) {
                        ViewGroup.LayoutParams layoutParams = this.ctaView.getLayoutParams();
                        layoutParams.width = adWidth / 2;
                        layoutParams.height = adWidth * 110 / 598;
                        this.ctaView.setTextSize(4 * DensityUtil2.toTextSize(getContext(), (adWidth * 110.0f / 598.0f)) / 10);
                        this.ctaView.setLayoutParams(layoutParams);
                    }
                    imageView = (ImageView) rootView.findViewById(R.id.aje);
                    Glide.with(getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_border)).into(imageView);
                }
            }

            // Final margins are written just before the params are applied; when size was not
            // configured, the layout listener may later overwrite them.
            containerParams.topMargin = marginTop;
            containerParams.leftMargin = marginLeft;
            setLayoutParams(containerParams);

            // The computed geometry is published into session info as strings.
            sessionListener.putInfo(StringDecoder.decode(new byte[]{},188), adWidth + "");
            sessionListener.putInfo(StringDecoder.decode(new byte[]{},172), adHeight + "");
            sessionListener.putInfo(EncodedStringDecoder.decodeString(new byte[]{},255), marginLeft + "");
            sessionListener.putInfo(EncodedStringDecoder.decodeString(new byte[]{},224), marginTop + "");

            Logger.logInfo(StringDecoder.decode(new byte[]{},57), EncodedStringDecoder.decodeString(new byte[]{},137) + marginLeft);
            Logger.logInfo(StringDecoder.decode(new byte[]{},225), EncodedStringDecoder.decodeString(new byte[]{},157) + marginTop);
            Logger.logInfo(StringDecoder.decode(new byte[]{},194), StringDecoder.decode(new byte[]{},62) + adWidth);
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{},171), EncodedStringDecoder.decodeString(new byte[]{},105) + adHeight);
            Logger.logInfo(StringDecoder.decode(new byte[]{},178), StringDecoder.decode(new byte[]{},148) + containerParams.width);
            Logger.logInfo(StringDecoder.decode(new byte[]{},205), EncodedStringDecoder.decodeString(new byte[]{},170) + containerParams.height);
        } catch (Exception e) {
            // Any exception reports an error and returns false; valid is left unchanged on this
            // path.
            sessionListener.reportError(StringDecoder.decode(new byte[]{},10), EncodedStringDecoder.decodeString(new byte[]{},169), "", "");
            Logger.logDebugWithThrowable(StringDecoder.decode(new byte[]{},221), StringDecoder.decode(new byte[]{},34) + sessionListener.getSessionId() + StringDecoder.decode(new byte[]{},144), e);
            return false;
        }
        return true;
    }

    // === UI Initialization ===

    public final void resolveLayoutId() {
        // Maps the session layout type to a layout resource; types 3 and 7 share one layout, and
        // anything unknown falls back to type 0 with layoutType rewritten so later branches match
        // the inflated layout.
        layoutType = sessionListener.getLayoutType();
        switch (layoutType) {
            case 0:
                layoutResId = R.layout.wqf;
                break;
            case 1:
                layoutResId = R.layout.n19;
                break;
            case 2:
                layoutResId = R.layout.g9q;
                break;
            case 3:
            case 7:

                layoutResId = R.layout.sx2;
                break;
            case 4:
                layoutResId = R.layout.btf;
                break;
            case 5:
                layoutResId = R.layout.gwp;
                break;
            case 6:
                layoutResId = R.layout.gsi;
                break;
            default:
                layoutResId = R.layout.wqf;
                layoutType = 0;
                break;
        }
    }

    @Override
    public void initView() {
        // Must run before inflation, which needs layoutResId.
        resolveLayoutId();

        // The system service name comes from a decoded string and the result is cast to
        // WindowManager.
        WindowManager wm = (WindowManager) getContext().getSystemService(EncodedStringDecoder.decodeString(new byte[]{},57));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        // Inflating with a null parent drops the root's own layout params; rootParams supplies
        // them when the view is added at the end.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);
        // The layout must contain the close view and the content container, as they are used
        // without null checks; title, description, button and icon views may be absent.
        closeButton = (ImageView) rootView.findViewById(R.id.close_view);
        contentContainer = (AdContainer) rootView.findViewById(R.id.lq_);
        descView = (TextView) rootView.findViewById(R.id.igo);
        ctaView = (TextView) rootView.findViewById(R.id.gh2);
        iconView = (ImageView) rootView.findViewById(R.id.cvt);
        titleView = (TextView) rootView.findViewById(R.id.title_text);
        footerLayout = (LinearLayout) rootView.findViewById(R.id.qcr);
        View adBackground = rootView.findViewById(R.id.iep);

        // Runs after inflation because it looks up views in rootView.
        bindAdInfo();

        // The builder records which view ids play which ad roles and is kept in adBuilder for the
        // text and button ids set below.
        Builder builder = new Builder(rootView);
        builder.setTitleId(R.id.lq_);
        builder.setIconId(R.id.qcr);
        adBuilder = builder;

        if (iconView != null) {
            builder.setCallToActionId(iconView.getId());
        }

        contentContainer.setOrientation(1);
        // Taps on these views count as ad clicks; the button is added later only if present.
        clickViews.add(adBackground);
        clickViews.add(contentContainer);

        // The icon loads only when the icon view exists and a URL is given; a failed load is
        // ignored and the layout's default icon stays.
        if (iconView != null && !TextUtils.isEmpty(context.getIconUrl())) {
            loadImage(context.getIconUrl(), new ImageLoader.ImageCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // The bitmap is applied only while sessionListener is non-null; it is stored
                    // in backgroundBitmap and then shown in the icon view.
                    if (getCloseButton(NativeAdView.this) == null) {
                        Logger.logWarn(StringDecoder.decode(new byte[]{},181), StringDecoder.decode(new byte[]{},244));
                    } else {
                        setBackgroundBitmap(NativeAdView.this, bitmap);
                        getIconView(NativeAdView.this).setImageBitmap(getBackgroundBitmap(NativeAdView.this));
                    }
                }

                @Override
                public void onError(String url, String msg) {
                }
            });
        }

        String title = "";
        String desc = "";
        String cta = "";

        // The title and button text fall back to decoded defaults when empty; the description has
        // no default.
        if (!TextUtils.isEmpty(context.getTitle())) {
            title = context.getTitle();
        } else {
            title = EncodedStringDecoder.decodeString(new byte[]{},223);
        }

        if (!TextUtils.isEmpty(context.getDesc())) {
            desc = context.getDesc();
        }

        if (!TextUtils.isEmpty(context.getButtonText())) {
            cta = context.getButtonText();
        } else {
            cta = EncodedStringDecoder.decodeString(new byte[]{},77);
        }
        if (titleView != null) {
            titleView.setText(title);
            adBuilder.setTitleTextId(titleView.getId());
        }

        // The description view shows the description when present, else the title; when both are
        // empty nothing is set.
        if (TextUtils.isEmpty(desc) && TextUtils.isEmpty(title)) ;
        else {
            String text = "";
            if (!TextUtils.isEmpty(desc)) {
                text = desc;
            } else {
                text = title;
            }

            if (descView != null) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(text);
                adBuilder.setDescId(descView.getId());
            }
        }

        // The button becomes a click view, gets its text and is registered by its fixed id.
        if (ctaView != null) {
            clickViews.add(ctaView);
            ctaView.setText(cta);
            adBuilder.setButtonId(R.id.gh2);
        }

        // Hidden but still taking space until renderAd decides.
        closeButton.setVisibility(View.INVISIBLE);
        // Listeners are bound after the close and button views are found.
        bindClickListeners();

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootParams.gravity = Gravity.CENTER;
        // The inflated layout fills this view and is centered.
        addView(rootView, rootParams);
    }

    /**
     * Shown only when the ad has a name: fills the app-info block with name, company and version
     * and adds three link labels, with a second label set chosen when the app package name
     * contains a decoded substring; any Throwable, such as a missing view or a null package name,
     * is logged and leaves the block partly bound.
     */
    public final void bindAdInfo() {
        try {
            String title = context.getAdName();
            if (!TextUtils.isEmpty(title)) {
                String packageName = Utils.getAppPackageName();
                Logger.logDebug(StringDecoder.decode(new byte[]{},60), StringDecoder.decode(new byte[]{},147) + packageName);

                String adPrivacy = EncodedStringDecoder.decodeString(new byte[]{},170);
                String adPermission = EncodedStringDecoder.decodeString(new byte[]{},30);
                String adIntroduce = StringDecoder.decode(new byte[]{},125);
                if (packageName.contains(StringDecoder.decode(new byte[]{},58))) {
                    adPrivacy = StringDecoder.decode(new byte[]{},206);
                    adPermission = StringDecoder.decode(new byte[]{},150);
                    adIntroduce = EncodedStringDecoder.decodeString(new byte[]{},206);
                }
                RelativeLayout infoLayout = (RelativeLayout) this.rootView.findViewById(R.id.jmz);
                this.appNameView = (TextView) this.rootView.findViewById(R.id.ad_app_name);
                this.companyView = (TextView) this.rootView.findViewById(R.id.ad_company);
                this.versionView = (TextView) this.rootView.findViewById(R.id.ad_app_version);
                this.privacyView = (TextView) this.rootView.findViewById(R.id.ad_privacy);
                this.permissionView = (TextView) this.rootView.findViewById(R.id.ad_permission);
                this.introduceView = (TextView) this.rootView.findViewById(R.id.ad_introduce);
                // The info block must exist in every layout that reaches this line.
                infoLayout.setVisibility(View.VISIBLE);
                String company = context.getAdCompany();
                String version = context.getAdVersion();
                this.appNameView.setText(title);
                this.companyView.setText(company);
                this.versionView.setText(version);
                Logger.logWarn(EncodedStringDecoder.decodeString(new byte[]{},221), EncodedStringDecoder.decodeString(new byte[]{}, 9) + title + EncodedStringDecoder.decodeString(new byte[]{},244) + company + EncodedStringDecoder.decodeString(new byte[]{},194) + version);

                // 隐私政策
                this.privacyView.setText(adPrivacy);
                // Each link forwards its kind and view to the ad's onViewClick.
                this.privacyView.setOnClickListener(view -> onPrivacyClick(view));
                // 权限信息
                this.permissionView.setText(adPermission);
                this.permissionView.setOnClickListener(view -> onPermissionClick(view));
                // 功能介绍
                this.introduceView.setText(adIntroduce);
                this.introduceView.setOnClickListener(view -> onIntroduceClick(view));
            } else {
                Logger.logWarn(EncodedStringDecoder.decodeString(new byte[]{},255), StringDecoder.decode(new byte[]{},11));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.logInfo(StringDecoder.decode(new byte[]{},89), EncodedStringDecoder.decodeString(new byte[]{},151) + th);
        }
    }

    private void onIntroduceClick(View v) {
        context.onViewClick(NativeAdData.AppInfo.LinkKind.INTRODUCE, v);
    }

    private void onPermissionClick(View v) {
        context.onViewClick(NativeAdData.AppInfo.LinkKind.PERMISSION, v);
    }

    private void onPrivacyClick(View v) {
        context.onViewClick(NativeAdData.AppInfo.LinkKind.PRIVACY, v);
    }

    public final void bindClickListeners() {
        // An empty listener still makes this view clickable, so taps on areas not covered by
        // children are consumed here instead of reaching views beneath.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The close button ends the ad through dismiss, which also recycles cachedBitmap.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (ctaView != null) {
            // Present only when the layout has a button view.
            bindDownloadButton(ctaView);
        }
    }

    /**
     * 应用背景大图及遮罩；无大图时加载背景地址或使用纯色背景
     */
    public final void applyBackground(AdContainer container, Bitmap srcBitmap) {
        // Each image is added before its mask, so the mask draws over it; both fill the container.
        if (srcBitmap != null) {
            srcBitmap.getWidth();
            srcBitmap.getHeight();

            ImageView imageView = createImageView(this.getContext(), srcBitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            container.addView(imageView, new FrameLayout.LayoutParams(-1, -1));

            ImageView imageMask = new ImageView(getContext());
            imageMask.setScaleType(ImageView.ScaleType.FIT_XY);
            imageMask.setImageResource(R.drawable.w3a);
            container.addView(imageMask, new FrameLayout.LayoutParams(-1, -1));
        } else {
            // With no bitmap, a URL is tried next and a solid color is the last resort.
            final String imageUrl = pickImageUrl();

            final ImageView imageView;
            if (TextUtils.isEmpty(imageUrl)) {
                container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},206)));
            } else {
                // The empty image view and its mask are added before the download starts, so their
                // stacking order is fixed when the bitmap arrives later.
                imageView = createImageView(getContext(), null);

                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(-1, -1);
                lp2.gravity = Gravity.CENTER;
                container.addView(imageView, lp2);

                ImageView imageMask2 = new ImageView(getContext());
                imageMask2.setScaleType(ImageView.ScaleType.FIT_XY);
                imageMask2.setImageResource(R.drawable.w3a);
                container.addView(imageMask2, new FrameLayout.LayoutParams(-1, -1));

                loadImage(imageUrl, new ImageLoader.ImageCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // Nothing is changed when sessionListener is null at callback time.
                        if (getHost(NativeAdView.this) == null) {
                            Logger.logWarn(EncodedStringDecoder.decodeString(new byte[]{},122), StringDecoder.decode(new byte[]{},207));
                            return;
                        }

                        // A null bitmap on success still gets the fallback color.
                        if (bitmap == null) {
                            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{},248), StringDecoder.decode(new byte[]{},125));
                            container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},124)));
                        } else {
                            Logger.logInfo(StringDecoder.decode(new byte[]{},190), EncodedStringDecoder.decodeString(new byte[]{},174));
                            // Stored as cachedBitmap so dismiss recycles it, then shown in the
                            // placeholder view.
                            setCachedBitmap(NativeAdView.this, bitmap);
                            imageView.setImageBitmap(getCachedBitmap(NativeAdView.this));
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        // On failure the container gets a fallback color, unless sessionListener
                        // is null.
                        if (getController(NativeAdView.this) == null) {
                            Logger.logWarn(StringDecoder.decode(new byte[]{},74), EncodedStringDecoder.decodeString(new byte[]{},44));
                        } else {
                            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{},124), EncodedStringDecoder.decodeString(new byte[]{},182) + error);
                            container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},129)));
                        }
                    }
                });
            }
        }
        // Logged when loading is scheduled, not when it finishes.
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{},187), StringDecoder.decode(new byte[]{},160));
    }

    @Override
    public String getAdType() {
        // The type name is a fixed decoded constant.
        return StringDecoder.decode(new byte[]{},200);
    }
}
