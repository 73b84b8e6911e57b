/*
 * Builds a floating native ad overlay: a white frame holding a media area, a bottom strip of brand
 * and source labels, and a close icon, placed on screen from values read through sessionListener.
 * initView creates the root frame, the media container and the bottom bar, gives them ids, sets up
 * a NativeAdView.Builder, and applies a configured opacity. isValid then reads position and size,
 * converts them to pixels, attaches the children and sets this view's own layout params. Ad
 * content arrives later through onBitmapLoaded or addAdView, and both put it into mediaContainer.
 * It only shows inside rootLayout once isValid has attached that container.
 */
package ad.nativead.ui;

import ad.nativead.NativeAd;
import ad.nativead.NativeAdData;
import ad.nativead.NativeAdView;
import ad.view.overlay.BaseAdView;
import app.report2.SdkManager;
import app.util.Logger;
import app.util.DisplaySize;
import app.display.DensityUtil2;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.widget.AdContainer;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.zf.myds.vivo.R;

public class FloatNativeAdView extends BaseAdView {

    /**
     * Horizontal strip pinned to the bottom of rootLayout. addAdSourceViews fills it with one
     * vertical label column.
     */
    public LinearLayout bottomBar;
    /**
     * The only direct child of this view. Every other part of the overlay is placed inside it.
     */
    public FrameLayout rootLayout;
    /**
     * Receives the ad image or ad view. isValid adds it to rootLayout first, so it draws beneath
     * the bottom bar and the close icon.
     */
    public AdContainer mediaContainer;

    /**
     * Each of these three handlers forwards the clicked view to the ad data, tagged with the link
     * kind it stands for. dispatchTextClick picks among them.
     */
    public final void onPermissionClick(View v) {
        adData.onViewClick(NativeAdData.AppInfo.LinkKind.PERMISSION, v);
    }

    public final void onIntroduceClick(View v) {
        adData.onViewClick(NativeAdData.AppInfo.LinkKind.INTRODUCE, v);
    }

    public final void onPrivacyClick(View v) {
        adData.onViewClick(NativeAdData.AppInfo.LinkKind.PRIVACY, v);
    }

    /**
     * Routes a label click by comparing the TextView's current text with two candidate strings per
     * link kind, checking privacy, then permission, then introduce. Text that matches none of the
     * six is ignored. The view must be a TextView, or the cast throws.
     */
    private void dispatchTextClick(View v) {
        String text = ((TextView) v).getText().toString();
        if (EncodedStringDecoder.decodeString(new byte[]{}, 174).equals(text) ||
                StringDecoder.decodeString(new byte[]{}, 237).equals(text)
        ) {
            onPrivacyClick(v);
        } else if (StringDecoder.decodeString(new byte[]{}, 33).equals(text) ||
                EncodedStringDecoder.decodeString(new byte[]{}, 45).equals(text)
        ) {
            onPermissionClick(v);
        } else if (
                EncodedStringDecoder.decodeString(new byte[]{}, 32).equals(text) ||
                        EncodedStringDecoder.decodeString(new byte[]{}, 253).equals(text)) {
            onIntroduceClick(v);
        }
    }

    public FloatNativeAdView(@NonNull Context context, @NonNull NativeAd adData) {
        super(context, adData);
    }

    @Override
    public void initView() {
        // The three views are created here, but only rootLayout is attached now. mediaContainer
        // and bottomBar are attached in isValid.
        rootLayout = new FrameLayout(getContext());
        mediaContainer = new AdContainer(getContext());
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);

        // These ids let the builder below locate the media container and the bottom bar inside
        // rootLayout.
        rootLayout.setId(R.id.iep);
        mediaContainer.setId(R.id.lq_);
        bottomBar.setId(R.id.qcr);

        addView(rootLayout);
        childViews.add(rootLayout);

        // The builder registers mediaContainer's id as the title id and the bottom bar's id as the
        // icon id, so the built view treats those two regions as title and icon.
        NativeAdView.Builder builder = new NativeAdView.Builder(rootLayout);
        builder.setTitleId(R.id.lq_);
        builder.setIconId(R.id.qcr);
        this.builder = builder;
        try {
            // Opacity is optional. A null or empty value leaves the view's alpha untouched.
            String alpha = sessionListener.getString(EncodedStringDecoder.decodeString(new byte[]{}, 163));

            Logger.logWithStackTrace(
                    EncodedStringDecoder.decodeString(new byte[]{}, 167),
                    EncodedStringDecoder.decodeString(new byte[]{}, 46) + alpha
            );

            // 透明度按百分比配置，0 视为不透明
            if (alpha != null && !alpha.isEmpty()) {
                // Worked example: "40" gives 0.4, and "0" gives 0, which becomes 1. A non-numeric
                // value makes parseFloat throw, the catch below handles it, and alpha stays
                // unchanged.
                float val = Float.parseFloat(alpha);
                val /= 100.f;
                if (val == 0) {
                    val = 1;
                }
                setAlpha(val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAdType() {
        return EncodedStringDecoder.decodeString(new byte[]{}, 252);
    }

    @Override
    public boolean isValid() {
        // Left and top are percentages of the screen and width is in dp. All four values must
        // parse as integers, or NumberFormatException leaves this method, since there is no catch
        // here.
        int leftPosition = Integer.parseInt(sessionListener.getString(EncodedStringDecoder.decodeString(new byte[]{}, 37)));
        int topPosition = Integer.parseInt(sessionListener.getString(StringDecoder.decodeString(new byte[]{}, 75)));
        int width = Integer.parseInt(sessionListener.getString(EncodedStringDecoder.decodeString(new byte[]{}, 133)));
        int height = Integer.parseInt(sessionListener.getString(EncodedStringDecoder.decodeString(new byte[]{}, 196)));

        // The 2dp margin frames the media on every side, and the close icon is 15dp square.
        int marginPx = DensityUtil2.toPx(getContext(), 2);
        int iconImageSizePx = DensityUtil2.toPx(getContext(), 15);

        Logger.logWithStackTrace(
                EncodedStringDecoder.decodeString(new byte[]{}, 90),
                StringDecoder.decodeString(new byte[]{}, 175) + leftPosition + StringDecoder.decodeString(new byte[]{}, 48) +
                        topPosition + EncodedStringDecoder.decodeString(new byte[]{}, 91) + width +
                        StringDecoder.decodeString(new byte[]{}, 88) + height
        );

        // Screen-relative scaling applies only when sessionListener is present and its ad type
        // matches neither of two values. Otherwise the four settings are used directly as pixel
        // offsets and sizes.
        if (sessionListener != null && !TextUtils.equals(sessionListener.getAdType(), StringDecoder.decodeString(new byte[]{}, 43))
                && !TextUtils.equals(sessionListener.getAdType(), StringDecoder.decodeString(new byte[]{}, 169))
        ) {

            // Width goes from dp to pixels minus both margins, and height is six fifths of that
            // width minus both margins. At density 2 with width 100: 200 - 8 = 192, then (int)(6 *
            // 192 / 5) = 230, and 230 - 8 = 222.
            width = DensityUtil2.toPx(getContext(), width) - 2 * marginPx;

            height = (int) (6.f * width / 5.f) - 2 * marginPx;

            // The screen size is taken from the SDK's shared context, not from this view's
            // context.
            DisplaySize screenSize = DeviceUtil.getScreenSize(SdkManager.sharedInstance().getContext());
            int windowWidth = screenSize.getWidth();
            int windowHeight = screenSize.getHeight();

            Logger.logWithStackTrace(
                    EncodedStringDecoder.decodeString(new byte[]{}, 50),
                    StringDecoder.decodeString(new byte[]{}, 11) + windowWidth + StringDecoder.decodeString(new byte[]{}, 149) +
                            windowHeight
            );

            // 位置为屏幕的百分比，按中心点计算；再限制在屏幕内
            int left = (int) (windowWidth / 100.f * leftPosition - (width / 2.f));
            int top = (int) (windowHeight / 100.f * topPosition - (height / 2.f));
            // Example: screen width 1080, leftPosition 50, width 192 gives 540 - 96 = 444. With
            // leftPosition 0 the result is -96, which is clamped to 0. With 100 it is 984, clamped
            // to 888.
            if (left < 0) {
                left = 0;
            } else if (left > windowWidth - width) {
                left = windowWidth - width;
            }
            if (top < 0) {
                top = 0;
            } else if (top > windowHeight - height) {
                top = windowHeight - height;
            }

            // The pixel offsets overwrite the percentages, so the margin code below reads
            // leftPosition and topPosition the same way in both branches.
            leftPosition = left;
            topPosition = top;
        }

        Logger.logWithStackTrace(
                EncodedStringDecoder.decodeString(new byte[]{}, 12),
                StringDecoder.decodeString(new byte[]{}, 97) + leftPosition + EncodedStringDecoder.decodeString(new byte[]{}, 12) + topPosition + StringDecoder.decodeString(new byte[]{}, 0) + width +
                        StringDecoder.decodeString(new byte[]{}, 94) + height
        );

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(marginPx, marginPx, marginPx, marginPx);
        // Child order sets drawing order: media first, then the bottom bar, then the close icon on
        // top.
        rootLayout.addView(mediaContainer);

        FrameLayout.LayoutParams bottomBarLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bottomBarLayoutParams.gravity = Gravity.BOTTOM;
        rootLayout.addView(bottomBar, bottomBarLayoutParams);

        // The bar is attached before it is filled. If addAdSourceViews returns early, it stays
        // empty.
        addAdSourceViews(bottomBar);

        ImageView closeImageView = new ImageView(getContext());
        closeImageView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(iconImageSizePx, iconImageSizePx);
        closeParams.gravity = Gravity.RIGHT | Gravity.TOP;
        closeParams.setMargins(marginPx, marginPx, marginPx, marginPx);
        rootLayout.addView(closeImageView, closeParams);
        // Tapping the close icon dismisses the whole overlay.
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The outer size adds a margin back on each side, so a 192x222 media area yields a 196x226
        // view at density 2. Its top and left margins place it in a FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width + 2 * marginPx, height + 2 * marginPx);
        params.topMargin = topPosition;
        params.leftMargin = leftPosition;
        setLayoutParams(params);

        // The white background shows in the margin band around the media. The method returns true
        // whenever parsing succeeds.
        setBackgroundColor(Color.WHITE);
        return true;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Each call adds another full-size FIT_CENTER image to mediaContainer. Earlier images are
        // not removed.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        mediaContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addAdView(View child) {
        // The view is stretched to fill mediaContainer and stacks above anything already in it.
        mediaContainer.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void addAdSourceViews(LinearLayout bottomBar) {
        try {
            // The whole label column is skipped when the lowercased source name contains a given
            // substring, or when adData is null. A null source name throws, and the catch at the
            // end handles it.
            if (sessionListener != null && sessionListener.getSourceName().toLowerCase().contains(EncodedStringDecoder.decodeString(new byte[]{}, 127))) {
                return;
            }
            if (adData == null) {
                return;
            }

            // The absence of an ad name selects the logo-or-badge branch. With a name present, the
            // name itself becomes the label.
            boolean noBrand = TextUtils.isEmpty(adData.getAdName());

            String source = adData.getAdSource();
            boolean hasSource = !TextUtils.isEmpty(source);

            Logger.logWithStackTrace(
                    EncodedStringDecoder.decodeString(new byte[]{}, 109),
                    EncodedStringDecoder.decodeString(new byte[]{}, 240) + noBrand
            );

            // The sign string from Utils decides label texts and text sizes below, so it is logged
            // for diagnosis.
            String sign = Utils.getSign();
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 243), StringDecoder.decodeString(new byte[]{}, 240) + sign);

            if (!noBrand) {
                LinearLayout labelLayout = new LinearLayout(getContext());
                labelLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams vparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                String[] labelArray = new String[]{};
                if (!TextUtils.isEmpty(sign) && sign.contains(EncodedStringDecoder.decodeString(new byte[]{}, 45))) {
                    labelArray = new String[]{};
                }
                // Each label becomes a single-line white TextView on a colored background. Labels
                // after the first get a 3dp top gap unless they equal one specific string, and
                // clicks go to dispatchTextClick.
                for (int i = 0; i < labelArray.length; i++) {
                    TextView txtBar = new TextView(getContext());
                    txtBar.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 104)));
                    txtBar.setText(labelArray[i]);

                    txtBar.setPadding(DensityUtil2.toPx(getContext(), 5), 0, DensityUtil2.toPx(getContext(), 5), 0);
                    txtBar.setGravity(Gravity.CENTER);
                    txtBar.setTextColor(Color.WHITE);
                    // The label text shrinks from 10sp to 8sp when sign contains a given
                    // substring.
                    txtBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, sign.contains(StringDecoder.decodeString(new byte[]{}, 211)) ? 8 : 10);
                    txtBar.setSingleLine(true);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i > 0 && !labelArray[i].equals(EncodedStringDecoder.decodeString(new byte[]{}, 217))) {
                        params.topMargin = DensityUtil2.toPx(getContext(), 3);
                    }
                    labelLayout.addView(txtBar, params);

                    txtBar.setOnClickListener(v -> dispatchTextClick(v));
                }

                // The ad name is shown under the labels with a 3dp gap and the shared tv_source
                // id.
                TextView sourceBar = new TextView(getContext());
                sourceBar.setId(R.id.tv_source);
                sourceBar.setBackgroundColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 226)));
                sourceBar.setText(adData.getAdName());

                sourceBar.setPadding(DensityUtil2.toPx(getContext(), 5), 0, DensityUtil2.toPx(getContext(), 5), 0);
                sourceBar.setGravity(Gravity.CENTER);
                sourceBar.setTextColor(Color.WHITE);
                sourceBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                sourceBar.setSingleLine(true);

                LinearLayout.LayoutParams sourceBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                sourceBarParams.topMargin = DensityUtil2.toPx(getContext(), 3);
                labelLayout.addView(sourceBar, sourceBarParams);

                bottomBar.addView(labelLayout, vparams);
            } else {
                LinearLayout labelLayout = new LinearLayout(getContext());
                labelLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams vparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // A logo keeps its aspect ratio at a 15dp height. A 60x20 logo at density 2 gives
                // a height of 30 and a width of 3 * 30 = 90.
                int logoHeight = DensityUtil2.toPx(getContext(), 15);
                if (adData.getAdLogo() != null) {
                    ImageView logo = new ImageView(getContext());
                    int width = (int) ((float) adData.getAdLogo().getWidth() / adData.getAdLogo().getHeight() * logoHeight);
                    logo.setImageBitmap(adData.getAdLogo());
                    logo.setLayoutParams(new LinearLayout.LayoutParams(width, logoHeight));
                    logo.setId(R.id.qie);
                    labelLayout.addView(logo);
                } else {
                    // Without a logo, a 30dp by 15dp text badge is used instead. Its text depends
                    // on whether sign contains a given substring.
                    String txt = StringDecoder.decodeString(new byte[]{}, 13);
                    if (!sign.contains(StringDecoder.decodeString(new byte[]{}, 161))) {
                        txt = StringDecoder.decodeString(new byte[]{}, 113);
                    }

                    TextView label = new TextView(getContext());
                    label.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 159)));
                    label.setText(txt);

                    label.setPadding(DensityUtil2.toPx(getContext(), 5), 0, DensityUtil2.toPx(getContext(), 5), 0);
                    label.setGravity(Gravity.CENTER);
                    label.setTextColor(Color.WHITE);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    label.setSingleLine(true);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil2.toPx(getContext(), 30), logoHeight);
                    label.setLayoutParams(params);
                    label.setId(R.id.qie);
                    labelLayout.addView(label);
                }

                // The source row is added only when the ad source is non-empty.
                if (hasSource) {
                    TextView sourceBar = new TextView(getContext());
                    sourceBar.setId(R.id.tv_source);
                    sourceBar.setBackgroundColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 180)));
                    sourceBar.setText(source);

                    sourceBar.setPadding(DensityUtil2.toPx(getContext(), 5), 0, DensityUtil2.toPx(getContext(), 5), 0);
                    sourceBar.setGravity(Gravity.CENTER);
                    sourceBar.setTextColor(Color.WHITE);
                    sourceBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    sourceBar.setSingleLine(true);

                    LinearLayout.LayoutParams sourceBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    sourceBarParams.topMargin = DensityUtil2.toPx(getContext(), 3);
                    labelLayout.addView(sourceBar, sourceBarParams);
                }

                bottomBar.addView(labelLayout, vparams);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 128), StringDecoder.decodeString(new byte[]{}, 216) + e);
        }
    }
}
