/*
 * Builds the small information strip shown with an ad: an app-info block with rating and size, an
 * optional corner icon, and a row of underlined links that open a detail dialog. initDimens must
 * run before the layout builders, because createPrivacyLayout, createRatingLayout and the
 * container code read the static pixel sizes it fills, and those statics are shared by every
 * instance. A link tap stores its page index in dialogType, reports the click, then openDialog
 * builds a new AdInfoDialog on that page. The button report getters merge the parent's values with
 * the alpha, rectangle and component info of buttonInfo.
 */
package com.vivo.mobilead.unified.base.view.infobar;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.AdInfoDialog;
import com.vivo.ad.view.AdWidgetLinearLayout;
import com.vivo.ad.view.ProgressBarView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.clickable.ClickLayerView;
import com.vivo.mobilead.unified.base.view.clickable.JumpClickS9View;
import com.vivo.mobilead.unified.base.view.clickable.SimpleClickView;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.antifraud.util.LogUtil;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewTreeUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Declared abstract, so only subclasses are created; it overrides the BaseAdInfoBar hooks for
 * dimensions, rating row, background, progress bar, default container and the button report
 * values.
 */
public abstract class AdInfoBar extends BaseAdInfoBar {
    // page the info dialog opens with
    private int dialogType;
    /**
     * Read by getBtnAlpha, getBtnCompntInfo and getBtnCoordinate; nothing in this class assigns
     * it, so whoever builds the bar must set it for those reports to describe a real view.
     */
    public JumpClickS9View buttonInfo;
    /**
     * Replaced by a new AdInfoDialog on every openDialog call, so it only ever refers to the most
     * recent dialog.
     */
    private AdInfoDialog dialog;

    /**
     * Pixel sizes written by initDimens. Being static, they are shared across all bars and
     * rewritten by each initDimens call, and they stay zero until the first call. Each holds
     * dip2px of the named dp count times the density field, so with density 1.5, fourDp is dip2px
     * of 6.
     */
    public static int threeDp;
    public static int fourDp;
    public static int fiveDp;
    public static int sixDp;
    public static int eightDp;
    public static int eightPointSixSevenDp;
    public static int twelveDp;
    public static int tenDp;
    public static int thirteenDp;
    public static int thirtySevenDp;
    public static int fortyFourDp;
    public static int fiftyDp;
    public static int fiftyThreeDp;
    public static int sixtyDp;
    public static int sixtySixDp;
    public static int seventyOneDp;
    public static int ninetyEightDp;
    public static int hundredDp;
    public static int hundredFortyFourDp;
    public static int twoHundredTwelveDp;
    public static int sevenHundredEightyThreeDp;

    /**
     * Passes null radii, so createContainer always takes its default-container branch here.
     */
    public LinearLayout createInfoLayout(AdModel adModel, AdParams adParams, boolean withCornerIcon) {
        return createContainer(adModel, adParams, withCornerIcon, null);
    }

    @Override
    public void initDimens(AdModel adModel, AdParams adParams){
        // Each size is scaled by the density field before dip2px converts it, so a change in
        // density changes every value below.
        threeDp = DensityUtils.dip2px(context, 3 * density);
        fourDp = DensityUtils.dip2px(context, 4 * density);
        fiveDp = DensityUtils.dip2px(context, 5 * density);
        sixDp = DensityUtils.dip2px(context, 6 * density);
        eightDp = DensityUtils.dip2px(context, 8 * density);
        eightPointSixSevenDp = DensityUtils.dip2px(context, 8.67f * density);
        tenDp = DensityUtils.dip2px(context, 10 * density);
        twelveDp = DensityUtils.dip2px(context, 12 * density);
        thirteenDp = DensityUtils.dip2px(context, 13 * density);
        DensityUtils.dip2px(context, 16 * density);
        thirtySevenDp = DensityUtils.dip2px(context, 37 * density);
        fortyFourDp = DensityUtils.dip2px(context, 44 * density);
        fiftyDp = DensityUtils.dip2px(context, 50 * density);
        fiftyThreeDp = DensityUtils.dip2px(context, 53 * density);
        sixtyDp = DensityUtils.dip2px(context, 60 * density);
        sixtySixDp = DensityUtils.dip2px(context, 66 * density);
        seventyOneDp = DensityUtils.dip2px(context, 71 * density);
        ninetyEightDp = DensityUtils.dip2px(context, 98 * density);
        hundredDp = DensityUtils.dip2px(context, 100 * density);
        hundredFortyFourDp = DensityUtils.dip2px(context, 144 * density);
        twoHundredTwelveDp = DensityUtils.dip2px(context, 212 * density);
        sevenHundredEightyThreeDp = DensityUtils.dip2px(context, 783 * density);
    }

    /**
     * Picks a name in priority order: the main app info for app ads, then the secondary app info,
     * then the fallback app info. A null model, or a non-app ad with neither secondary nor
     * fallback info, gives an empty string.
     */
    public String getAppName(AdModel adModel) {
        String str = "";
        if (adModel == null) {
            return str;
        }
        if (AdCheckUtils.isAppAd(adModel)) {
            return adModel.getAppInfo().getName();
        }
        if (adModel.getSecondaryAppInfo() != null) {
            return adModel.getSecondaryAppInfo().getName();
        }
        return adModel.getFallbackAppInfo() != null ? adModel.getFallbackAppInfo().getName() : str;
    }

    @Override
    public String getBtnAlpha() {
        // When the parent value is empty or equals a fixed decoded marker, only this bar's alpha
        // percent is returned. Otherwise it is appended after a separator, so values build up as
        // the report passes through each layer.
        String btnAlpha = super.getBtnAlpha();
        if (EncodedStringDecoder.decode(new byte[]{}, 70).equals(btnAlpha) || TextUtils.isEmpty(btnAlpha)) {
            return String.valueOf(ViewTreeUtils.getViewAlphaPercent(this.buttonInfo));
        }
        return btnAlpha + StringDecoder.decode(new byte[]{}, 202) + ViewTreeUtils.getViewAlphaPercent(this.buttonInfo);
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        // Unlike the alpha and coordinate getters, this ignores the parent's value and reports
        // only the component info of buttonInfo.
        return ClickReporter.getComponentInfo(this.buttonInfo);

    }

    @Override
    public String getBtnCoordinate() {
        // Same merge rule as getBtnAlpha, minus the marker check: an empty parent value gives only
        // buttonInfo's rectangle string, and anything else gets a separator and the rectangle
        // appended.
        String btnCoordinate = super.getBtnCoordinate();
        if (TextUtils.isEmpty(btnCoordinate)) {
            return ViewTreeUtils.getViewRectString(this.buttonInfo);
        }
        return btnCoordinate + StringDecoder.decode(new byte[]{}, 91) + ViewTreeUtils.getViewRectString(this.buttonInfo);
    }


    /**
     * Constructors only forward to BaseAdInfoBar; no dimensions are computed here, so initDimens
     * must still run before building layouts.
     */
    public AdInfoBar(Context context) {
        super(context);
    }

    public AdInfoBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Returns null unless both the model and its app info are present. The row holds an optional
     * display name and an optional detail text, each followed by a divider, then three underlined
     * links with dividers between them and none after the last. useClickLayer chooses between the
     * two clickable row types.
     */
    public LinearLayout createPrivacyLayout(final AdModel adInfo, boolean useClickLayer, final String sourceAppend, int maxDisplayAppNameWidth, int maxDetailWidth, int textColor, boolean withShadow) {
        AdWidgetLinearLayout linearLayout;
        if (adInfo != null && adInfo.getAppInfo() != null) {
            if (useClickLayer) {
                linearLayout = new ClickLayerView(context);
            } else {
                linearLayout = new SimpleClickView(context);
            }
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            AdAppInfo appInfo = adInfo.getAppInfo();
            // One LayoutParams object is shared by every divider: 0.5 dp wide, 10 times density dp
            // tall, with fourDp on each side. Changing it changes all dividers at once.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lParams.height = DensityUtils.dip2px(context, 10 * density);
            lParams.width = DensityUtils.dip2px(context, 0.5f);
            lParams.leftMargin = fourDp;
            lParams.rightMargin = fourDp;

            TextView tv;
            // The cast truncates, so density 1.5 gives 13.5, which becomes 13 dp text.
            int textSizeDp = (int) (9 * density);
            // Skipped when the display name is empty, which also drops its divider. The detail
            // block below follows the same rule.
            if (!TextUtils.isEmpty(appInfo.getDisplayName())) {
                tv = new TextView(context);
                tv.setIncludeFontPadding(false);
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                tv.setTextColor(textColor);
                // maxDisplayAppNameWidth caps the name; longer names end in an ellipsis because of
                // the single-line and END truncation settings.
                tv.setMaxWidth(maxDisplayAppNameWidth);
                tv.setText(appInfo.getDisplayName());
                linearLayout.addView(tv);
                if (withShadow) {
                    tv.setShadowLayer(4, 0, 4, 0x4d000000);
                }
                View divider = new View(context);
                divider.setBackgroundColor(textColor);
                linearLayout.addView(divider, lParams);
            }

            if (!TextUtils.isEmpty(appInfo.getDetailText())) {
                tv = new TextView(context);
                tv.setIncludeFontPadding(false);
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                tv.setTextColor(textColor);
                tv.setMaxWidth(maxDetailWidth);
                // The detail text is shown after a fixed decoded prefix and capped at
                // maxDetailWidth.
                tv.setText(EncodedStringDecoder.decode(new byte[]{}, 82) + appInfo.getDetailText());
                linearLayout.addView(tv);
                if (withShadow) {
                    tv.setShadowLayer(4, 0, 4, 0x4d000000);
                }
                View divider = new View(context);
                divider.setBackgroundColor(textColor);
                linearLayout.addView(divider, lParams);
            }
            TextView tvFirstLink = new TextView(context);
            tvFirstLink.setIncludeFontPadding(false);
            tvFirstLink.setSingleLine();
            tvFirstLink.setEllipsize(TextUtils.TruncateAt.END);
            tvFirstLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
            tvFirstLink.setTextColor(textColor);
            tvFirstLink.setText(EncodedStringDecoder.decode(new byte[]{}, 139));
            // OR-ing the flag adds an underline while keeping any paint flags already set.
            tvFirstLink.setPaintFlags(tvFirstLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvFirstLink.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dialogType must be set before openDialog, which reads it to choose the page.
                    // The other two links use 1 and 2.
                    dialogType = 0;
                    // Each link reports the click with the adInfo and sourceAppend captured from
                    // this method before the dialog opens.
                    AdReportUtil.reportLinkClick(adInfo, sourceAppend);
                    openDialog();
                }

            });
            linearLayout.addView(tvFirstLink);
            View divider = new View(context);
            divider.setBackgroundColor(textColor);
            linearLayout.addView(divider, lParams);
            // tv is reused for the second link and kept in scope so the shadow step at the end can
            // reach it.
            tv = new TextView(context);
            tv.setIncludeFontPadding(false);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
            tv.setTextColor(textColor);
            tv.setText(EncodedStringDecoder.decode(new byte[]{}, 92));
            tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogType = 1;
                    AdReportUtil.reportLinkClick(adInfo, sourceAppend);
                    openDialog();
                }

            });
            linearLayout.addView(tv);
            divider = new View(context);
            divider.setBackgroundColor(textColor);
            linearLayout.addView(divider, lParams);
            TextView tvThirdLink = new TextView(context);
            tvThirdLink.setIncludeFontPadding(false);
            tvThirdLink.setSingleLine();
            tvThirdLink.setEllipsize(TextUtils.TruncateAt.END);
            tvThirdLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
            tvThirdLink.setTextColor(textColor);
            tvThirdLink.setText(StringDecoder.decode(new byte[]{}, 196));
            tvThirdLink.setPaintFlags(tvThirdLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvThirdLink.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogType = 2;
                    AdReportUtil.reportLinkClick(adInfo, sourceAppend);
                    openDialog();
                }
            });
            linearLayout.addView(tvThirdLink);
            // Hands the row the inherited widget click listener, so taps on the row itself go to
            // the shared handler.
            linearLayout.setOnADWidgetClickListener(adWidgetClickListener);
            // The links get their shadow only here, while the name and detail texts got theirs
            // when created. All four use the same 4 px blur, 4 px y offset and translucent black.
            if (withShadow) {
                tvThirdLink.setShadowLayer(4, 0, 4, 0x4d000000);
                tv.setShadowLayer(4, 0, 4, 0x4d000000);
                tvFirstLink.setShadowLayer(4, 0, 4, 0x4d000000);
            }
            return linearLayout;
        }
        return null;
    }

    /**
     * Works from the model field, not the adInfo given to createPrivacyLayout, and does nothing
     * when that field is null. It also does nothing when the context is an Activity that is
     * finishing; any other context goes ahead.
     */
    private void openDialog() {
        AdModel adModel = this.adModel;
        if (adModel == null) {
            return;
        }
        if (!(this.context instanceof Activity) || !((Activity) this.context).isFinishing()) {
            // A missing adParams gives the dialog an empty source string.
            this.dialog = new AdInfoDialog(getContext(), adModel, this.adParams == null ? "" : this.adParams.getSourceAppend());
            if (!this.dialog.isShowing()) {
                // Exceptions from showPage are logged and swallowed, so a failed dialog never
                // reaches the click handler.
                try {
                    this.dialog.showPage(this.dialogType);
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                }
            }
        }
    }

    /**
     * rounded chooses 2 dp padding, a 4 dp rounded coloured background and an 11.3 dp icon;
     * otherwise the layout gets 6 dp padding, an 8 dp icon and no background. The result is also
     * stored in the inherited rootLayout field, replacing any earlier one.
     */
    public RelativeLayout createCornerIcon(boolean rounded) {
        final ImageView vImageView;
        int p = DensityUtils.dip2px(getContext(), rounded ? 2 : 6);
        rootLayout = new RelativeLayout(getContext());
        if (rounded) {
            float r = DensityUtils.dip2px(getContext(), 4);
            // A GradientDrawable needs eight values, an x and y radius for each corner, so all
            // eight equal r for uniform rounding.
            float[] radii = new float[]{r, r, r, r, r, r, r, r};
            GradientDrawable gdDrawable = new GradientDrawable();
            gdDrawable.setColor(Color.parseColor(EncodedStringDecoder.decode(new byte[]{}, 175)));
            gdDrawable.setCornerRadii(radii);
            rootLayout.setBackgroundDrawable(gdDrawable);
        }
        rootLayout.setPadding(p, p, p, p);
        rootLayout.setContentDescription(StringDecoder.decode(new byte[]{}, 244));
        vImageView = new ImageView(getContext());
        vImageView.setImageDrawable(DrawableUtils.getDrawable(getContext(),
                rounded ? EncodedStringDecoder.decode(new byte[]{}, 132) : EncodedStringDecoder.decode(new byte[]{}, 132)));
        int w = DensityUtils.dp2px(getContext(), rounded ? 11.3f : 8);
        rootLayout.addView(vImageView, new RelativeLayout.LayoutParams(w, w));
        // Taps forward the icon view to the inherited clickListener.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });
        return rootLayout;
    }

    /**
     * Returns null for null app info. When the model allows a score, the row shows a rating icon,
     * the score, a divider, the app-info text and another divider. The size text is always added
     * last.
     */
    @Override
    public LinearLayout createRatingLayout(AdAppInfo adAppInfo) {
        if (adAppInfo == null) {
            return null;
        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Reads the model field rather than anything passed in, so the bar's model must be set
        // before this runs.
        if (adModel.shouldShowScore()) {
            if (adAppInfo != null) {
                Bitmap bitmap = DrawableUtils.getBitmap(context, StringDecoder.decode(new byte[]{}, 161));
                ImageView ivRatingIcon = new ImageView(context);
                int imageW = DensityUtils.dp2px(context, density * 9);
                LinearLayout.LayoutParams lpImageView = new LinearLayout.LayoutParams(imageW, imageW);
                ivRatingIcon.setImageBitmap(bitmap);
                linearLayout.addView(ivRatingIcon, lpImageView);

                TextView textView = new TextView(getContext());
                textView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 120)));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, density * 10);
                // Rounds to one decimal: a score of 4.26 gives round(42.6) = 43, then 43 / 10.0f =
                // 4.3.
                textView.setText(String.valueOf(Math.round(adAppInfo.getScore() * 10) / 10.0f));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtils.dip2px(getContext(), density * 1), 0, 0, 0);
                linearLayout.addView(textView, params);

                View scoreDivider = new View(getContext());
                scoreDivider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 214)));
                // Dividers are 1 dp wide and sixDp tall, with sixDp margins on both sides.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), sixDp);
                params1.setMargins(sixDp, 0, sixDp, 0);
                linearLayout.addView(scoreDivider, params1);

                TextView appInfoText = new TextView(getContext());
                appInfoText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 13)));
                appInfoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, density * 10);
                appInfoText.setText(getAppInfoText(adAppInfo));
                appInfoText.setLines(1);
                Drawable drawable = DrawableUtils.getDrawable(context, StringDecoder.decode(new byte[]{}, 30));
                if (drawable != null) {
                    // The drawable gets explicit bounds here because setCompoundDrawables, unlike
                    // its intrinsic-bounds variant, draws using the bounds already set.
                    drawable.setBounds(0, 0, DensityUtils.dip2px(getContext(), drawable.getMinimumWidth()), DensityUtils.dip2px(getContext(), drawable.getIntrinsicHeight()));
                    appInfoText.setCompoundDrawables(drawable, null, null, null);
                    appInfoText.setCompoundDrawablePadding(fourDp);
                }
                linearLayout.addView(appInfoText);

                View sizeDivider = new View(getContext());
                sizeDivider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 32)));
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), sixDp);
                params2.setMargins(sixDp, 0, sixDp, 0);
                linearLayout.addView(sizeDivider, params2);
            }
        }
        TextView tvAppSize = new TextView(context);
        tvAppSize.setTextColor(Color.parseColor(EncodedStringDecoder.decode(new byte[]{}, 206)));
        tvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, density * 10);
        // The size is divided by 1024 before a fixed decoded suffix is added, so 20480 shows as
        // 20.
        tvAppSize.setText(adAppInfo.getSize() / 1024 + StringDecoder.decode(new byte[]{}, 93));
        tvAppSize.setLines(1);
        linearLayout.addView(tvAppSize);
        return linearLayout;
    }

    /**
     * Builds a 15 dp tall horizontal row. Non-empty cornerRadii go straight to
     * createAppInfoLayout, while null or empty radii fall back to createDefaultContainer's uniform
     * 4 dp corners.
     */
    public LinearLayout createContainer(final AdModel adModel, AdParams adParams, boolean withCornerIcon, float[] cornerRadii) {
        LinearLayout.LayoutParams layoutParams;
        LinearLayout infoContainer = new LinearLayout(getContext());
        infoContainer.setOrientation(LinearLayout.HORIZONTAL);
        infoContainer.setGravity(Gravity.CENTER_VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 15));
        layoutParams.gravity = Gravity.CENTER;

        if (cornerRadii != null && cornerRadii.length != 0) {
            infoContainer.addView(createAppInfoLayout(adModel, adParams, cornerRadii), layoutParams);
        } else {
            infoContainer.addView(createDefaultContainer(adModel, adParams), layoutParams);
        }

        // The margins around the corner icon scale with density: 7 dp before and 13.67 dp after,
        // times density.
        int iconMarginStart = DensityUtils.dip2px(getContext(), 7 * density);
        int iconMarginEnd = DensityUtils.dip2px(getContext(), 13.67f * density);
        if (withCornerIcon) {
            // The container always asks for the rounded icon variant.
            RelativeLayout layout = createCornerIcon(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(iconMarginStart, 0, iconMarginEnd, 0);
            infoContainer.addView(layout, params);
        }
        return infoContainer;
    }


    @Override
    public GradientDrawable createBackground(float[] r) {
        // Keeps the parent's shape and corner radii and only replaces the fill colour.
        GradientDrawable gdDrawable = super.createBackground(r);
        gdDrawable.setColor(Color.parseColor(EncodedStringDecoder.decode(new byte[]{}, 183)));
        return gdDrawable;
    }


    @Override
    public ProgressBarView createBarView(Context context) {
        // Uses the view's own context rather than the argument. The text size is density times 10,
        // truncated to int, drawn in white, with horizontal padding of 4 times density dp.
        ProgressBarView pbProgress = new ProgressBarView(getContext());
        pbProgress.setTextStyle((int) (density * 10), Color.WHITE);
        int padding = DensityUtils.dip2px(getContext(), 4 * density);
        pbProgress.setPadding(padding, 0, padding, 0);
        return pbProgress;
    }


    @Override
    public LinearLayout createDefaultContainer(AdModel adModel, AdParams adParams) {
        // All eight radii are equal, which gives four evenly rounded 4 dp corners.
        float radius = DensityUtils.dip2px(getContext(), 4);
        return createAppInfoLayout(adModel, adParams, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    /**
     * Both callbacks post their work onto this view's message queue, so the image view is updated
     * on the UI thread. A decoded bitmap goes in as a plain image, while raw bytes and a file are
     * handed over as GIF data.
     */
    public void loadImage(final AdImageView imageView, String imageUrl) {
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if(imageView == null){
                            return;
                        }
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onDataLoaded(String url, final byte[] bytes, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if(imageView == null){
                            return;
                        }
                        // The overlay colour is set before the GIF data so it is already in place
                        // when the data is applied.
                        imageView.setGifRoundWithOverlayColor(Color.parseColor(EncodedStringDecoder.decode(new byte[]{}, 178)));
                        imageView.setGifData(bytes, file);
                    }
                });
            }
        });
    }
}
