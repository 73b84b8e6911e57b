/*
 * Builds and positions a banner-style ad overlay. initView picks one of two view trees: a plain
 * white FrameLayout holding an AdContainer, or an inflated layout with a content area and five
 * close images. It registers the tree with a NativeAdView.Builder and wires the close listeners.
 * addAdView and onBitmapLoaded then place the rendered ad, or a loaded image, into adContainer.
 * canClose and isValid read size, margin and position parameters from adParam and pick layout
 * params by ad type, platform and style, then write the final sizes back into adParam; for the
 * default type they also register a global layout listener that re-centres the view on percentage
 * coordinates once its measured size is known. parseSizeConfig and pickWeightedPosition turn JSON
 * parameters into that percentage pair, with (-1,-1) meaning unset.
 */
package ad.nativead.ui;

import app.splash.SplashConfig;
import app.report2.SdkManager;
import app.util.Logger;
import app.util.DisplaySize;
import app.display.DensityUtil2;
import app.notify.registry.ServiceLocator;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.VideoAdHandle;
import ad.adapter.base.AdController;
import ad.adapter.base.AdParam;
import ad.adapter.app.util.view.AdViewRemover;
import ad.nativead.NativeAd;
import ad.nativead.NativeAdView;
import ad.view.overlay.BaseAdView;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.widget.AdContainer;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.zf.myds.vivo.R;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds on BaseAdView, whose adParam, builder and childViews fields and whose dismiss and onClick
 * are used here. Every layout decision below reads adParam, so it must be set by the base
 * constructor before initView, canClose or isValid run.
 */
public class BannerAdView extends BaseAdView {

    /**
     * Root of this ad's view tree, added as the single centred child of this view in initView. It
     * is either a FrameLayout built in code or the inflated layout, depending on the ad type.
     */
    public ViewGroup rootView;
    /**
     * Only assigned in the inflated branch of initView. Style branches in canClose and isValid
     * that pad or resize it rely on that layout having been inflated.
     */
    public RelativeLayout contentLayout;
    /**
     * Receives the ad view in addAdView and the image in onBitmapLoaded. In the code-built branch
     * it is the only child of rootView.
     */
    public AdContainer adContainer;
    /**
     * closeView and secondCloseView dismiss on click. The layout code shows one or the other
     * depending on SplashConfig's margin size.
     */
    public ImageView closeView;
    public ImageView secondCloseView;
    /**
     * Gets a touch listener that consumes every touch and only logs, so no click is delivered
     * through it.
     */
    public ImageView thirdCloseView;
    /**
     * fourthCloseView gets no listener in bindClickListeners; it is only made visible together
     * with the third and fifth views.
     */
    public ImageView fourthCloseView;
    /**
     * Logs and dismisses on click; setCornerIconSize resizes it and can replace its layout params.
     */
    public ImageView fifthCloseView;

    /**
     * Cached from adParam in initView. The default branches of canClose and isValid overwrite it
     * with a decoded constant, and onClick compares against the current value. getAdType ignores
     * this field and reads adParam instead.
     */
    public String adType;

    /**
     * Only passes context and ad to BaseAdView; all view construction happens in initView.
     */
    public BannerAdView(@NonNull Context context, NativeAd nativeAd) {
        super(context, nativeAd);

    }

    @Override
    public void initView() {
        // Reads the type once so the branch below and later methods share the same value.
        adType = adParam.getAdType();
        FrameLayout.LayoutParams layoutParams;
        // This branch builds the tree in code with no close views and no contentLayout. Those
        // fields stay null here, and the null checks in bindClickListeners skip them.
        if (TextUtils.equals(adType, EncodedStringDecoder.decodeString(new byte[]{}, 48))) {
            rootView = new FrameLayout(getContext());
            // A white backdrop fills any space the ad view does not cover inside rootView.
            rootView.setBackgroundColor(Color.WHITE);
            adContainer = new AdContainer(getContext());
            rootView.addView(adContainer);
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflating with a null parent discards the root's XML layout params. That is why
            // explicit params are built here and passed to addView at the end.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.i5v, null);
            contentLayout = rootView.findViewById(R.id.iep);
            // adContainer comes from the same id that is later passed to setTitleId on the
            // builder.
            adContainer = rootView.findViewById(R.id.lq_);
            closeView = rootView.findViewById(R.id.close_view);
            secondCloseView = rootView.findViewById(R.id.close_view2);
            thirdCloseView = rootView.findViewById(R.id.close_view3);
            fourthCloseView = rootView.findViewById(R.id.close_view4);
            fifthCloseView = rootView.findViewById(R.id.close_view5);
            // Both branches end with WRAP_CONTENT params; the shared gravity is applied after the
            // branch.
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        // Wraps rootView so the base class can bind the ad through this builder.
        NativeAdView.Builder viewBuilder = new NativeAdView.Builder(rootView);
        viewBuilder.setTitleId(R.id.lq_);
        // Stored in the base field; the builder must be set before anything in the base class
        // reads it.
        this.builder = viewBuilder;

        // Must run after the findViewById lookups above; if it ran earlier, every close field
        // would still be null and no listener would be attached.
        bindClickListeners();

        // In the code-built branch contentLayout is null at this point, and that value is what
        // gets added.
        childViews.add(contentLayout);
        childViews.add(adContainer);

        layoutParams.gravity = Gravity.CENTER;
        // Adds rootView centred within this view, using the params chosen for the branch.
        addView(rootView, layoutParams);
    }

    @Override
    public void addAdView(View adView) {
        // The platform is lowercased before the contains check, so the match ignores case on the
        // platform side.
        if (adParam != null && adParam.getPlatform().toLowerCase().contains(EncodedStringDecoder.decodeString(new byte[]{}, 183))) {
            FrameLayout.LayoutParams lp;
            if (EncodedStringDecoder.decodeString(new byte[]{}, 25).equals(adType)) {
                // Uses the device's real window size, not this view's size, because this runs
                // before the view is laid out.
                DisplaySize realWindowSize = DeviceUtil.getRealWindowSize(adView.getContext());
                // Taking the shorter side makes the width the same fraction in both orientations.
                // On a 1080x2400 screen, narrowWidth is 1080 and width is (int)(1080*0.8) = 864
                // px.
                int narrowWidth = Math.min(realWindowSize.getHeight(), realWindowSize.getWidth());
                int width = (int) (narrowWidth * 0.8);
                lp = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                // Other types on this platform fill adContainer in both directions.
                lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            lp.gravity = Gravity.CENTER;
            // Every branch centres the ad view; only the width and height rules differ.
            adContainer.addView(adView, lp);
            // AdViewRemover.clean runs right after insertion in both branches, so it sees the view
            // already attached to adContainer.
            AdViewRemover.clean(adView);
        } else {
            // Platforms that fail the check let the ad view size itself.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            adContainer.addView(adView, lp);
            AdViewRemover.clean(adView);
        }
    }

    /**
     * Attaches listeners to whichever close views initView found. Views absent from the chosen
     * tree are skipped by the null checks.
     */
    public final void bindClickListeners() {
        if (closeView != null)
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        if (secondCloseView != null)
            secondCloseView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        if (thirdCloseView != null)
            thirdCloseView.setOnTouchListener(new OnTouchListener() {
                           @Override
                           public boolean onTouch(View view, MotionEvent motionEvent) {
                               // Returning true consumes every touch on this view, so it never
                               // produces a click or dismisses; it only writes a log entry.
                               Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 192), StringDecoder.decodeString(new byte[]{}, 50));
                               return true;
                           }
                       }
            );
        // fourthCloseView is not wired here, so a tap on it does nothing through this code.
        if (fifthCloseView != null)
            fifthCloseView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Logs with a stack trace before dismissing, so the call path of this close is
                    // recorded.
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 74), EncodedStringDecoder.decodeString(new byte[]{}, 134));
                    dismiss();
                }
            });
        //广告广告事件捕获
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public boolean canClose() {
        // The view is disabled and made non-clickable before any layout work, so the rest of the
        // method runs with it in that state.
        this.setEnabled(false);
        this.setClickable(false);

        // The size comes from the activity AdController reports as current, not from this view's
        // context.
        DisplaySize realWindowSize = DeviceUtil.getRealWindowSize(AdController.getInstance().getCurrentActivity());
        // Integer.parseInt runs outside the try, so a missing or non-numeric width or height
        // parameter throws NumberFormatException out of this method instead of returning false.
        int width = Integer.parseInt(adParam.getParam(EncodedStringDecoder.decodeString(new byte[]{}, 188)));
        int height = Integer.parseInt(adParam.getParam(StringDecoder.decodeString(new byte[]{}, 62)));
        final int screenWidth = realWindowSize.getWidth();
        final int screenHeight = realWindowSize.getHeight();

        // If either dimension is zero, both are replaced. In portrait the width becomes the full
        // screen width and the height WRAP_CONTENT (-2); in landscape the height becomes the full
        // screen height and the width WRAP_CONTENT. Example: 1080x2400 portrait gives width 1080
        // and height -2.
        if (width == 0 || height == 0) {
            if (AdViewRemover.isPortrait(SdkManager.sharedInstance().getContext())) {
                width = screenWidth;
                height = FrameLayout.LayoutParams.WRAP_CONTENT;
            } else {
                height = screenHeight;
                width = FrameLayout.LayoutParams.WRAP_CONTENT;
            }
        }

        // Any parse failure yields (-1,-1). The layout listener treats the first value as an x
        // percentage and the second as a y percentage.
        Pair<Integer, Integer> size = parseSizeConfig(adParam.getParam(StringDecoder.decodeString(new byte[]{}, 67)));
        int configWidth = size.first;
        int configHeight = size.second;

        // Pixels per percent of the screen. For a width of 1080 this is 10.8, so 50 percent maps
        // to 540 px.
        final float widthScale = screenWidth / 100.0f;
        final float heightScale = screenHeight / 100.0f;

        // Kept final because the layout listener captures them as the raw-pixel fallback position.
        // Like width and height, they are parsed outside the try.
        final int leftMargin = Integer.parseInt(adParam.getParam(EncodedStringDecoder.decodeString(new byte[]{}, 9)));
        final int topMargin = Integer.parseInt(adParam.getParam(EncodedStringDecoder.decodeString(new byte[]{}, 108)));

        FrameLayout.LayoutParams layoutParams;
        // The two matching platforms start with WRAP_CONTENT on both axes; all others start full
        // width and self-sized in height. The type branches below may override these.
        if (adParam.getPlatform().equalsIgnoreCase(EncodedStringDecoder.decodeString(new byte[]{}, 149)) || adParam.getPlatform().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 102))) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 79), EncodedStringDecoder.decodeString(new byte[]{}, 183) + adParam.getAdId());
        Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 211), EncodedStringDecoder.decodeString(new byte[]{}, 219) + screenWidth);
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 110), EncodedStringDecoder.decodeString(new byte[]{}, 4) + screenHeight);
        Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 35), StringDecoder.decodeString(new byte[]{}, 222) + width);
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 145), StringDecoder.decodeString(new byte[]{}, 189) + height);
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 47), StringDecoder.decodeString(new byte[]{}, 197) + configWidth);
        Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 40), EncodedStringDecoder.decodeString(new byte[]{}, 167) + configHeight);

        try {
            // Normalised to lowercase, or the empty string when unset, so the style comparisons
            // below never see null.
            String style = "";
            if (!TextUtils.isEmpty(adParam.getStyle())) {
                style = adParam.getStyle().toLowerCase();
            }

            // This type fills or centres the whole overlay and styles contentLayout, so it needs
            // the inflated layout from initView.
            if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{}, 160))) {
                // The 10 dp padding is converted to pixels once and reused by the padded styles
                // below.
                int padding = DensityUtil2.dpToPx(getContext(), 10);
                Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 229), StringDecoder.decodeString(new byte[]{}, 91) + adParam.getPlatform());
                // These two platforms centre a self-sized overlay; every other platform stretches
                // it to full height over a decoded background colour.
                if (adParam.getPlatform().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 161))
                        || adParam.getPlatform().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 29))) {
                    layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    // Color.parseColor throws IllegalArgumentException for a malformed value; that
                    // lands in the catch below and the method returns false.
                    setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 135)));
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                }

                // This style makes the content area a square whose side is the screen width, for
                // example 1080x1080 on a 1080-wide screen.
                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 19))) {
                    ViewGroup.LayoutParams laParams = contentLayout.getLayoutParams();
                    laParams.width = screenWidth;
                    laParams.height = screenWidth;
                    contentLayout.setLayoutParams(laParams);
                }

                String description = adParam.getDescription();
                int orientation = SdkManager.sharedInstance().getForegroundActivity().getResources().getConfiguration().orientation;
                // Applies only in landscape when the description contains the decoded token. A
                // null description throws here and ends in the catch. Example: a screen width of
                // 2400 gives a content area of 1800x1350.
                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 6)) && description.contains(StringDecoder.decodeString(new byte[]{}, 133)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams laParams = contentLayout.getLayoutParams();
                    laParams.width = screenWidth * 3 / 4;
                    laParams.height = laParams.width * 3 / 4;
                    contentLayout.setLayoutParams(laParams);
                }

                // The padded styles get the 10 dp padding and a drawable frame. A zero margin size
                // in SplashConfig shows secondCloseView; otherwise the uma view and closeView are
                // shown instead.
                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 126)) || TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 220)) || TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 62))) {
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.ycf);
                    if (SplashConfig.getInstance().getMarginSize() == 0) {
                        secondCloseView.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.uma).setVisibility(View.VISIBLE);
                        closeView.setVisibility(View.VISIBLE);
                    }
                }

                // A positive showTime shows the three corner views and sizes the fifth one. The
                // nested ternary clamps the size to [10,20] dp, so 5 becomes 10, 15 stays 15 and
                // 25 becomes 20. A value of zero or less leaves them hidden.
                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 0))) {
                    int showTime = adParam.getIntParam(StringDecoder.decodeString(new byte[]{}, 221));
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 88), EncodedStringDecoder.decodeString(new byte[]{}, 64) + showTime);
                    if (showTime > 0) {
                        thirdCloseView.setVisibility(View.VISIBLE);
                        fourthCloseView.setVisibility(View.VISIBLE);
                        fifthCloseView.setVisibility(View.VISIBLE);
                        setCornerIconSize(showTime >= 20 ? 20 : (showTime < 10 ? 10 : showTime));
                    }
                }
            } else if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{}, 237))) {
                if (TextUtils.equals(style, EncodedStringDecoder.decodeString(new byte[]{}, 180))) {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200);
                    layoutParams.gravity = Gravity.CENTER;
                }
            } else {
                // Overwrites the cached type, so a later onClick compares against this decoded
                // value rather than the one read in initView.
                this.adType = StringDecoder.decodeString(new byte[]{}, 194);
                // For platforms without the decoded token and with the matching style, an ad
                // narrower than 240 dp is made a 240 dp square. At density 3 that is 720x720 px.
                if (!adParam.getPlatform().contains(EncodedStringDecoder.decodeString(new byte[]{}, 179))) {
                    if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 157)) && width < DensityUtil2.dpToPx(SdkManager.sharedInstance().getContext(), 240f)) {
                        width = height = DensityUtil2.dpToPx(SdkManager.sharedInstance().getContext(), 240f);
                    }
                }
                // When the shared video handle exists and reports the ad unavailable, the overlay
                // shrinks to a square one third of the window width, for example 360x360 on a
                // 1080-wide screen.
                if (adParam.getPlatform().contains(EncodedStringDecoder.decodeString(new byte[]{}, 208))) {
                    VideoAdHandle videoAdHandle = ServiceLocator.videoAdHandle;
                    if (videoAdHandle != null && !videoAdHandle.isAvailable(adParam.getPlatform(), adParam.getAdType(), true, true, false)) {
                        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 16), EncodedStringDecoder.decodeString(new byte[]{}, 94));
                        width = height = realWindowSize.getWidth() / 3;
                    }
                }
                // A zero dimension means unset here; WRAP_CONTENT (-2) lets the content decide
                // that axis.
                if (height == 0) {
                    height = FrameLayout.LayoutParams.WRAP_CONTENT;
                }
                if (width == 0) {
                    width = FrameLayout.LayoutParams.WRAP_CONTENT;
                }
                // The possibly adjusted sizes, which may be WRAP_CONTENT, go into the params
                // installed after the branch chain.
                layoutParams.width = width;
                layoutParams.height = height;
                // For this style rootView's height becomes 90% of the width; 720 gives 648. The
                // cast holds because initView added rootView with FrameLayout params. If width is
                // WRAP_CONTENT (-2), the product truncates to -1, which is MATCH_PARENT.
                if (TextUtils.equals(style, EncodedStringDecoder.decodeString(new byte[]{}, 9))) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    lp.height = (int) (width * 0.9);
                    layoutParams.height = lp.height;
                    rootView.setLayoutParams(lp);
                }
                // Only nonzero margins are copied; zero already matches the default of new params.
                if (leftMargin != 0) {
                    layoutParams.leftMargin = leftMargin;
                }
                if (topMargin != 0) {
                    layoutParams.topMargin = topMargin;
                }
                // Writes the final pixel values back as strings, including -2 for WRAP_CONTENT, so
                // later readers of adParam see what was applied.
                adParam.setParam(EncodedStringDecoder.decodeString(new byte[]{}, 133), width + "");
                adParam.setParam(EncodedStringDecoder.decodeString(new byte[]{}, 165), height + "");
                adParam.setParam(StringDecoder.decodeString(new byte[]{}, 210), leftMargin + "");
                adParam.setParam(StringDecoder.decodeString(new byte[]{}, 107), topMargin + "");

                // These styles get a tighter 5 dp padded frame and always use secondCloseView as
                // the close control.
                if (TextUtils.equals(style, EncodedStringDecoder.decodeString(new byte[]{}, 54)) ||
                        TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 251))) {
                    int padding = DensityUtil2.dpToPx(getContext(), 5);
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.ycf);
                    secondCloseView.setVisibility(View.VISIBLE);
                }

                // adContainer fills the width in both orientations. Only landscape also calls
                // setAspectRatio(1) and setOrientation(0) on it.
                ViewGroup.LayoutParams adContainerLayoutParams = adContainer.getLayoutParams();
                if (!AdViewRemover.isPortrait(SdkManager.sharedInstance().getForegroundActivity())) { // 横屏
                    adContainerLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    adContainer.setAspectRatio(1);
                    adContainer.setOrientation(0);
                } else {
                    adContainerLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                adContainer.setLayoutParams(adContainerLayoutParams);

                // The final position depends on this view's measured size, which is unknown until
                // layout, so it is computed in a global layout callback. The listener is never
                // removed; the size check at its top turns repeat layouts at the same size into
                // no-ops.
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int lastWidth = 0;
                    public int lastHeight = 0;
                    public int topPos;
                    public int leftPos;

                    @Override
                    public void onGlobalLayout() {
                        // lastWidth and lastHeight start at 0, so a first layout that still
                        // measures 0x0 is skipped and the position is computed on the first pass
                        // with a real size.
                        if (lastHeight == getHeight() && lastWidth == getWidth()) {
                            return;
                        }
                        // Works on local copies, so the configured percentages are reused
                        // unchanged on each size change.
                        int yPercent = configHeight;
                        int xPercent = configWidth;
                        lastHeight = getHeight();
                        lastWidth = getWidth();
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 57), EncodedStringDecoder.decodeString(new byte[]{}, 219) + getPopupInfo(BannerAdView.this).getPlatform() + this);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 203), StringDecoder.decodeString(new byte[]{}, 100) + screenWidth);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 161), EncodedStringDecoder.decodeString(new byte[]{}, 144) + screenHeight);
                        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 84), EncodedStringDecoder.decodeString(new byte[]{}, 207) + xPercent);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 160), EncodedStringDecoder.decodeString(new byte[]{}, 117) + yPercent);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 136), StringDecoder.decodeString(new byte[]{}, 70) + lastWidth);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 13), StringDecoder.decodeString(new byte[]{}, 7) + lastHeight);
                        // When no position is configured, three platforms get fixed anchor points,
                        // and any other platform falls back to the raw margins. Unlike the
                        // configured case, these percentages are measured from the top.
                        if (yPercent == -1 && xPercent == -1) {
                            if (StringDecoder.decodeString(new byte[]{}, 86).equals(getSlotInfo(BannerAdView.this).getPlatform())) {
                                if (screenHeight > screenWidth) {
                                    yPercent = 20;
                                    xPercent = 50;
                                } else {
                                    yPercent = 50;
                                    xPercent = 20;
                                }
                                // Centres the view on the anchor point. Example on 1080x2400 with
                                // a 900x300 view: top = 20*24 - 150 = 330 and left = 50*10.8 - 450
                                // = 90.
                                topPos = (int) (yPercent * heightScale) - lastHeight / 2;
                                leftPos = (int) (xPercent * widthScale) - lastWidth / 2;
                            } else if (EncodedStringDecoder.decodeString(new byte[]{}, 96).equals(getAdInfo(BannerAdView.this).getPlatform())) {
                                if (screenHeight > screenWidth) {
                                    yPercent = 80;
                                    xPercent = 50;
                                } else {
                                    yPercent = 50;
                                    xPercent = 80;
                                }
                                // Same centring at 80 percent. On the same example screen, top =
                                // 80*24 - 150 = 1770.
                                topPos = (int) (yPercent * heightScale) - lastHeight / 2;
                                leftPos = (int) (xPercent * widthScale) - lastWidth / 2;
                            } else if (getBoxInfo(BannerAdView.this).getPlatform().equals(StringDecoder.decodeString(new byte[]{}, 99))) {
                                xPercent = 50;
                                yPercent = 50;
                                // Centres the view on the screen midpoint in both axes.
                                topPos = (int) (yPercent * heightScale) - lastHeight / 2;
                                leftPos = (int) (xPercent * widthScale) - lastWidth / 2;
                            } else {
                                // Uses the margins parsed from adParam as pixel offsets, without
                                // centring.
                                topPos = topMargin;
                                leftPos = leftMargin;
                            }

                        } else {
                            // Each missing axis defaults to 50 independently. The y value is then
                            // inverted so the configured number counts from the bottom. Example: y
                            // 30 becomes 70, so top = 70*24 - 150 = 1530 on 1080x2400 with a 300
                            // px tall view.
                            if (yPercent == -1) {
                                yPercent = 50;
                            }
                            yPercent = 100 - yPercent; // 纵向百分比取反
                            topPos = (int) (yPercent * heightScale) - lastHeight / 2;
                            if (xPercent == -1) {
                                xPercent = 50;
                            }
                            leftPos = (int) (xPercent * widthScale) - lastWidth / 2;
                        }
                        // Only FrameLayout params carry margins; params of any other type are
                        // passed back unchanged.
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        if (layoutParams instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) layoutParams).topMargin = topPos;
                            ((FrameLayout.LayoutParams) layoutParams).leftMargin = leftPos;
                        }
                        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 171), EncodedStringDecoder.decodeString(new byte[]{}, 193) + xPercent);
                        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 12), EncodedStringDecoder.decodeString(new byte[]{}, 182) + yPercent);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 66), StringDecoder.decodeString(new byte[]{}, 46) + leftPos);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 187), EncodedStringDecoder.decodeString(new byte[]{}, 38) + topPos);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 86), EncodedStringDecoder.decodeString(new byte[]{}, 158) + layoutParams.width);
                        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 9), StringDecoder.decodeString(new byte[]{}, 109) + layoutParams.height);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 115), StringDecoder.decodeString(new byte[]{}, 216) + lastWidth);
                        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 198), StringDecoder.decodeString(new byte[]{}, 205) + lastHeight);
                        // Reapplying the params triggers another layout pass; that pass returns
                        // early at the size check unless the size has changed.
                        BannerAdView.this.setLayoutParams(layoutParams);
                    }
                });
            }
            // Installs the params chosen above. In the default branch, the listener later rewrites
            // their margins once the size is known.
            setLayoutParams(layoutParams);

        } catch (Exception e) {
            // Any exception inside the setup is reported through adParam and logged with the ad
            // id. Changes made before the failure stay applied, and the method returns false.
            adParam.reportError(EncodedStringDecoder.decodeString(new byte[]{}, 239), StringDecoder.decodeString(new byte[]{}, 125), "", "");
            Logger.logDebugWithThrowable(EncodedStringDecoder.decodeString(new byte[]{}, 19), EncodedStringDecoder.decodeString(new byte[]{}, 68) + adParam.getAdId() + StringDecoder.decodeString(new byte[]{}, 187), e);
            return false;
        }

        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * This and each of the following static accessors return the same adParam field. The layout
     * listeners use them interchangeably to read the platform.
     */
    public static AdParam getBannerInfo(BannerAdView bannerAdView) {
        return bannerAdView.adParam;
    }

    public static AdParam getSlotInfo(BannerAdView bannerAdView) {
        return bannerAdView.adParam;
    }

    public static AdParam getAdInfo(BannerAdView bannerAdView) {
        return bannerAdView.adParam;
    }

    public static AdParam getCardInfo(BannerAdView bannerAdView) {
        return bannerAdView.adParam;
    }

    public static AdParam getTileInfo(BannerAdView bannerAdView) {
        return bannerAdView.adParam;
    }

    public static AdParam getPopupInfo(BannerAdView bannerAdView) {
        return bannerAdView.adParam;
    }

    public static AdParam getBoxInfo(BannerAdView bannerAdView) {
        return bannerAdView.adParam;
    }

    public static AdParam getFrameInfo(BannerAdView bannerAdView) {
        return bannerAdView.adParam;
    }

    @Override
    public boolean isValid() {
        this.setEnabled(false);
        this.setClickable(false);

        DisplaySize realWindowSize = DeviceUtil.getRealWindowSize(AdController.getInstance().getCurrentActivity());
        int width = Integer.parseInt(adParam.getParam(StringDecoder.decodeString(new byte[]{}, 255)));
        int height = Integer.parseInt(adParam.getParam(StringDecoder.decodeString(new byte[]{}, 82)));
        final int screenWidth = realWindowSize.getWidth();
        final int screenHeight = realWindowSize.getHeight();

        // The portrait fallback matches canClose. In landscape both sides become the screen
        // height, so 2400x1080 yields a 1080x1080 overlay.
        if (width == 0 || height == 0) {
            if (AdViewRemover.isPortrait(SdkManager.sharedInstance().getContext())) {
                height = FrameLayout.LayoutParams.WRAP_CONTENT;
                width = screenWidth;
            } else {
                width = height = screenHeight;
            }
        }

        // Because the pick is random, repeated calls can place the overlay at different configured
        // points.
        Pair<Integer, Integer> position = pickWeightedPosition(adParam.getParam(EncodedStringDecoder.decodeString(new byte[]{}, 38)));
        int configX = position.first;
        int configY = position.second;

        final float widthScale = screenWidth / 100.0f;
        final float heightScale = screenHeight / 100.0f;

        // Not final, because the percentage-margin branch below reassigns them. Final copies are
        // taken before the listener is created.
        int leftMargin = Integer.parseInt(adParam.getParam(EncodedStringDecoder.decodeString(new byte[]{}, 133)));
        int topMargin = Integer.parseInt(adParam.getParam(EncodedStringDecoder.decodeString(new byte[]{}, 182)));

        FrameLayout.LayoutParams layoutParams;
        if (adParam.getPlatform().equalsIgnoreCase(EncodedStringDecoder.decodeString(new byte[]{}, 230)) || adParam.getPlatform().equalsIgnoreCase(EncodedStringDecoder.decodeString(new byte[]{}, 58))) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 65), EncodedStringDecoder.decodeString(new byte[]{}, 168) + adParam.getAdId());
        Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 46), StringDecoder.decodeString(new byte[]{}, 44) + screenWidth);
        Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 255), EncodedStringDecoder.decodeString(new byte[]{}, 111) + screenHeight);
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 242), EncodedStringDecoder.decodeString(new byte[]{}, 118) + width);
        Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 149), EncodedStringDecoder.decodeString(new byte[]{}, 160) + height);
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 133), StringDecoder.decodeString(new byte[]{}, 30) + configX);
        Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 120), EncodedStringDecoder.decodeString(new byte[]{}, 29) + configY);

        try {
            String style = "";
            if (!TextUtils.isEmpty(adParam.getStyle())) {
                style = adParam.getStyle().toLowerCase();
            }

            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 9), StringDecoder.decodeString(new byte[]{}, 190) + adParam.getPlatform() + EncodedStringDecoder.decodeString(new byte[]{}, 84) + adType);
            // Same full-overlay handling as in canClose, including the background colour for other
            // platforms and the landscape 3/4 resize.
            if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{}, 243))) {
                int padding = DensityUtil2.dpToPx(getContext(), 10);
                if (adParam.getPlatform().equalsIgnoreCase(EncodedStringDecoder.decodeString(new byte[]{}, 60)) || adParam.getPlatform().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 13))) {
                    layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 142)));
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                }

                // This style makes the content area a square one screen width on a side; together
                // with the frame style below it gives a framed square.
                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 205))) {
                    ViewGroup.LayoutParams laParams = contentLayout.getLayoutParams();
                    laParams.width = screenWidth;
                    laParams.height = screenWidth;
                    contentLayout.setLayoutParams(laParams);
                }

                String description = adParam.getDescription();
                int orientation = SdkManager.sharedInstance().getForegroundActivity().getResources().getConfiguration().orientation;
                if (TextUtils.equals(style, EncodedStringDecoder.decodeString(new byte[]{}, 215)) && description.contains(EncodedStringDecoder.decodeString(new byte[]{}, 91)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams laParams = contentLayout.getLayoutParams();
                    laParams.width = screenWidth * 3 / 4;
                    laParams.height = laParams.width * 3 / 4;
                    contentLayout.setLayoutParams(laParams);
                }

                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 199)) || TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 76)) || TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 93))) {
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.ycf);
                    if (SplashConfig.getInstance().getMarginSize() == 0) {
                        secondCloseView.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.uma).setVisibility(View.VISIBLE);
                        closeView.setVisibility(View.VISIBLE);
                    }
                }

                // This style always shows the uma view and secondCloseView, with no check on
                // SplashConfig's margin size.
                if (TextUtils.equals(style, EncodedStringDecoder.decodeString(new byte[]{}, 205))) {
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.ycf);
                    rootView.findViewById(R.id.uma).setVisibility(View.VISIBLE);
                    secondCloseView.setVisibility(View.VISIBLE);
                }

                // The same showTime gate and [10,20] dp clamp as in canClose decide whether the
                // corner close views appear.
                if (TextUtils.equals(style, EncodedStringDecoder.decodeString(new byte[]{}, 77))) {
                    int showTime = adParam.getIntParam(StringDecoder.decodeString(new byte[]{}, 70));
                    Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 75), EncodedStringDecoder.decodeString(new byte[]{}, 11) + showTime);
                    if (showTime > 0) {
                        thirdCloseView.setVisibility(View.VISIBLE);
                        fourthCloseView.setVisibility(View.VISIBLE);
                        fifthCloseView.setVisibility(View.VISIBLE);
                        setCornerIconSize(showTime >= 20 ? 20 : (showTime < 10 ? 10 : showTime));
                    }
                }
            } else if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{}, 233))) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200);
                layoutParams.gravity = Gravity.CENTER;
            } else if (adType.equals(StringDecoder.decodeString(new byte[]{}, 139))) {
                Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 43), StringDecoder.decodeString(new byte[]{}, 200) + leftMargin + StringDecoder.decodeString(new byte[]{}, 247)
                        + topMargin + StringDecoder.decodeString(new byte[]{}, 30) + width + EncodedStringDecoder.decodeString(new byte[]{}, 18) + height);
                int adjustedTopMargin;
                if (adParam != null && !TextUtils.equals(adParam.getPlatform(), StringDecoder.decodeString(new byte[]{}, 112))
                        && !TextUtils.equals(adParam.getPlatform(), EncodedStringDecoder.decodeString(new byte[]{}, 82))) {
                    // A 2 dp margin in pixels, taken off each side of both dimensions.
                    int margin = DensityUtil2.dpToPx(getContext(), 2);
                    // Width is read as dp, converted to pixels and reduced by two margins. Height
                    // follows a 6:5 ratio of that width, also reduced. Example at density 3 with
                    // width 100: margin 6, width 300-12 = 288, height (int)345.6 - 12 = 333.
                    width = DensityUtil2.dpToPx(getContext(), width) - margin * 2;
                    height = (int) (6.0F * width / 5.0F) - margin * 2;

                    int screenW = realWindowSize.getWidth();
                    int screenH = realWindowSize.getHeight();

                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 179), StringDecoder.decodeString(new byte[]{}, 60) + screenW
                            + StringDecoder.decodeString(new byte[]{}, 243) + screenH);

                    // Converts the percentage to a pixel position of the centre, then shifts it by
                    // half the width. Example: 1080 wide at 50 gives 540 - 144 = 396.
                    leftMargin = (int) (screenW / 100f * leftMargin - width / 2f);

                    // Same conversion vertically. Example: 2400 high at 50 gives (int)(1200 -
                    // 166.5) = 1033.
                    int centeredTop = (int) (screenH / 100f * topMargin - height / 2f);

                    // Clamps to [0, screenW - width] so the overlay stays on screen horizontally.
                    // Example: 95 percent gives 1026 - 144 = 882, which exceeds 1080 - 288 = 792,
                    // so it becomes 792.
                    if (leftMargin < 0) {
                        leftMargin = 0;
                    } else if (leftMargin > screenW - width) {
                        leftMargin = screenW - width;
                    }

                    // Applies the same clamp vertically, into [0, screenH - height].
                    if (centeredTop < 0) {
                        adjustedTopMargin = 0;
                    } else if (centeredTop > screenH - height) {
                        adjustedTopMargin = screenH - height;
                    } else {
                        adjustedTopMargin = centeredTop;
                    }

                } else {
                    // The two excluded platforms use the margins and size exactly as parsed.
                    adjustedTopMargin = topMargin;
                }

                Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 248), EncodedStringDecoder.decodeString(new byte[]{}, 193) + leftMargin +
                        EncodedStringDecoder.decodeString(new byte[]{}, 74) + adjustedTopMargin + EncodedStringDecoder.decodeString(new byte[]{}, 181) + width + StringDecoder.decodeString(new byte[]{}, 198) + height);

                layoutParams.width = width;
                layoutParams.height = height;

                // Zero margins are skipped; new params already default to zero.
                if (leftMargin != 0) {
                    layoutParams.leftMargin = leftMargin;
                }
                if (adjustedTopMargin != 0) {
                    layoutParams.topMargin = adjustedTopMargin;
                }

                // Writes the computed pixel size and margins back into adParam, replacing the
                // percentage inputs read above.
                adParam.setParam(EncodedStringDecoder.decodeString(new byte[]{}, 132), width + "");
                adParam.setParam(StringDecoder.decodeString(new byte[]{}, 208), height + "");
                adParam.setParam(EncodedStringDecoder.decodeString(new byte[]{}, 252), leftMargin + "");
                adParam.setParam(EncodedStringDecoder.decodeString(new byte[]{}, 239), adjustedTopMargin + "");

                // The current params receive the margins and are applied at once. The
                // setLayoutParams after the branch chain then installs the new params, which carry
                // the same margins when they are nonzero.
                ViewGroup.LayoutParams layoutParams1 = getLayoutParams();
                if (layoutParams1 instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams1).topMargin = adjustedTopMargin;
                    ((FrameLayout.LayoutParams) layoutParams1).leftMargin = leftMargin;

                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 174), EncodedStringDecoder.decodeString(new byte[]{}, 176) + width + StringDecoder.decodeString(new byte[]{}, 227) + height);
                    setLayoutParams(layoutParams1);
                }
            } else {
                // The default branch overwrites the cached type just as canClose does, which
                // affects the style check in onClick.
                this.adType = StringDecoder.decodeString(new byte[]{}, 57);
                if (!adParam.getPlatform().contains(EncodedStringDecoder.decodeString(new byte[]{}, 199))) {
                    if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 53)) && width < DensityUtil2.dpToPx(SdkManager.sharedInstance().getContext(), 240f)) {
                        width = height = DensityUtil2.dpToPx(SdkManager.sharedInstance().getContext(), 240f);
                    }
                }
                // Same unavailability check as in canClose: a square one third of the window width
                // when the video handle says no.
                if (adParam.getPlatform().contains(StringDecoder.decodeString(new byte[]{}, 150))) {
                    VideoAdHandle videoAdHandle = ServiceLocator.videoAdHandle;
                    if (videoAdHandle != null && !videoAdHandle.isAvailable(adParam.getPlatform(), adParam.getAdType(), true, true, false)) {
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 107), StringDecoder.decodeString(new byte[]{}, 128));
                        width = height = realWindowSize.getWidth() / 3;
                    }
                }
                if (height == 0) {
                    height = FrameLayout.LayoutParams.WRAP_CONTENT;
                }
                if (width == 0) {
                    width = FrameLayout.LayoutParams.WRAP_CONTENT;
                }
                layoutParams.width = width;
                layoutParams.height = height;

                if (leftMargin != 0) {
                    layoutParams.leftMargin = leftMargin;
                }
                if (topMargin != 0) {
                    layoutParams.topMargin = topMargin;
                }

                // rootView height becomes 90% of width. Here this happens after the margins are
                // set; since it touches only heights, the order has no effect on them.
                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 111))) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    lp.height = (int) (width * 0.9);
                    layoutParams.height = lp.height;
                    rootView.setLayoutParams(lp);
                }

                adParam.setParam(EncodedStringDecoder.decodeString(new byte[]{}, 160), width + "");
                adParam.setParam(EncodedStringDecoder.decodeString(new byte[]{}, 194), height + "");
                adParam.setParam(StringDecoder.decodeString(new byte[]{}, 156), leftMargin + "");
                adParam.setParam(EncodedStringDecoder.decodeString(new byte[]{}, 139), topMargin + "");

                // Three styles here get the 5 dp frame and secondCloseView.
                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 87)) ||
                        TextUtils.equals(style, EncodedStringDecoder.decodeString(new byte[]{}, 38)) || TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 227))) {
                    int padding = DensityUtil2.dpToPx(getContext(), 5);
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.ycf);
                    secondCloseView.setVisibility(View.VISIBLE);
                }

                ViewGroup.LayoutParams adContainerLayoutParams = adContainer.getLayoutParams();
                if (!AdViewRemover.isPortrait(SdkManager.sharedInstance().getForegroundActivity())) { // 横屏
                    adContainerLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    adContainer.setAspectRatio(1);
                    adContainer.setOrientation(0);
                } else {
                    adContainerLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                adContainer.setLayoutParams(adContainerLayoutParams);


                ViewTreeObserver viewTreeObserver = getViewTreeObserver();
                // The anonymous listener can only capture effectively final locals, and leftMargin
                // and topMargin are reassigned elsewhere in this method, so final copies are
                // taken.
                final int finalLeftMargin = leftMargin;
                final int finalTopMargin = topMargin;
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int lastWidth = 0;
                    public int lastHeight = 0;
                    public int topPos;
                    public int leftPos;

                    @Override
                    public void onGlobalLayout() {

                        // Skips layouts where the size is unchanged since the last computed pass,
                        // including a first pass at 0x0.
                        if (lastHeight == getHeight() && lastWidth == getWidth()) {
                            return;
                        }
                        // The weighted-pick result is fixed for this listener; only the measured
                        // size changes between passes.
                        int yPercent = configY;
                        int xPercent = configX;
                        lastHeight = getHeight();
                        lastWidth = getWidth();
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 73), EncodedStringDecoder.decodeString(new byte[]{}, 176) + getCardInfo(BannerAdView.this).getPlatform() + this);
                        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 137), StringDecoder.decodeString(new byte[]{}, 193) + screenWidth);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 214), StringDecoder.decodeString(new byte[]{}, 147) + screenHeight);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 179), EncodedStringDecoder.decodeString(new byte[]{}, 42) + xPercent);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 180), EncodedStringDecoder.decodeString(new byte[]{}, 74) + yPercent);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 61), EncodedStringDecoder.decodeString(new byte[]{}, 35) + lastWidth);
                        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 106), EncodedStringDecoder.decodeString(new byte[]{}, 251) + lastHeight);
                        // When no point was picked, or parsing failed, the platform decides: a
                        // fixed anchor for three platforms, raw margins for the rest.
                        if (yPercent == -1 && xPercent == -1) {
                            if (StringDecoder.decodeString(new byte[]{}, 224).equals(getFrameInfo(BannerAdView.this).getPlatform())) {
                                if (screenHeight > screenWidth) {
                                    yPercent = 20;
                                    xPercent = 50;
                                } else {
                                    yPercent = 50;
                                    xPercent = 20;
                                }
                                // Example in landscape on 2400x1080 with a 600x200 view: yPercent
                                // 50, xPercent 20, so top = 50*10.8 - 100 = 440 and left = 20*24 -
                                // 300 = 180.
                                topPos = (int) (yPercent * heightScale) - lastHeight / 2;
                                leftPos = (int) (xPercent * widthScale) - lastWidth / 2;
                            } else if (StringDecoder.decodeString(new byte[]{}, 60).equals(getBannerInfo(BannerAdView.this).getPlatform())) {
                                if (screenHeight > screenWidth) {
                                    yPercent = 80;
                                    xPercent = 50;
                                } else {
                                    yPercent = 50;
                                    xPercent = 80;
                                }
                                topPos = (int) (yPercent * heightScale) - lastHeight / 2;
                                leftPos = (int) (xPercent * widthScale) - lastWidth / 2;
                            } else if (getTileInfo(BannerAdView.this).getPlatform().equals(EncodedStringDecoder.decodeString(new byte[]{}, 11))) {
                                xPercent = 50;
                                yPercent = 50;

                                topPos = (int) (yPercent * heightScale) - lastHeight / 2;
                                leftPos = (int) (xPercent * widthScale) - lastWidth / 2;
                            } else {
                                // Uses the captured final copies, so reassignments after the
                                // listener is created do not affect it.
                                topPos = finalTopMargin;
                                leftPos = finalLeftMargin;
                            }
                        } else {
                            // Per-axis default and bottom-up inversion, as in canClose. Example: y
                            // 10 becomes 90, so top = 90*10.8 - 100 = 872 on a 1080-high screen
                            // with a 200 px tall view.
                            if (yPercent == -1) {
                                yPercent = 50;
                            }
                            yPercent = 100 - yPercent; // 纵向百分比取反
                            topPos = (int) (yPercent * heightScale) - lastHeight / 2;
                            if (xPercent == -1) {
                                xPercent = 50;
                            }
                            leftPos = (int) (xPercent * widthScale) - lastWidth / 2;
                        }
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        if (layoutParams instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) layoutParams).topMargin = topPos;
                            ((FrameLayout.LayoutParams) layoutParams).leftMargin = leftPos;
                        }
                        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 19), EncodedStringDecoder.decodeString(new byte[]{}, 151) + xPercent);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 52), StringDecoder.decodeString(new byte[]{}, 119) + yPercent);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 117), EncodedStringDecoder.decodeString(new byte[]{}, 106) + leftPos);
                        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 250), StringDecoder.decodeString(new byte[]{}, 23) + topPos);
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 99), StringDecoder.decodeString(new byte[]{}, 141) + layoutParams.width);
                        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 188), StringDecoder.decodeString(new byte[]{}, 66) + layoutParams.height);
                        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 179), EncodedStringDecoder.decodeString(new byte[]{}, 142) + lastWidth);
                        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 221), StringDecoder.decodeString(new byte[]{}, 45) + lastHeight);
                        // Applying the params triggers another layout; that pass exits at the size
                        // check unless the size has changed.
                        BannerAdView.this.setLayoutParams(layoutParams);
                    }
                });
            }
            // Installs the params chosen by the branch. The default branch's listener later
            // adjusts their margins.
            setLayoutParams(layoutParams);

        } catch (Exception e) {
            // Reports and logs the failure with the ad id; changes made before the exception stay
            // in place.
            adParam.reportError(StringDecoder.decodeString(new byte[]{}, 230), StringDecoder.decodeString(new byte[]{}, 193), "", "");
            Logger.logDebugWithThrowable(EncodedStringDecoder.decodeString(new byte[]{}, 52), EncodedStringDecoder.decodeString(new byte[]{}, 21) + adParam.getAdId() + StringDecoder.decodeString(new byte[]{}, 19), e);
            return false;
        }

        return true;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // Full width and self-sized height, centred. The image is added alongside anything already
        // in adContainer.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        adContainer.addView(imageView, layoutParams);
    }

    /**
     * Takes a size in dp. The callers here pass values clamped to [10,20], or exactly 20, so the
     * small-size branch runs only for 10.
     */
    public final void setCornerIconSize(float showTime) {
        if (showTime <= 10) {
            // Builds fresh RelativeLayout params from the current ones, which keeps width and
            // height but not any existing rules or margins, then sets 22 px left and top margins.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(fifthCloseView.getLayoutParams());
            lp.setMargins(22, 22, 0, 0);
            fifthCloseView.setLayoutParams(lp);
        }
        // Converts dp to pixels using the application context; at density 3, a size of 20 gives
        // 60x60 px. requestLayout then makes the change take effect.
        fifthCloseView.getLayoutParams().width = DensityUtil2.dpToPx(SdkManager.sharedInstance().getApplication(), showTime);
        fifthCloseView.getLayoutParams().height = DensityUtil2.dpToPx(SdkManager.sharedInstance().getApplication(), showTime);
        fifthCloseView.requestLayout();
    }

    /**
     * Expects a JSON object holding a points array of objects with two int fields and a weights
     * array of the same length. It returns a point chosen with probability proportional to its
     * weight, or (-1,-1) when unset or invalid.
     */
    public Pair<Integer, Integer> pickWeightedPosition(String str) {
        try {
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 195), EncodedStringDecoder.decodeString(new byte[]{}, 129) + str);
            JSONObject jsonObject = new JSONObject(str);
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 253), StringDecoder.decodeString(new byte[]{}, 151) + jsonObject);
            JSONArray pointsArray = jsonObject.optJSONArray(EncodedStringDecoder.decodeString(new byte[]{}, 62));
            JSONArray weights = jsonObject.optJSONArray(StringDecoder.decodeString(new byte[]{}, 58));

            // A missing points array means no position is configured, so the unset pair is
            // returned.
            if (pointsArray == null || pointsArray == null) {
                return new Pair<>(-1, -1);
            }

            // Mismatched lengths raise an exception that the catch below turns into (-1,-1).
            if (weights.length() != pointsArray.length()) {
                throw new Exception(EncodedStringDecoder.decodeString(new byte[]{}, 87));
            }

            if (pointsArray.length() == 0) {
                return new Pair<>(-1, -1);
            }

            // A single point is returned directly and its weight is never read. A missing field
            // becomes -1 for that axis, which the layout listeners treat as 50.
            if (pointsArray.length() == 1) {
                JSONObject point = pointsArray.getJSONObject(0);
                int x = point.optInt(EncodedStringDecoder.decodeString(new byte[]{}, 53), -1);
                int y = point.optInt(EncodedStringDecoder.decodeString(new byte[]{}, 176), -1);
                return new Pair<>(x, y);
            }

            int totalWeight = 0;
            for (int i = 0; i < weights.length(); i++) {
                totalWeight += weights.getInt(i);
            }
            // Random.nextInt throws if the total is zero or negative; the catch then yields
            // (-1,-1).
            int randomWeight = new Random().nextInt(totalWeight);
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 246), EncodedStringDecoder.decodeString(new byte[]{}, 103) + totalWeight);
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 253), StringDecoder.decodeString(new byte[]{}, 238) + randomWeight);

            // Walks the running sum and picks the first index whose cumulative weight exceeds the
            // draw. Example: weights [1,3] give a total of 4; a draw of 0 picks index 0
            // (probability 1/4), and draws of 1 to 3 pick index 1 (probability 3/4).
            int accumulator = 0;
            for (int i = 0; i < weights.length(); i++) {

                accumulator += weights.getInt(i);

                if (randomWeight < accumulator) {
                    JSONObject point = pointsArray.getJSONObject(i);
                    int x = point.optInt(StringDecoder.decodeString(new byte[]{}, 148), -1);
                    int y = point.optInt(StringDecoder.decodeString(new byte[]{}, 191), -1);
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 3), StringDecoder.decodeString(new byte[]{}, 249) + x);
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 111), StringDecoder.decodeString(new byte[]{}, 218) + y);
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 252), StringDecoder.decodeString(new byte[]{}, 113) + i);
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 89), EncodedStringDecoder.decodeString(new byte[]{}, 74) + weights.getInt(i));
                    return new Pair<>(x, y);
                }
            }
        } catch (Exception e) {
            Logger.logDebugWithThrowable(EncodedStringDecoder.decodeString(new byte[]{}, 96), StringDecoder.decodeString(new byte[]{}, 188) + e.getMessage(), e);
        }

        // Reached after any exception, and also as the unset result if the loop finds no index.
        return new Pair<>(-1, -1);
    }

    /**
     * Reads a nested object with two required int fields. Since getJSONObject and getInt throw
     * when a key is missing, any gap or malformed JSON falls to the catch and yields (-1,-1).
     */
    public Pair<Integer, Integer> parseSizeConfig(String str) {
        try {
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 135), EncodedStringDecoder.decodeString(new byte[]{}, 214) + str);
            JSONObject jsonObject = new JSONObject(str);
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 130), StringDecoder.decodeString(new byte[]{}, 17) + jsonObject);
            JSONObject sizesObject = jsonObject.getJSONObject(StringDecoder.decodeString(new byte[]{}, 128));
            int width = sizesObject.getInt(StringDecoder.decodeString(new byte[]{}, 199));
            int height = sizesObject.getInt(StringDecoder.decodeString(new byte[]{}, 146));
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 109), EncodedStringDecoder.decodeString(new byte[]{}, 99) + width);
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 56), StringDecoder.decodeString(new byte[]{}, 228) + height);

            return new Pair<>(width, height);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebugWithThrowable(StringDecoder.decodeString(new byte[]{}, 144), StringDecoder.decodeString(new byte[]{}, 81) + e.getMessage(), e);
        }

        return new Pair<>(-1, -1);
    }

    @Override
    public void onClick() {
        super.onClick();

        String style = "";
        if (!TextUtils.isEmpty(adParam.getStyle())) {
            style = adParam.getStyle().toLowerCase();
        }

        // adType may already hold the value written by the default branch of canClose or isValid,
        // not the one read in initView.
        if (TextUtils.equals(style, EncodedStringDecoder.decodeString(new byte[]{}, 232)) && EncodedStringDecoder.decodeString(new byte[]{}, 53).equals(adType)) {
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 44), StringDecoder.decodeString(new byte[]{}, 240));
            setCornerIconSize(20);
        }
    }

    @Override
    public String getAdType() {
        return adParam.getAdType();
    }

}
