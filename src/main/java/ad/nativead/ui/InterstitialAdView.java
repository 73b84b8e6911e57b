/*
 * Builds and shows a full-screen interstitial ad on top of BaseAdView. initView inflates one of
 * two layouts, chosen by orientation, and fills in the description, button and title texts. It
 * also registers views in childViews, binds the download and close handlers and hides the close
 * button. Then addAdView or onBitmapLoaded stacks a background, the ad content and a bottom-right
 * source strip inside adContainer. renderAd reveals the close button, at once or after a delay,
 * and starts a pulsing animation on the button area. dismiss recycles the stored bitmap. initView
 * must run before the other methods, because it assigns the fields they use.
 */
package ad.nativead.ui;

import ad.adapter.base.AdHost;
import ad.nativead.NativeAd;
import ad.nativead.NativeAdData;
import ad.nativead.NativeAdView;
import ad.view.overlay.BaseAdView;
import app.imageloader.ImageLoader;
import app.messaging.AdLogger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.widget.AdContainer;
import com.zf.myds.vivo.R;

public class InterstitialAdView extends BaseAdView {

    /**
     * Copied from sessionListener in initLayout and forced to 17 or 16 there; formatButtonText
     * reads it, so it must be set before any button text is formatted.
     */
    public int orientation;
    public int layoutId;
    /**
     * Root of the inflated layout, found by id after inflation; the builder, the animation lookup
     * and the layout listener all start from it.
     */
    public View adView;
    public AdContainer adContainer;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;
    public ImageView closeView;
    public LinearLayout sourceLayout;
    /**
     * Set either to the RGB_565 copy made in onBitmapLoaded or to the bitmap delivered by the
     * image load callback; dismiss recycles whichever is held.
     */
    public Bitmap loadedBitmap;

    public InterstitialAdView(@NonNull Context context, @NonNull NativeAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public void renderAd(AdHost host, String adType) {
        super.renderAd(host, adType);

        // A positive delay postpones showing the close button. For example, 3000 makes it appear 3
        // s after renderAd, and 0 or less shows it at once.
        int closeDelayMs = readIntervalMs(sessionListener);

        if (closeDelayMs > 0){
            // The no-argument Handler binds to the calling thread's Looper, so renderAd must run
            // on a thread that has one for the delayed run to fire.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, closeDelayMs);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }

        View repeatButton = adView.findViewById(R.id.btn_layout);
        // Each call replaces the inherited animatorSet field, so a second renderAd starts a new
        // set on the same button.
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(repeatButton, EncodedStringDecoder.decodeString(new byte[]{}, 93), new float[]{1f, 0.8f, 1f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(repeatButton, EncodedStringDecoder.decodeString(new byte[]{}, 19), new float[]{1f, 0.8f, 1f});
        // With infinite repeats the 1 to 0.8 to 1 pulse never ends on its own.
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        // Duration set on the AnimatorSet overrides the child animators, so each shrink-and-grow
        // pass takes 1000 ms.
        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    @Override
    public void addAdView(View adItemView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The aspect ratio is fixed at 1.6 here, and the same value is appended to the log
        // message.
        adContainer.setRatio(1.6f);
        AdLogger.logInfo(StringDecoder.decodeString(new byte[]{}, 174), StringDecoder.decodeString(new byte[]{}, 251) + 1.6f);
        // The background is added first because a FrameLayout draws later children on top, so the
        // ad item stays visible above it.
        addBackground(adContainer, nativeAd.getBigBitmap());
        // A ConstraintLayout item is added without explicit params, so it keeps its own; any other
        // view is stretched to fill the container and centred.
        if (adItemView instanceof ConstraintLayout) {
            adContainer.addView(adItemView);
        }else {
            adContainer.addView(adItemView, layoutParams);
        }
        FrameLayout.LayoutParams sourceParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // The source strip is added last so it draws above the content, anchored bottom-right; it
        // is populated only after being attached.
        sourceParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        adContainer.addView(sourceLayout, sourceParams);
        addSourceAndLogo(sourceLayout);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The isRecycled check avoids recycling twice, and clearing the field stops later use of a
        // recycled bitmap.
        if(loadedBitmap != null && !loadedBitmap.isRecycled()){
            loadedBitmap.recycle();
            loadedBitmap = null;
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Shows the delivered bitmap fit-centred over a background made from a copy of it, then
        // adds the bottom-right source strip as addAdView does.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER );
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.zwv);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;

        // Only the mutable RGB_565 copy goes to the background and to loadedBitmap, so dismiss
        // recycles the copy; the ImageView keeps showing the original.
        this.loadedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        addBackground(adContainer, loadedBitmap);
        adContainer.addView(imageView, params);
        FrameLayout.LayoutParams sourceParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        sourceParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        adContainer.addView(sourceLayout, sourceParams);
        addSourceAndLogo(sourceLayout);
    }

    public final void initLayout() {
        orientation = sessionListener.getOrientation();
        switch (orientation) {
            case 17:
                layoutId = R.layout.ciz;
                break;
            case 16:
                layoutId = R.layout.oav;
                break;
            // For example, an orientation of 0 reports an event, becomes 16 and loads the same
            // layout as case 16.
            default:
                // Any other value falls back to 16
                orientation = 16;
                sessionListener.trackEvent(EncodedStringDecoder.decodeString(new byte[]{}, 150), StringDecoder.decodeString(new byte[]{}, 198));
                layoutId = R.layout.oav;
                break;
        }
        // Full width but wrapped height, centred, so the inflated layout sits vertically in the
        // middle of this view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null root discards the root's XML layout params; the params built above
        // are used instead.
        addView(inflater.inflate(layoutId, null), layoutParams);
        setBackgroundColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 26)));
        // Looked up only after addView, since findViewById searches this view's own hierarchy.
        adView = findViewById(R.id.iep);
    }

    @Override
    public boolean isValid() {
        // Stretches this view to fill its parent as a side effect and returns true without
        // checking anything.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    /**
     * Takes one of three paths: a given bitmap becomes a cover image with the w3a overlay drawn
     * over it; otherwise an image URL is loaded asynchronously into an empty cover; with neither,
     * a solid colour is used. The final log runs on every path.
     */
    public final void addBackground(final AdContainer adContainer, Bitmap bitmapCover) {
        if (bitmapCover != null) {
            View coverImageView = createImageView(getContext(), bitmapCover);
            FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            adContainer.addView(coverImageView, coverParams);

            // Added after the cover so the overlay drawable is drawn on top of it.
            ImageView defaultImageView = new ImageView(getContext());
            defaultImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            defaultImageView.setImageResource(R.drawable.w3a);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            adContainer.addView(defaultImageView, layoutParams);

        } else {
            String coverImgUrl = pickImageUrl();
            if(!TextUtils.isEmpty(coverImgUrl)){
                // The cover starts with no bitmap so that its stacking order below the overlay is
                // fixed before the asynchronous load completes.
                final ImageView coverImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                adContainer.addView(coverImageView, coverParams);

                ImageView defaultImageView = new ImageView(getContext());
                defaultImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                defaultImageView.setImageResource(R.drawable.w3a);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                adContainer.addView(defaultImageView, layoutParams);

                loadImage(coverImgUrl, new ImageLoader.ImageCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // When sessionListener is null, both callbacks return after logging and
                        // touch no views.
                        if(sessionListener == null){
                            AdLogger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 1), EncodedStringDecoder.decodeString(new byte[]{}, 59));
                            return;
                        }
                        if(bitmap == null){
                            AdLogger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 8), StringDecoder.decodeString(new byte[]{}, 112));
                            // A successful call that delivers no bitmap falls back to a container
                            // colour and leaves the cover empty.
                            adContainer.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 199)));
                        }else {
                            AdLogger.logInfo(StringDecoder.decodeString(new byte[]{}, 97), EncodedStringDecoder.decodeString(new byte[]{}, 60));
                            // Kept so that dismiss can recycle it later.
                            loadedBitmap = bitmap;
                            coverImageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String message) {
                        if(sessionListener == null){
                            AdLogger.logDebug(StringDecoder.decodeString(new byte[]{}, 181), StringDecoder.decodeString(new byte[]{}, 86));
                            return;
                        }
                        AdLogger.logInfo(StringDecoder.decodeString(new byte[]{}, 87), EncodedStringDecoder.decodeString(new byte[]{}, 125) + message);
                        adContainer.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 114)));
                    }
                });
            } else {
                // With no bitmap and no URL, only a background colour is set, and no image views
                // are added.
                adContainer.setBackgroundColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 0)));
            }
        }
        AdLogger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 187), StringDecoder.decodeString(new byte[]{}, 144));
    }

    /**
     * Only a 4-character text in orientation 16 is changed: "ABCD" becomes "AB", then a separator,
     * then "CD". Any other length, orientation, empty text or null is returned as given.
     */
    public final String formatButtonText(String str) {
        if (!TextUtils.isEmpty(str) && str.length() == 4) {
            if (orientation == 16) {
                return new StringBuilder().append(str.substring(0, 2)).append(EncodedStringDecoder.decodeString(new byte[]{}, 99)).append(str.substring(2)).toString();
            }
        }
        return str;
    }

    @Override
    public void initView() {
        // Must run first, because adView and every findViewById below depend on the inflated
        // layout.
        initLayout();
        // The ids match the lookups below, so the builder roles land on this class's views: body
        // on buttonView, title on adContainer, advertiser on titleView, media on descView and icon
        // on sourceLayout.
        NativeAdView.Builder builder = new NativeAdView.Builder(adView);
        builder.setBodyId(R.id.gh2);
        builder.setTitleId(R.id.lq_);
        builder.setIconId(R.id.qcr);
        builder.setAdvertiserId(R.id.title_text);
        builder.setMediaViewId(R.id.igo);
        this.builder = builder;

        closeView = findViewById(R.id.close_view);
        sourceLayout = new LinearLayout(getContext());
        titleView = findViewById(R.id.title_text);
        adContainer = findViewById(R.id.lq_);
        descView = findViewById(R.id.igo);
        buttonView = findViewById(R.id.gh2);
        sourceLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Created in code rather than inflated, and given the id the builder uses for the icon.
        sourceLayout.setId(R.id.qcr);
        // titleView joins this list later, and only when the layout provides it.
        childViews.add(adView);
        childViews.add(adContainer);
        childViews.add(buttonView);

        String desc = !TextUtils.isEmpty(nativeAd.getDesc())?nativeAd.getDesc():"";
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        } else {
            // INVISIBLE rather than GONE keeps the description's space in the layout.
            descView.setVisibility(View.INVISIBLE);
        }
        String buttonString = nativeAd.getButtonText();
        if (!TextUtils.isEmpty(buttonString)) {
            buttonString = formatButtonText(buttonString);
        } else {
            buttonString = formatButtonText(StringDecoder.decodeString(new byte[]{}, 98));
        }
        buttonView.setText(buttonString);
        // Can be null when the inflated layout has no title view; then no title is set and it is
        // not registered.
        if (titleView != null) {
            String title = !TextUtils.isEmpty(nativeAd.getTitle())?nativeAd.getTitle():StringDecoder.decodeString(new byte[]{}, 100);
            titleView.setText(title);
            childViews.add(titleView);
        }
        bindButton(buttonView);
        // Stays hidden until renderAd reveals it.
        closeView.setVisibility(INVISIBLE);
    }

    public final void bindButton(final TextView button) {
        // Setting a listener makes this view clickable, so taps that no child handles are consumed
        // here and do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 插屏广告禁用点击
            }
        });
        // Each callback changes the button only when the ad has button text and the button exists.
        // A failure restores the ad's own text, finish and install swap in fixed labels, and
        // progress is ignored.
        nativeAd.setDownloadListener(new NativeAdData.DownloadListener() {
            @Override
            public void downloadFailed(int errorCode, String message) {
                if (!TextUtils.isEmpty(nativeAd.getButtonText()) && button != null) {
                    button.setText(formatButtonText(nativeAd.getButtonText()));
                }
            }

            @Override
            public void downloadFinished() {
                if (!TextUtils.isEmpty(nativeAd.getButtonText()) && button != null) {
                    button.setText(formatButtonText(StringDecoder.decodeString(new byte[]{}, 114)));
                }
            }

            @Override
            public void downloadActive(int percent) {
            }

            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(nativeAd.getButtonText()) && button != null) {
                    button.setText(formatButtonText(StringDecoder.decodeString(new byte[]{}, 44)));
                }
            }
        });
        // Runs on every layout pass until the inner ujx group is at least as wide and as tall as
        // adView. Each time it is smaller, adView's size is written into the params object taken
        // from adView and applied to the group. For example, 1080x600 against 1000x600 resizes the
        // group, and the next pass removes the listener.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adView.getLayoutParams();
                int width = adView.getWidth();
                int height = adView.getHeight();
                View containViewGroup = adView.findViewById(R.id.ujx);
                int containWidth = containViewGroup.getWidth();
                int containHeight = containViewGroup.getHeight();
                if (containWidth >= width && containHeight >= height) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    layoutParams.width = width;
                    layoutParams.height = height;
                    containViewGroup.setLayoutParams(layoutParams);
                }
            }
        });
        // Closing goes through dismiss, which also recycles loadedBitmap.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public String getAdType() {
        // Returns a fixed string for this class, produced by the decoder.
        return EncodedStringDecoder.decodeString(new byte[]{}, 203);
    }
}
