/*
 * Builds a full-screen promotional card around a native ad. initView inflates one of two layouts,
 * chosen by a splash-config value, and maps its views to a NativeAdView builder. It then fills the
 * ad texts and the host app's name, version and icon, and creates a four-second countdown that
 * renderAd starts and dismiss cancels. Ad content reaches the card in one of two ways: addAdView
 * places a supplied view at a fixed 4:3 ratio over a background image, while onBitmapLoaded shows
 * a bitmap and widens the ratio for landscape images. Both then pin the source-and-logo strip to
 * the container's bottom-right corner.
 */
package ad.nativead.ui;

import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;
import ad.nativead.NativeAd;
import ad.nativead.NativeAdView;
import ad.view.overlay.BaseAdView;
import app.messaging.AdLogger;
import app.imageloader.ImageLoader;
import app.splash.SplashConfig;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.AdContainer;
import com.welvatia.LoadingView;
import com.zf.myds.vivo.R;

public class PromoDialog extends BaseAdView {

    /**
     * Looked up by id in initView; addAdView and onBitmapLoaded add children to it, so they rely
     * on initView having run first.
     */
    public AdContainer mAdContainer;
    /**
     * Created in initView, started in renderAd and cancelled in dismiss; it stays null until
     * initView runs, which the null checks allow for.
     */
    public CountDownTimer timer;
    /**
     * Root of the inflated layout; fillAppInfo and initView find their child views in it.
     */
    public ViewGroup contentView;
    public TextView mCloseTv;
    /**
     * Horizontal strip created in initView and registered with the builder as the icon view;
     * addSourceAndLogo fills it after it is placed in the container.
     */
    public LinearLayout adsSourceContainer;

    public PromoDialog(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public void renderAd(AdHost host, String adType) {
        super.renderAd(host, adType);
        if (timer != null) {
            timer.start();
        }
    }

    @Override
    public void addAdView(View adView) {
        // The ad view fills the container's width, wraps its own height and is centred.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The ratio is fixed at 4/3 (about 1.333), and the same value is logged on the next line.
        mAdContainer.setAspectRatio(4.0f / 3);
        AdLogger.Logger.logInfo(StringDecoder.decodeString(new byte[]{-19, 53, 62, -33, -14, 44, 108, -26, 52, 17, 35, -9}, 129), EncodedStringDecoder.decodeString(new byte[]{28, -12, 56, 54, -46, -45, -123, -29, -96, -20, -112, 46, -58, 108, 37}, 227) + (4.0f / 3));
        // Passing no bitmap makes setBackgroundImage fall back to the ad's image URL, loaded
        // asynchronously.
        setBackgroundImage(mAdContainer, null);
        mAdContainer.addView(adView, params);
        FrameLayout.LayoutParams bparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bparams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The strip is added after the ad view, so it sits above it in the bottom-right corner.
        mAdContainer.addView(adsSourceContainer, bparams);
        addSourceAndLogo(adsSourceContainer);
    }

    /**
     * Reads the host app's own package with flags 0. The name comes from the label resource, the
     * description view gets versionName, and the icon comes from the application info. On
     * NameNotFoundException the stack trace is printed and the views keep their layout defaults.
     */
    public final void fillAppInfo() {
        TextView nameView = contentView.findViewById(R.id.app_name);
        TextView descView = contentView.findViewById(R.id.app_version);
        ImageView imageView = contentView.findViewById(R.id.app_icon);
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            nameView.setText(getContext().getResources().getString(labelRes));
            descView.setText(packageInfo.versionName);
            imageView.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stacks two full-size layers in the container: the background image, then a mask drawable
     * stretched with FIT_XY. The mask is added second, so it lies over the image.
     */
    public final void setBackgroundImage(AdContainer adContainer, Bitmap image) {
        if (image != null) {
            ImageView bgImageView = createImageView(getContext(), image);
            adContainer.addView(bgImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.w3a);
            adContainer.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // With no bitmap, the URL comes from pickImageUrl. If the URL is empty, no layer is
            // added and only the trailing log runs.
            String imageUrl = pickImageUrl();
            if(!TextUtils.isEmpty(imageUrl)){
                // The image view starts empty so the mask can be placed over it now; the callback
                // fills it in later.
                final ImageView bgImageView = createImageView(getContext(), null);
                adContainer.addView(bgImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.w3a);
                adContainer.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // The background is filled in once the image has been loaded
                loadImage(imageUrl, new ImageLoader.ImageCallback() {

                    @Override
                    public void onError(String url, String err) {
                        AdLogger.Logger.logInfo(StringDecoder.decodeString(new byte[]{113, 84, 116, -93, 88, 11, 65, 22, -79, -88, -28, -2, -44, 79, 6, 85, -77, -68, 24, -38, 44, 86, 18, -76, 90, -18, 20, 60, -1}, 41), EncodedStringDecoder.decodeString(new byte[]{90, 98, 118, 98, 14, 55, -53, -18, 25, 14, 19, -80, 46, 117, -105, -77, -105, -25, -122, 15}, 87) + err);
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // If sessionListener is gone when the load succeeds, the bitmap is dropped
                        // and the background stays empty.
                        if (sessionListener == null) {
                            AdLogger.Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{9, -83, -39, 74, 63, -59, 20, -40, -34, -25, 18, -58, -54, -110, -28, -11, 17, 108, -15, -44, -34, 30, 66, -108, -62, -126, 103, -29, 127, 59, -56, 100, -43, 116, 49, -82, -36, -125, -6, 35, 35, -106, -8, 38, -115, -15, -35, 109, -18, -52, 5, 49, -83, -3, 73, -35, -41, 2, -119, 26}, 114), EncodedStringDecoder.decodeString(new byte[]{-74, 80, 13, 55, -21, -47, -6, 25, -12, -47, 82, 116, 99, -65, 42, -27, 122, -58, 102, -1, -27, 18, -22, 64, 112, 110, 98, -91, 57, -127, 60}, 3));
                            return;
                        }
                        // A successful callback with a null bitmap is only logged, and the view
                        // stays empty.
                        if (bitmap == null) {
                            AdLogger.Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{41, -42, -113, -58, 80, 65, 11, 38, 39, -24, -115, -55, 98, 44, -122, -5, 25, 34, 54, 8, 9, 37, 8, 47, 120, 67, -7, -68, 87, -64, 65, 34, 38, 68, 23, -22, -48, 50, -37, -53, 32, -47, 70, -51, 64}, 50), EncodedStringDecoder.decodeString(new byte[]{3, -108, -106, -98, -90, 71, -89, -97, 41, -37, -99, 59, 26, -92, -70, 117, 118, -47, 21, 62, -62, -64, 44, 4, 79, -71, -116, 127, -107, 72, 4, 83, -15, -96, 12, 8, -123, -64, -32, -99, 48, 78, -29, -119, 89, 11, -70, -91, 111, 60, -33, -104, -31}, 141));
                            return;
                        }
                        AdLogger.Logger.logInfo(StringDecoder.decodeString(new byte[]{29, 45, -96, 99, 53, -112, 40, -90, -23, 2, 76, -69, -88, -112, -62, 56, -104, 94, 38, -43, 120, -68, -17, 107, 36, -31, 96, 115, 119, 121, -8, -85, 116, 91, 78, 9, 88, -99, 62, 63, -62, 58, -95, -39, 50, -18, 118, -20}, 67), StringDecoder.decodeString(new byte[]{18, -7, -118, -15, 112, -32, -63, 70, -100, 120, 7, -57, 17, -9, 71, -43, -82, -8, 10, -93, -25, -96}, 217));
                        bgImageView.setImageBitmap(bitmap);
                    }
                });
            }
        }

        // Logged on every path, including when no image was added.
        AdLogger.Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{102, -26, -58, -100, -77, -71, -95, -113, 60, 75, -27, -120, -35, -56, -19}, 6), EncodedStringDecoder.decodeString(new byte[]{31, 45, -1, -89, -31, -34, -97, -82, -35, -108, 31, -3, -98, 101, -116, -76, 35, -118, -56, 104, 79, -20, -78, -85, 11, -101, 63, -38, -3, 93, -16, -100, 52, -18, 120, -2}, 50));
    }

    @Override
    public void dismiss() {
        if (timer != null) {
            timer.cancel();
        }

        super.dismiss();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap == null) {
            AdLogger.Logger.logInfo(StringDecoder.decodeString(new byte[]{116, 100, 39, -118, 116, 26, 112, -75, 80, -8, 101, 91, 4, 106, -105, -15, -6, -96, 113, -125, -107, 3, 29, -84, 45, 30, 45, -18, 29, 110, 74, 10, -64, 101, 85, -119, 107, -42, 83, -18, -46, -128, -43, -103, 96, 80, -56, 24, 116, -95, -110, 49, -55, 61, -59, -116, 12, -60}, 203), StringDecoder.decodeString(new byte[]{-90, -111, -92, 38, 93, -115, -25, 9, -68, 42, -65, -29, 95, -48, 17, 116, 3, -42, 101, 59, -35, -119, -62, 36, -107, 127, -95, 42, 51, 17, -85, 33, 42, -40, 89, -85, -7, -5, -91, -40}, 194));
            // A session state other than -1 records the failure through the listener; state -1
            // reports it directly through AdParam, using the listener's event name and extras.
            if (sessionListener.getState() != -1) {
                sessionListener.recordEvent(EncodedStringDecoder.decodeString(new byte[]{-83, 0, 112, -82, 53, 59, -104, -53, -64, 24, 6, -44, 68, 77, -110, -40, -46, 3, 122, -2}, 115), "");
            } else {
                AdParam.reportEvent(sessionListener.getEventName(StringDecoder.decodeString(new byte[]{0, -112, 56, -79, 87, -127, 25, 25, 10, 42, -16, -110, 20, 16, -12, 48}, 96)), AdParam.AdRequestConstants.eventType, sessionListener.getExtras());
            }
            this.loaded = false;
        } else {
            ImageView bgImageView = new ImageView(getContext());
            bgImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            bgImageView.setImageBitmap(bitmap);
            bgImageView.setId(R.id.zwv);
            int width =  bitmap.getWidth();
            int height =  bitmap.getHeight();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            // Small images are shown at their own size
            if (width < 150 || height < 150) {
                params.width = width;
                params.height = height;
            }

            // Only landscape bitmaps change the ratio. For example, 640x360 gives 640/360 ≈ 1.78.
            // Square and portrait bitmaps keep the container's current ratio.
            if (width > height) {
                float ratio = width * 1.0f / height;
                mAdContainer.setAspectRatio(ratio);
            }
            mAdContainer.addView(bgImageView, params);
            FrameLayout.LayoutParams bparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            bparams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // As in addAdView, the strip goes in after the image so it stays on top in the
            // bottom-right corner.
            mAdContainer.addView(adsSourceContainer, bparams);
            addSourceAndLogo(adsSourceContainer);
        }
    }

    @Override
    public boolean isValid() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * The card's root and the close view get their handlers here; the call-to-action label is
     * passed to bindDownloadButton.
     */
    public final void bindListeners(final LoadingView loadingView) {
        // Consumes clicks so they do not reach views below
        this.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        mCloseTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing by hand goes through dismiss, which also cancels the countdown.
                PromoDialog.this.dismiss();
            }
        });
        // This label was given id gh2 in initView, so it is the same view the builder registered
        // as the body.
        bindDownloadButton(loadingView.getLabel());
    }

    @Override
    public void initView() {
        int orientation = SplashConfig.getInstance().getMarginSize();
        // A value of 0 selects the first layout and a horizontal container. Any other value
        // selects the second layout and a vertical container.
        if (0 == orientation) {
            contentView = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(R.layout.y48, null);
        } else {
            contentView = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(R.layout.h81, null);
        }
        TextView titleView = contentView.findViewById(R.id.title_text);
        mCloseTv = contentView.findViewById(R.id.close_view);

        mAdContainer = contentView.findViewById(R.id.lq_);
        TextView mainBody = contentView.findViewById(R.id.igo);
        LoadingView loadingView = contentView.findViewById(R.id.g4y);
        TextView ctaText = loadingView.getLabel();
        // The label is given id gh2 so the builder below can find it by that id.
        ctaText.setId(R.id.gh2);
        adsSourceContainer = new LinearLayout(getContext());
        adsSourceContainer.setOrientation(LinearLayout.HORIZONTAL);
        adsSourceContainer.setId(R.id.qcr);
        // The builder maps ids as they stand: body to the call-to-action label, advertiser to the
        // title text, media to the igo text view, title to the container, and icon to the source
        // strip.
        NativeAdView.Builder builder = new NativeAdView.Builder(contentView);
        builder.setBodyId(R.id.gh2);
        builder.setAdvertiserId(R.id.title_text);
        builder.setMediaViewId(R.id.igo);
        builder.setTitleId(R.id.lq_);
        builder.setIconId(R.id.qcr);
        this.builder = builder;
        if (0 == orientation) {
            mAdContainer.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            mAdContainer.setOrientation(LinearLayout.VERTICAL);
        }
        // Closes the dialog after four seconds and shows the remaining seconds on the close view
        timer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 3950 ms left gives second 3 and a display of 4, and 999 ms gives 0
                // and a display of 1. The close view therefore appears on the first tick below
                // 4000 ms.
                long second = millisUntilFinished / 1000;
                if (mCloseTv != null && second < 4) {
                    mCloseTv.setVisibility(VISIBLE);
                    mCloseTv.setText(StringDecoder.decodeString(new byte[]{106, -45, 94, -82, -26, 125, -98, 33, -53, -68}, 4) + (second + 1) + EncodedStringDecoder.decodeString(new byte[]{114, 7, -111, 20, -85, 97}, 157));
                }
            }

            @Override
            public void onFinish() {
                // At the end of the countdown the card closes itself through dismiss.
                dismiss();
            }
        };

        View bglayout = contentView.findViewById(R.id.iep);
        bglayout.setBackgroundColor(Color.WHITE);
        bglayout.setPadding(0,0,0,0);
        // The cast requires this view's parent in the layout to supply FrameLayout params;
        // otherwise it throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bglayout.getLayoutParams();
        params.setMargins(0,0,0,0);
        bglayout.setLayoutParams(params);
        childViews.add(bglayout);
        // Without an ad, the method returns before filling texts, binding listeners or attaching
        // contentView, so this view gets no content here.
        if (nativeAd == null) {
            return;
        }
        if (loadingView != null) {
            loadingView.setCenterColor(Color.parseColor(StringDecoder.decodeString(new byte[]{-29, -38, 53, 4, 110, 86, 54, -32, -90}, 234)));
            loadingView.setRingColor(Color.parseColor(StringDecoder.decodeString(new byte[]{-87, -104, 126, -29, 81, -59, 90}, 26)));
        }
        String bodyText = "";
        String titleText = "";
        String label = "";

        // The body stays empty when the ad has no description. The title and label instead fall
        // back to fixed strings.
        if (!TextUtils.isEmpty(nativeAd.getDesc())) {
            bodyText = nativeAd.getDesc();
        }

        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            titleText = nativeAd.getTitle();
        } else {
            titleText = StringDecoder.decodeString(new byte[]{83, 6, 31, -49, -42, -104, 41, 21, 22, -72, -5, 97, 64}, 68);
        }
        if (!TextUtils.isEmpty(nativeAd.getButtonText())) {
            label = nativeAd.getButtonText();
        } else {
            label = StringDecoder.decodeString(new byte[]{-23, 60, -124, 67, 51}, 52);
        }
        // For this ad type neither the title nor the button label is shown
        if (sessionListener != null && TextUtils.equals(sessionListener.getAdType(), StringDecoder.decodeString(new byte[]{21, -62, 107, -56, 9, -28, -117, 27, -53, 94, 67, -88, -128, -18, -42, 100}, 54))) {
            label = "";
            titleText = "";
        }
        if (null != titleView && !TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        // The body falls back to the title. For example, an empty description with title "X" shows
        // "X". If both are empty, the body view keeps its layout visibility and text.
        if (!TextUtils.isEmpty(bodyText)||!TextUtils.isEmpty(titleText)){
            bodyText = TextUtils.isEmpty(bodyText)?titleText:bodyText;
            mainBody.setVisibility(VISIBLE);
            mainBody.setText(bodyText);
        }
        childViews.add(mAdContainer);
        childViews.add(loadingView);
        loadingView.getLabel().setText(label);

        // App info and listeners are set only when an ad is present, because of the early return
        // above.
        this.fillAppInfo();
        this.bindListeners(loadingView);

        AdLogger.Logger.logInfo(StringDecoder.decodeString(new byte[]{-105, -122, 74, -6, -80, -123, -36, 100, -38, 108, -45, -10, -96}, 144), EncodedStringDecoder.decodeString(new byte[]{}, 193));
        AdLogger.Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{-87, -101, -82, 51, 94, -50, 74, -69, -104, -11, 4, -73, 115, -81, 121, 117, -123, 38, -55, -86, 80, -114, 61, 101, 112, -53, -67, -22, 66, 58, -9, 97, 35, -36, 72, -1}, 93), StringDecoder.decodeString(new byte[]{-66, 23, -92, 104, -116, 95, 76, -62, 117, -8, -45, -26, -97, -103, -69, -15, -101, 113, -39, -42, 75, -56, 29, -40, 95, -111, -1}, 108) + (sessionListener != null ? sessionListener.getAdType() : null));
        // For one ad type, or when the session reports none, the body and button are hidden.
        // INVISIBLE keeps their space in the layout.
        if (this.sessionListener != null && (TextUtils.equals(this.sessionListener.getAdType(), EncodedStringDecoder.decodeString(new byte[]{-63, 16, -50, -109, 127, -93, 119, -31, -3, -34, 104, -101, 61, 77, 116, 60, 22, -24, -79, -94}, 134)) || TextUtils.isEmpty(this.sessionListener.getAdType()))) {
            if (mainBody != null) {
                mainBody.setVisibility(INVISIBLE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(INVISIBLE);
            }
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // contentView is attached last, after all its children are configured.
        this.addView(contentView, lp);
    }

    @Override
    public String getAdType() {
        return EncodedStringDecoder.decodeString(new byte[]{-17, -33, -121, -3, 120, -122, -64, -42, 39, 69, -33, 43, -70, -114, -21, -106}, 70);
    }
}
