/*
 * Builds and drives a centered vertical app card for an ad end screen: icon, title, description or
 * tip line, a score/category/size row, an action button and an ad info footer. Views are created
 * once in the constructor, and bindData then fills them from an AdModel; showHighlightedTip or
 * showDefaultTip can later replace the description with a colored tip. Touch handling records
 * coordinates in dispatchTouchEvent and touch state in onTouchEvent, which onClick and the
 * S1View/ClickStatusCallback getters read back. A one-shot pre-draw listener, registered on
 * attach, hands the bound model, title and button to AdTextBinder just before the first draw.
 */
package com.vivo.mobilead.unified.base.view.card;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.endcard.StarRatingView;
import com.vivo.ad.endcard.view.constants.ExposureType;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.dialog.DialogListener;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickSource;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdInfoView;
import com.vivo.mobilead.unified.base.view.clickable.JumpClickView2;
import com.vivo.mobilead.unified.base.view.clickable.TrackDirectClickView;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdTextBinder;
import com.vivo.mobilead.util.AppInstallUtils;
import com.vivo.mobilead.util.ClickAreaUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.SpanTextUtils;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

public class AppInfoCard extends RelativeLayout implements View.OnClickListener, S1View, ClickStatusCallback {
    /**
     * Y of the last ACTION_DOWN; onTouchEvent compares it with the ACTION_UP Y to reject drags.
     */
    private float touchDownY;
    /**
     * Appended to the highlighted tip when absent; its first two characters get their own color
     * span.
     */
    private String expandSuffix;
    private String fallbackText;
    private TrackDirectClickView appIcon;
    private TextView titleView;
    private StarRatingView ratingBar;
    private TextView scoreView;
    private String defaultLabel;
    private LinearLayout.LayoutParams scoreLayoutParams;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout.LayoutParams titleParams;
    private TextView categoryView;
    private TextView sizeView;
    private TextView descView;
    private AdInfoView adInfoView;
    private JumpClickView2 actionButton;
    private String titleText;
    private AdModel adModel;
    private Context context;
    /**
     * Passed to ClickAreaUtils.apply in bindData, so it has to be set before bindData runs.
     */
    private int scene;
    private String placeholderText;
    private LinearLayout rootLayout;
    private LinearLayout scoreLayout;
    private TextView tipView;
    /**
     * Local (clickX/clickY) and screen (clickRawX/clickRawY) coordinates of the last ACTION_UP,
     * written in dispatchTouchEvent and read in onClick to build the click info.
     */
    private int clickX = 0;
    private int clickY = 0;
    private int clickRawX = 0;
    private int clickRawY = 0;
    private String tag;

    public AppInfoCard(Context context) {
        this(context, null);
    }

    public AppInfoCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * touchInfo is assigned here because it is a final field declared further down; initViews runs
     * last so every decoded string is already set.
     */
    public AppInfoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        placeholderText = EncodedStringDecoder.decodeString(new byte[]{}, 246);
        fallbackText = StringDecoder.decode(new byte[]{}, 244);
        defaultLabel = StringDecoder.decode(new byte[]{}, 44);
        touchInfo = new TouchInfo();
        expandSuffix = EncodedStringDecoder.decodeString(new byte[]{}, 39);
        titleText = "";
        initViews(context);
    }

    /**
     * Children are stacked top to bottom in this order: icon, title, description, tip (hidden),
     * score row, action button, ad info. The root is centered inside this RelativeLayout.
     */
    private void initViews(Context context) {
        this.context = context;
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER);

        appIcon = new TrackDirectClickView(context, DensityUtils.dip2px(context, 16));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 65.33f),
                DensityUtils.dip2px(context, 65.33f)
        );
        appIcon.setLayoutParams(iconParams);
        rootLayout.addView(appIcon);

        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        titleParams.topMargin = DensityUtils.dip2px(context, 12);
        titleView.setLayoutParams(titleParams);
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        Typeface titleTypeface = Typeface.create(StringDecoder.decode(new byte[]{}, 115), Typeface.NORMAL);
        titleView.setTypeface(titleTypeface);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Color.BLACK);
        rootLayout.addView(titleView);

        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        descParams.topMargin = DensityUtils.dip2px(context, 4);
        descParams.bottomMargin = DensityUtils.dip2px(context, 4);
        descView.setLayoutParams(descParams);
        // Size is given in pixels via dip2px, which gives the same result as 12 in DIP units.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 12));
        descView.setMaxLines(2);
        // The max width is fixed at construction from the orientation at that moment: 480dp in
        // landscape, 300dp in portrait.
        descView.setMaxWidth(DensityUtils.dip2px(context, PackageUtil.isLandscape(getContext()) ? 480 : 300));
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 145)));
        rootLayout.addView(descView);

        tipView = new TextView(getContext());
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        tipParams.gravity = Gravity.CENTER;
        tipParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        tipParams.bottomMargin = DensityUtils.dip2px(getContext(), 8);
        tipView.setLayoutParams(tipParams);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tipView.setLines(1);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        tipView.setTypeface(Typeface.DEFAULT_BOLD);
        tipView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // Stays hidden until showHighlightedTip or showDefaultTip shows it and hides the
        // description in its place.
        tipView.setVisibility(GONE);
        rootLayout.addView(tipView, tipParams);

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        scoreLayout.setLayoutParams(scoreLayoutParams);
        // The row holds, in order: rating stars, score text, divider, category, divider, size.
        rootLayout.addView(scoreLayout, scoreLayoutParams);

        ratingBar = new StarRatingView(context);
        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        scoreParams.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);
        scoreView = new TextView(getContext());
        scoreView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 16)));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        scoreLayout.addView(ratingBar);
        scoreLayout.addView(scoreView, scoreParams);

        View divider1 = new View(context);
        View divider2 = new View(context);
        // One params object is shared by both dividers, so changing it affects both.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8)
        );
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5);
        divider1.setLayoutParams(dividerParams);
        divider1.setBackgroundColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 169)));
        divider2.setLayoutParams(dividerParams);
        divider2.setBackgroundColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 221)));

        categoryView = new TextView(context);
        categoryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        categoryView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 83)));
        Drawable iconDrawable = DrawableUtils.getDrawable(context, EncodedStringDecoder.decodeString(new byte[]{}, 254));
        if (iconDrawable != null) {
            // The drawable's own minimum width and intrinsic height are passed through dip2px,
            // scaling them by density as if they were dp values.
            iconDrawable.setBounds(0, 0,
                    DensityUtils.dip2px(context, iconDrawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, iconDrawable.getIntrinsicHeight()));
            categoryView.setCompoundDrawables(iconDrawable, null, null, null);
            categoryView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
        }

        scoreLayout.addView(divider1);
        scoreLayout.addView(categoryView);

        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        sizeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 146)));
        scoreLayout.addView(divider2);
        scoreLayout.addView(sizeView);

        actionButton = new JumpClickView2(context);
        if (PackageUtil.isLandscape(context)) {
            actionButton.applyLandscapeStyle();
        } else {
            actionButton.applyPortraitStyle();
        }
        actionButton.setScrollClcikEnable(false);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        buttonParams.topMargin = DensityUtils.dip2px(getContext(), 27.67f);
        buttonParams.bottomMargin = DensityUtils.dip2px(getContext(), 12);
        rootLayout.addView(actionButton, buttonParams);

        adInfoView = new AdInfoView(context);
        rootLayout.addView(adInfoView);

        LayoutParams rootParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        rootParams.addRule(CENTER_IN_PARENT);
        addView(rootLayout, rootParams);

        // Clicks on the card itself go to onClick, which forwards them only after setBgClick has
        // supplied a listener.
        setOnClickListener(this);
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * Fills touchInfo for the getters below. An ACTION_UP whose Y differs from the down Y by more
     * than 1px returns true without calling super, so no click is performed for it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                // a release after vertical movement is consumed and not treated as a click
                if (Math.abs(event.getY() - touchDownY) > 1) {
                    return true;
                }
                break;
            // A cancel marks the view as touched at the current time but records no end
            // coordinate.
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener removes itself on its first pre-draw, so AdTextBinder runs once per attach;
        // it is also removed here on detach in case no draw happened.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Fills every view from adModel. Call it after setScene. adModel and tag are kept for the
     * pre-draw binding and for adInfoView.
     */
    public void bindData(@NonNull AdModel adModel, String tag) {
        this.adModel = adModel;
        this.tag = tag;
        Bitmap iconBitmap = null;
        String imageUrl = AdInfoUtils.getIconUrl(adModel);
        // A URL ending in the decoded suffix is fetched asynchronously, and the result is posted
        // to the UI thread. Any other URL, including an empty one, is read synchronously from
        // DiskCache.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(EncodedStringDecoder.decodeString(new byte[]{}, 247))) {
            ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(String key, final byte[] bytes, final File file) {
                    super.onSuccess(key, bytes, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            appIcon.setImageData(bytes, file);
                        }
                    });
                }
            });
        } else {
            iconBitmap = DiskCache.getInstance().getBitmap(imageUrl);
        }
        // In the asynchronous branch iconBitmap is still null at this point, so the icon shows
        // nothing until the posted callback sets the loaded data.
        appIcon.setImageBitmap(iconBitmap);

        // For app ads with app info, the app name replaces the generic title.
        titleText = AdInfoUtils.getTitle(adModel);
        if (AdCheckUtils.isAppAd(adModel)) {
            AdAppInfo appInfo = adModel.getAppInfo();
            if (appInfo != null) {
                titleText = appInfo.getName();
            }
        }
        titleView.setText(titleText);
        descView.setText(AdInfoUtils.getDescription(adModel));

        // -1 marks "no score" when app info is missing; it decides below whether the score row is
        // shown.
        float score = -1.0f;
        String category = "";
        long size = 0;
        AdAppInfo appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            score = appInfo.getScore();
            category = appInfo.getCategory();
            size = appInfo.getSize();
        }
        if (AdCheckUtils.isAppAd(adModel)) {
            if (score == -1) {
                // The row is hidden for app ads without a score and for non-app ads; INVISIBLE
                // keeps its height, so the layout does not shift.
                setLlScoreState(false);
            } else {
                setLlScoreState(true);
                ratingBar.setRating(score);
                setAppTextScore(score);
                categoryView.setText(category);
                try {
                    // Integer division by 1024 before the unit text is added, e.g. 5,242,880
                    // becomes 5120. Any exception while setting the text is swallowed, and the
                    // size is left unset.
                    sizeView.setText((size / 1024) + StringDecoder.decode(new byte[]{}, 119));
                } catch (Exception e) {
                }
            }
        } else {
            setLlScoreState(false);
        }

        actionButton.setText(adModel);
        // Applies click-area rules for the current scene to the action button.
        ClickAreaUtils.apply(getContext(), scene, adModel, actionButton);
        adInfoView.bind(adModel, true, this.tag);
        adInfoView.updateInfo(adModel, this.tag);
        if (PackageUtil.isLandscape(context)) {
            adInfoView.applyLandscapeStyle();
        } else {
            adInfoView.applyPortraitStyle();
        }
    }

    /**
     * Shows the first style material's text as a three-colored tip in place of the description. It
     * returns early, leaving the description visible, if the style config, the materials list, the
     * first material or its text is null or empty.
     */
    public void showHighlightedTip(AdModel adModel) {
        if (adModel.getStyleConfig() == null || adModel.getStyleConfig().getMaterials() == null) return;
        List<AdMaterial> specList = adModel.getStyleConfig().getMaterials();
        if (specList == null || specList.size() <= 0) return;
        AdMaterial specData = specList.get(0);
        if (specData == null || specData.getText() == null || specData.getText().isEmpty()) return;

        String tipText = specData.getText();
        AdAppInfo appInfo = adModel.getAppInfo();
        // When the advertised package is already installed, the tip text is replaced. The shared
        // first material is also changed to action type 10 with new action text, which affects
        // later readers of the model.
        if (appInfo != null && adModel.getStyleConfig() != null && AppInstallUtils.isInstalled(getContext(), appInfo.getPackageName())) {
            tipText = StringDecoder.decode(new byte[]{}, 155);
            specData.setActionType(10);
            specData.setActionText(EncodedStringDecoder.decodeString(new byte[]{}, 158));
        }

        // Makes sure the suffix is present so the color boundaries below can be found.
        if (!tipText.contains(expandSuffix)) {
            tipText = tipText + expandSuffix;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(tipText);
        int suffixIndex = tipText.indexOf(expandSuffix);
        if (suffixIndex != -1) {
            // Spans: start up to the suffix in one color, the suffix's first two characters in a
            // second, the rest in a third. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 193))), 0, suffixIndex, 33);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 200))), suffixIndex, suffixIndex + 2, 33);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 164))), suffixIndex + 2, tipText.length(), 33);
            tipView.setText(builder);
            tipView.setVisibility(VISIBLE);
            descView.setVisibility(GONE);
        }
    }

    /**
     * Builds the tip through SpanTextUtils from four decoded strings and performs the same swap,
     * showing the tip and hiding the description.
     */
    public void showDefaultTip() {
        tipView.setText(SpanTextUtils.create(
                StringDecoder.decode(new byte[]{}, 167),
                StringDecoder.decode(new byte[]{}, 221),
                StringDecoder.decode(new byte[]{}, 174),
                EncodedStringDecoder.decodeString(new byte[]{}, 38)));
        tipView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    public void setBtnClick(WidgetClickListener listener) {
        if (actionButton != null) {
            actionButton.setOnAWClickListener(listener);
        }
    }

    /**
     * Runs before children and onTouchEvent see the event, so the ACTION_UP coordinates are stored
     * by the time onClick fires.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The three getters read state that onTouchEvent writes into touchInfo.
     */
    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    public void setDialogListener(DialogListener listener) {
    }

    private final TouchInfo touchInfo;
    /**
     * Set by setBgClick and used only for clicks on the card itself, not for the action button.
     */
    private WidgetClickListener btnClickListener;

    /**
     * Builds click info from the last ACTION_UP coordinates with source CARD, reports it, then
     * notifies the listener. Without a listener the click is ignored and nothing is reported.
     */
    @Override
    public void onClick(View v) {
        if (btnClickListener != null) {
            AdClickInfo clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY,
                    false, ClickSource.Type.CARD)
                    .withView(v);
            ClickReporter.report(v, clickInfo);
            btnClickListener.onWidgetClick(v, clickInfo);
        }
    }

    /**
     * The same listener handles both background clicks and icon clicks.
     */
    public void setBgClick(WidgetClickListener listener) {
        this.btnClickListener = listener;
        appIcon.setOnADWidgetClickListener(listener);
    }

    /**
     * Rounds to one decimal and raises anything below 4 to 4, e.g. 4.26 → round(42.6)=43 → "4.3",
     * and 3.2 → "4.0".
     */
    private void setAppTextScore(float score) {
        score = Math.round(score * 10) / 10.0f;
        if (score < 4) {
            score = 4f;
        }
        if (scoreView != null) {
            scoreView.setText(String.valueOf(score));
        }
    }

    private void setLlScoreState(boolean isVisible) {
        if (isVisible) {
            scoreLayout.setVisibility(VISIBLE);
        } else {
            scoreLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Passes the state from bindData to AdTextBinder with exposure type END_CARD. If bindData has
     * not run yet, adModel is still null here.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removed before binding so that a redraw triggered by the binding does not run it
            // again.
            getViewTreeObserver().removeOnPreDrawListener(this);
            AdTextBinder.bind(getContext(), adModel,
                    titleView, titleText,
                    actionButton, AppInfoCard.this,
                    ExposureType.END_CARD,
                    2);
            return true;
        }
    };
}
