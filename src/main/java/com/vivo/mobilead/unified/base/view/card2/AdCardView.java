/*
 * Builds and fills an ad card, then reports its geometry for click and exposure checks. render is
 * the entry point. It clears the view and recreates every child widget in initViews. It then picks
 * one of four layouts from the ad model: star score, download progress, large background image, or
 * text only. After that it adds the close button, the optional interaction widget and the optional
 * close icon, and finally registers the card. Every click path ends at the inherited adCallback:
 * card taps go to onAdClick, widget taps to onWidgetClick, and close taps to onCloseClick.
 */
package com.vivo.mobilead.unified.base.view.card2;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdImageModel;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdWidgetModel;
import com.vivo.ad.ui.drawable.RoundedBackgroundFactory;
import com.vivo.ad.view.AdCloseView;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.ProgressButton;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.listener.AdListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickTypes;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.AttributedTrackClickView;
import com.vivo.mobilead.unified.base.view.clickable.JumpAreaView;
import com.vivo.mobilead.unified.base.view.clickable.JumpClickS9View;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.AdTextBinder;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewTreeUtils;

import java.io.File;
import java.util.List;

/**
 * Several fields used here are inherited rather than declared: adCallback, clickHandler,
 * extraInfo, pendingData and the touch coordinates downX, downY, upX and upY. The S8View getters
 * at the bottom turn the action button, the close button and the card's position into strings for
 * reporting.
 */
public class AdCardView extends BaseAdView implements S8View, AdListener {
    private String defaultText;
    private String defaultLabel;
    private String defaultHint;

    /**
     * Set at the start of render and read later by the click listeners, so a click always forwards
     * the ad that was rendered last.
     */
    private AdModel adModel;
    private RelativeLayout contentLayout;
    /**
     * App icon on the card's left. Its generated id anchors the text panel through RIGHT_OF in the
     * score and download layouts.
     */
    private JumpAreaView iconView;
    private TextView titleView;
    private ImageView starIcon;
    private TextView scoreView;
    private TextView countView;
    private ImageView arrowIcon;
    private TextView descView;
    private TextView brandView;
    private TextView sizeView;
    /**
     * Created only by layoutWithProgress. After a render with any other layout it is either still
     * null or holds a button from an earlier render.
     */
    private ProgressButton downloadButton;
    private TextView sourceText;
    private JumpClickS9View actionButton;
    /**
     * Optional widget placed in buttonLayout when the ad's widget model is enabled. It takes over
     * click forwarding from actionButton.
     */
    private AttributedTrackClickView interactionView;
    /**
     * Right-hand container for actionButton and, optionally, interactionView. Its generated id
     * lets every text panel stop at its left edge through LEFT_OF.
     */
    private RelativeLayout buttonLayout;
    /**
     * closeLayout and closeButton are created by addCloseButton, so they exist only after render.
     * addCloseIcon and the close getters depend on that order.
     */
    private RelativeLayout closeLayout;
    private ImageView closeButton;
    private AdCloseView closeIconView;

    public AdCardView(Context context) {
        this(context, null);
    }

    public AdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only fills the three default strings. No child views exist until render calls initViews.
     */
    public AdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultText = EncodedStringDecoder.decodeString(new byte[]{}, 38);
        defaultLabel = EncodedStringDecoder.decodeString(new byte[]{}, 161);
        defaultHint = StringDecoder.decodeString(new byte[]{}, 161);

    }

    /**
     * Static bridge to the private roundBitmapCorners for callers that hold a card instance; it
     * only delegates.
     */
    public static Bitmap roundCorners(AdCardView view, Bitmap origin, float roundPx) {
        return view.roundBitmapCorners(origin, roundPx);
    }

    /**
     * Rebuilds every reusable child from scratch on each render. Existing children are removed
     * first, so repeated renders never stack duplicate views. This method attaches only
     * actionButton, into buttonLayout; the layout method chosen in render decides where the other
     * widgets go. It must run before any layout method, because those methods read the ids of
     * iconView and buttonLayout.
     */
    private void initViews(Context context) {

        this.removeAllViews();

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adCallback != null) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    try {
                        // Builds the click info from the touch coordinates recorded by the base
                        // class, plus the jump result and area from NativeManager, then reports
                        // it. If create throws, the empty AdClickInfo made above is sent instead.
                        // If only the report throws, the fully built info is still sent.
                        clickInfo = AdClickInfo.create(downX, downY, upX, upY, false, ClickTypes.Source.AD_VIEW)
                                .setJumpResult(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                        ClickReporter.report(v, clickInfo);
                    } catch (Throwable ignored) {
                    }
                    adCallback.onAdClick(v, adModel, clickInfo);
                }

            }
        });
        // Rounded background for the whole card, radius 16. layoutWithBackground later lays its
        // own rounded container over it.
        this.setBackground(RoundedBackgroundFactory.createRoundedBackground(getContext(),
                16,
                EncodedStringDecoder.decodeString(new byte[]{}, 161)));

        iconView = new JumpAreaView(context, DensityUtils.dip2px(context, 15));
        // The icon is 60x60dp with a 15dp left margin and 14dp top and bottom margins. Against the
        // 90dp default height this gives 14 + 60 + 14 = 88dp.
        RelativeLayout.LayoutParams iconViewLayoutParams =
                new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 60),
                        DensityUtils.dip2px(context, 60));
        iconViewLayoutParams.leftMargin = DensityUtils.dip2px(context, 15);
        iconViewLayoutParams.topMargin = DensityUtils.dip2px(context, 14);
        iconViewLayoutParams.bottomMargin = DensityUtils.dip2px(context, 14);
        iconView.setLayoutParams(iconViewLayoutParams);
        iconView.setId(IdUtils.generateId());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Icon taps forward the click info built by the widget straight to onAdClick, skipping the
        // card-level coordinate capture above.
        iconView.setOnADWidgetClickListener(new WidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                if (adCallback != null) {
                    adCallback.onAdClick(view, adModel, adClickInfo);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine();
        // Kept to one line and cut with an end ellipsis, so a long title never wraps into the rows
        // below it.
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        starIcon = new ImageView(context);
        LinearLayout.LayoutParams starIconLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 8),
                DensityUtils.dip2px(context, 9));
        starIconLayoutParams.rightMargin = DensityUtils.dip2px(context, 3);
        starIcon.setImageDrawable(
                DrawableUtils.getDrawable(context, StringDecoder.decodeString(new byte[]{}, 171)));
        starIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        starIcon.setLayoutParams(starIconLayoutParams);

        scoreView = new TextView(context);
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        scoreView.setTextColor(
                Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 170)));
        scoreView.setSingleLine();
        scoreView.setIncludeFontPadding(false);

        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        countView.setTextColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 12)));
        countView.setSingleLine();
        countView.setAlpha(0.7f);
        countView.setIncludeFontPadding(false);

        arrowIcon = new ImageView(context);
        arrowIcon.setImageDrawable(DrawableUtils.getDrawable(context,
                EncodedStringDecoder.decodeString(new byte[]{}, 180)));
        LinearLayout.LayoutParams arrowIconLayoutParams =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 7.42f),
                        DensityUtils.dip2px(context, 7.4f));
        arrowIconLayoutParams.leftMargin = DensityUtils.dip2px(context, 4.3f);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowIcon.setLayoutParams(arrowIconLayoutParams);

        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descView.setTextColor(Color.BLACK);
        descView.setAlpha(0.5f);
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);

        brandView = new TextView(context);
        brandView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        brandView.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 86)));
        brandView.setSingleLine();
        brandView.setAlpha(0.5f);

        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sizeView.setTextColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 175)));
        sizeView.setSingleLine();
        sizeView.setAlpha(0.5f);

        sourceText = new TextView(context);
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        sourceText.setTextColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 20)));
        sourceText.setSingleLine();
        sourceText.setEllipsize(TextUtils.TruncateAt.END);

        buttonLayout = new RelativeLayout(getContext());
        // Wraps its width, fills the parent height, and is right-aligned with a 15dp margin. The
        // background and text-only layouts replace these params when they attach it.
        RelativeLayout.LayoutParams buttonLayoutLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        actionButton = new JumpClickS9View(context);
        RelativeLayout.LayoutParams actionButtonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        actionButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionButton.setLayoutParams(actionButtonLayoutParams);


        buttonLayout.setId(IdUtils.generateId());

        buttonLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayoutLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLayoutLayoutParams.rightMargin = DensityUtils.dip2px(context, 15);
        buttonLayout.setLayoutParams(buttonLayoutLayoutParams);

        buttonLayout.addView(actionButton);
        // By default, action button clicks reach onWidgetClick. addInteractionView clears this
        // listener when an enabled interaction widget takes over.
        actionButton.setOnAWClickListener(widgetClickListener);

    }

    /**
     * Rebuilds the whole card for adModel; videoProgress is not read here. An ad that is neither
     * an app ad nor a store ad and does not hide app info uses layoutWithBackground if its image
     * model has at least one URL, and layoutTextOnly otherwise. Every other ad uses
     * layoutWithProgress when AdCheckUtils reports a download ad, and layoutWithScore otherwise.
     * For example, an app ad that is not a download ad gets the star-score layout.
     */
    @Override
    public void render(AdModel adModel, int videoProgress) {
        this.adModel = adModel;
        Context context = getContext();

        //初始化view
        initViews(context);

        boolean isAppAd = adModel.isAppAd();
        if (!isAppAd && !adModel.isStoreAd() && !adModel.hideAppInfo()) {
            boolean hasImg = true;

            AdImageModel imgModel = adModel.getImageModel();
            // A missing image model, a null URL list and an empty URL list all count as having no
            // image.
            if (imgModel == null || imgModel.getImageUrls() == null || imgModel.getImageUrls().size() <= 0) {
                hasImg = false;
            }
            if (!hasImg) {
                layoutTextOnly(adModel);
            } else {
                layoutWithBackground(adModel);
            }
        } else {
            boolean isDownload = AdCheckUtils.isDownloadAd(adModel);
            if (isDownload) {
                layoutWithProgress(adModel);
            } else {
                layoutWithScore(adModel);
            }
        }

        // Order matters here. addCloseButton creates closeButton and closeLayout, which
        // addCloseIcon then resizes and adds to. addInteractionView puts its widget into the
        // buttonLayout that the chosen layout has already placed.
        addCloseButton();

        addInteractionView(adModel);
        addCloseIcon(adModel);


        // Clears the inherited pending data and registers the card last, once every child is
        // attached.
        pendingData = null;
        registerView(this, adModel);
    }

    /**
     * 添加推广样式，包含icon + star + scoreText + bar + countText + arrow + title + desc
     */
    private void layoutWithScore(AdModel adModel) {
        Context context = getContext();

        // The content fills the card's default width and height. The text panel sits between the
        // icon (RIGHT_OF) and buttonLayout (LEFT_OF), with gaps of 10dp and 11dp.
        contentLayout = new RelativeLayout(context);
        this.addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textPanel = new LinearLayout(context);
        textPanel.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textPanelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textPanelLayoutParams.leftMargin = DensityUtils.dip2px(context, 10);
        textPanelLayoutParams.rightMargin = DensityUtils.dip2px(context, 11);
        textPanelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textPanelLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textPanelLayoutParams.addRule(RelativeLayout.LEFT_OF, buttonLayout.getId());

        // Stats row, vertically centered: star, score, a 1x8dp divider, download count, then
        // arrow.
        LinearLayout textLineTop = new LinearLayout(context);
        textLineTop.setGravity(Gravity.CENTER_VERTICAL);
        textLineTop.setOrientation(LinearLayout.HORIZONTAL);
        textLineTop.addView(starIcon);
        textLineTop.addView(scoreView);

        View bar = new View(context);
        LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        barLayoutParams.leftMargin = DensityUtils.dip2px(context, 7);
        barLayoutParams.rightMargin = DensityUtils.dip2px(context, 7);
        barLayoutParams.topMargin = DensityUtils.dip2px(context, 0.33f);
        bar.setLayoutParams(barLayoutParams);
        bar.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 223)));
        bar.setAlpha(0.7f);
        textLineTop.addView(bar);

        textLineTop.addView(countView);
        textLineTop.addView(arrowIcon);

        textPanel.addView(titleView);

        LinearLayout.LayoutParams textLineTopLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same 4dp gap separates the title, the stats row and the description.
        int topMargin = DensityUtils.dip2px(context, 4);

        textLineTopLayoutParams.topMargin = topMargin;
        textPanel.addView(textLineTop, textLineTopLayoutParams);


        LinearLayout.LayoutParams textDescLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textDescLayoutParams.topMargin = topMargin;
        textPanel.addView(descView, textDescLayoutParams);


        // Binds click handling to the text panel only. The previous handler is passed in and
        // whatever comes back is stored.
        clickHandler = AdClickBinder.bind(getContext(),
                textPanel,
                adModel,
                clickHandler,
                widgetClickListener);

        // RelativeLayout resolves RIGHT_OF and LEFT_OF only against sibling ids. iconView and
        // buttonLayout must therefore be children of the same contentLayout as the text panel.
        contentLayout.addView(iconView);
        contentLayout.addView(textPanel, textPanelLayoutParams);
        contentLayout.addView(buttonLayout);


        loadImageInto(iconView, AdUtils.getIconUrl(adModel));

        // 标题，描述
        AdImageModel imageModel = adModel.getImageModel();
        if (imageModel != null) {
            AdTextBinder.bindTitle(getContext(), adModel, titleView, imageModel.getTitle());
        }

        //应用信息
        AdAppInfo appInfo = adModel.getAppInfo();
        // The stats row is hidden when there is no app info or when the ad hides it. Otherwise the
        // score is shown through String.valueOf and the count through buildTitleText.
        if (appInfo != null) {
            if (adModel.hideAppInfo()) {
                textLineTop.setVisibility(View.GONE);

            } else {
                scoreView.setText(String.valueOf(appInfo.getScore()));
                countView.setText(buildTitleText(appInfo));
            }
        } else {
            textLineTop.setVisibility(View.GONE);
        }
        // The description text comes from the inherited getAdModel.
        descView.setText(getAdModel(adModel));
        // Every layout applies init, refresh and setText to actionButton in that order after
        // placing it.
        actionButton.init();
        actionButton.refresh();
        actionButton.setText(adModel);


    }

    /**
     * 添加下载样式， 包含icon + title + brandText + sizeText + downloadSourceText + downloadButton
     */
    private void layoutWithProgress(AdModel adModel) {
        Context context = getContext();

        contentLayout = new RelativeLayout(context);
        this.addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        // Text panel placement matches the score layout: right of the icon, left of buttonLayout,
        // 10dp and 11dp gaps, vertically centered.
        LinearLayout textPanel = new LinearLayout(context);
        textPanel.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textPanelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textPanelLayoutParams.leftMargin = DensityUtils.dip2px(context, 10);
        textPanelLayoutParams.rightMargin = DensityUtils.dip2px(context, 11);
        textPanelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textPanelLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textPanelLayoutParams.addRule(RelativeLayout.LEFT_OF, buttonLayout.getId());

        // Top row: brand text, a 1x10dp divider, then package size.
        LinearLayout textLineTop = new LinearLayout(context);
        textLineTop.setGravity(Gravity.CENTER_VERTICAL);
        textLineTop.setOrientation(LinearLayout.HORIZONTAL);
        textLineTop.addView(brandView);


        View bar = new View(context);
        LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 10));
        barLayoutParams.leftMargin = DensityUtils.dip2px(context, 7);
        barLayoutParams.rightMargin = DensityUtils.dip2px(context, 7);
        bar.setLayoutParams(barLayoutParams);
        bar.setBackgroundColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 129)));
        textLineTop.addView(bar);
        textLineTop.addView(sizeView);


        // Bottom row: the source text, a fixed 1x8dp divider with 4dp side margins, then the
        // download progress button.
        LinearLayout textLineBottom = new LinearLayout(context);
        textLineBottom.setOrientation(LinearLayout.HORIZONTAL);
        textLineBottom.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the source text take any spare width and ellipsize. The divider and the
        // progress button, both weight 0, keep their natural size.
        buttonLayoutParam.weight = 1;

        textLineBottom.addView(sourceText, buttonLayoutParam);

        View bar_bottom = new View(context);
        int barMargin = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams barLayoutParams_bottom = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        barLayoutParams_bottom.leftMargin =  barMargin;
        barLayoutParams_bottom.rightMargin = barMargin;
        barLayoutParams_bottom.weight = 0;
        bar_bottom.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 219)));
        textLineBottom.addView(bar_bottom, barLayoutParams_bottom);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.weight = 0;
        downloadButton = new ProgressButton(getContext());
        downloadButton.setTextStyle(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 141)), 9);
        downloadButton.setId(IdUtils.generateId());
        textLineBottom.addView(downloadButton, buttonLayoutParams);


        textPanel.addView(titleView);

        LinearLayout.LayoutParams textLineTopLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int topMargin = DensityUtils.dip2px(context, 4);

        textLineTopLayoutParams.topMargin = topMargin;
        textPanel.addView(textLineTop, textLineTopLayoutParams);

        LinearLayout.LayoutParams textLineBottomLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLineBottomLayoutParams.topMargin = topMargin;

        textPanel.addView(textLineBottom, textLineBottomLayoutParams);

        clickHandler = AdClickBinder.bind(getContext(),
                textPanel,
                adModel,
                clickHandler,
                widgetClickListener);

        contentLayout.addView(iconView);
        contentLayout.addView(textPanel, textPanelLayoutParams);
        contentLayout.addView(buttonLayout);

        loadImageInto(iconView, AdUtils.getIconUrl(adModel));

        //应用信息
        AdAppInfo appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            if (adModel.hideAppInfo()) {
                textLineTop.setVisibility(View.GONE);
                //隐藏掉显示包大小的UI
            } else {
                // The brand text is a prefix plus the developer name, cut to its first 8
                // characters. If prefix plus name comes to 12 characters, only the first 8 show.
                // An empty developer name leaves brandView unset.
                String size = appInfo.getDeveloper();
                if (!TextUtils.isEmpty(size)) {
                    size = StringDecoder.decodeString(new byte[]{}, 127) + size;
                    if (size.length() > 8) {
                        size = size.substring(0, 8);
                    }
                    brandView.setText(size);
                }
                // The size is divided by 1024 and truncated to int, with a floor of 1. A getSize
                // of 5000 gives 4; a getSize of 500 gives 0, which is shown as 1, so the label
                // never reads zero.
                int appSize = (int) (appInfo.getSize() / 1024);
                sizeView.setText((appSize > 0 ? appSize : 1) + EncodedStringDecoder.decodeString(new byte[]{}, 18));
                sourceText.setText(appInfo.getDownloadSource());
                // Here the title comes from the app name rather than the image model. It is set
                // only when the app info rows are shown.
                AdTextBinder.bindTitle(getContext(), adModel, titleView, appInfo.getName());
            }

        } else {
            textLineTop.setVisibility(View.GONE);
        }
        // Bound to the ad with the inherited extraInfo whether or not the app info rows are
        // visible.
        downloadButton.bindAd(adModel, extraInfo);
        actionButton.init();
        actionButton.refresh();
        actionButton.setText(adModel);
    }

    /**
     * 添加大图背景样式，包含title + desc + 按钮
     */
    private void layoutWithBackground(AdModel adModel) {
        Context context = getContext();

        FrameLayout containerLayout = new FrameLayout(context);
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        containerLayout.setBackground(
                RoundedBackgroundFactory.createRoundedBackground(context, 16,
                        EncodedStringDecoder.decodeString(new byte[]{}, 42)));

        this.addView(containerLayout, containerLayoutParams);

        contentLayout = new RelativeLayout(context);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        // Overrides the styles set in initViews so the text reads over the image: white bold text
        // with a shadow, and a fully opaque description.
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setShadowLayer(4, 0, 4, Color.parseColor(StringDecoder.decodeString(new byte[]{}, 219)));
        descView.setTextColor(Color.WHITE);
        descView.setTypeface(Typeface.DEFAULT_BOLD);
        descView.setShadowLayer(4, 0, 4, Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 117)));
        descView.setAlpha(1f);

        textLayout.addView(titleView);
        textLayout.addView(descView);

        RelativeLayout.LayoutParams textLinearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text block is 24dp from the left with 27dp above and below, and it ends where
        // buttonLayout begins through LEFT_OF.
        textLinearParams.leftMargin = DensityUtils.dip2px(context, 24);
        float verticalMargin = DensityUtils.dip2px(context, 27);
        textLinearParams.topMargin = textLinearParams.bottomMargin = (int) verticalMargin;
        textLinearParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLinearParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textLinearParams.addRule(RelativeLayout.LEFT_OF, buttonLayout.getId());
        contentLayout.addView(textLayout, textLinearParams);

        // buttonLayout gets fresh params here, dropping the MATCH_PARENT height that initViews
        // gave it.
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayoutParams.rightMargin = DensityUtils.dip2px(context, 15);
        contentLayout.addView(buttonLayout, buttonLayoutParams);

        actionButton.init();
        actionButton.refresh();
        actionButton.setText(adModel);

        AdImageModel image = adModel.getImageModel();
        if (image != null) {
            AdTextBinder.bindTitle(getContext(), adModel, titleView, image.getTitle());
            List<String> images = image.getImageUrls();
            if (images != null && !images.isEmpty()) {
                final String url = images.get(0);
                // Only the first URL is used, and only if its bitmap is already in DiskCache. When
                // it is not cached, no image background is set and the container's rounded
                // background shows.
                Bitmap bitmap = DiskCache.getInstance().getBitmap(url);
                if (bitmap != null) {
                    // The original bitmap becomes the background at once. A copy scaled to the
                    // card's default size is then blurred and handed to BlurCallback, together
                    // with this card and the context.
                    contentLayout.setBackground(new BitmapDrawable(bitmap));
                    Bitmap smallBitmap = BitmapUtils.scaleBitmap(bitmap, getDefaultWidth(), getDefaultHeight());
                    BitmapUtils.blurBitmap(smallBitmap, 1, 50, new BlurCallback(this, context, smallBitmap));
                }
            }
        }
        descView.setText(getAdModel(adModel));
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(getDefaultWidth(), DensityUtils.dip2px(context, 52));
        contentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        containerLayout.addView(contentLayout, contentLayoutParams);
        // Clicks are bound to the whole container here; the other layouts bind only their text
        // panel.
        clickHandler = AdClickBinder.bind(getContext(), containerLayout, adModel, clickHandler,
                widgetClickListener);
    }

    /**
     * Does nothing when the ad has no widget model. With one, actionButton is rebound with 1 as
     * its second argument. Only an enabled widget adds an AttributedTrackClickView to
     * buttonLayout; that view then takes the action button's click forwarding, so its taps reach
     * onWidgetClick.
     */
    private void addInteractionView(AdModel adModel) {
        AdWidgetModel widget = adModel.getWidgetModel();

        if (widget != null) {

            if (interactionView != null) {
                buttonLayout.removeView(interactionView);
            }
            actionButton.bindAd(adModel, 1);
            if (widget.isEnabled()) {
                interactionView = new AttributedTrackClickView(getContext());
                actionButton.setOnAWClickListener(null);
                interactionView.setOnADWidgetClickListener(widgetClickListener);
                interactionView.setDataToView(widget);
                buttonLayout.addView(interactionView);
            }

        }
    }

    /**
     * 添加关闭logo样式
     */
    private void addCloseIcon(AdModel model) {
        // Needs addCloseButton to have run first, since closeButton and closeLayout are used
        // unguarded. With a close widget model, the button is centered and sized from the widget's
        // width and height, each called with 16. When that widget is enabled, the button loses its
        // own listener, and the AdCloseView added to closeLayout forwards close taps instead.
        AdWidgetModel widgetModel = model.getCloseWidgetModel();
        if (widgetModel != null) {
            closeIconView = new AdCloseView(getContext());
            ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
            closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only RelativeLayout params can take CENTER_IN_PARENT. With any other params type,
            // the centering and resizing are skipped.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
                layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams1.width = widgetModel.getWidth(getContext(), 16);
                layoutParams1.height = widgetModel.getHeight(getContext(), 16);
                closeButton.setLayoutParams(layoutParams1);
            }
            if (widgetModel.isEnabled()) {
                closeButton.setOnClickListener(null);
                closeIconView.setDataToView(widgetModel);
                closeIconView.setOnClickListener(closeListener);
                closeLayout.addView(closeIconView);
            }
        }
    }

    /**
     * Creates a 16x16dp close icon inside its own RelativeLayout, placed 8dp from the left and
     * 2.33dp from the top. Added after the content as the last direct child, it is drawn above it.
     */
    private void addCloseButton() {
        closeLayout = new RelativeLayout(getContext());
        closeButton = new ImageView(getContext());
        closeButton.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(), 16), DensityUtils.dip2px(getContext(), 16)));
        closeButton.setImageDrawable(DrawableUtils.getDrawable(getContext(), StringDecoder.decodeString(new byte[]{}, 5)));
        closeButton.setOnClickListener(closeListener);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 2.33f);
        closeLayout.addView(closeButton);
        addView(closeLayout, layoutParams);//添加关闭按钮
    }

    /**
     * Shared by actionButton, the interaction widget and every AdClickBinder call. It forwards the
     * current adModel to onWidgetClick and does nothing while no callback is set.
     */
    private final WidgetClickListener widgetClickListener = new WidgetClickListener() {

        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            if (adCallback != null) {
                adCallback.onWidgetClick(view, adModel, adClickInfo);
            }
        }
    };
    /**
     * Used by both closeButton and the optional AdCloseView, so either one reports the same close
     * event.
     */
    private final View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (adCallback != null) {
                adCallback.onCloseClick();
            }
        }
    };

    /**
     * 添加纯文字样式，包含title + desc + 按钮
     */
    private void layoutTextOnly(AdModel adModel) {
        Context context = getContext();

        // Same text and button placement as the background layout, but with no container or image.
        // Title and description keep the default colors and sit 24dp from the left with 27dp above
        // and below.
        contentLayout = new RelativeLayout(context);
        this.addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textPanel = new LinearLayout(context);
        textPanel.setOrientation(LinearLayout.VERTICAL);

        textPanel.addView(titleView);
        textPanel.addView(descView);
        clickHandler = AdClickBinder.bind(getContext(),
                textPanel,
                adModel,
                clickHandler,
                widgetClickListener);

        RelativeLayout.LayoutParams textPanelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textPanelLayoutParams.leftMargin = DensityUtils.dip2px(context, 24);
        float verticalMargin = DensityUtils.dip2px(context, 27);
        textPanelLayoutParams.topMargin = textPanelLayoutParams.bottomMargin = (int) verticalMargin;
        textPanelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textPanelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textPanelLayoutParams.addRule(RelativeLayout.LEFT_OF, buttonLayout.getId());

        contentLayout.addView(textPanel, textPanelLayoutParams);

        RelativeLayout.LayoutParams buttonLayoutLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayoutLayoutParams.rightMargin = DensityUtils.dip2px(context, 15);

        contentLayout.addView(buttonLayout, buttonLayoutLayoutParams);


        // 标题，描述
        AdImageModel imageModel = adModel.getImageModel();
        if (imageModel != null) {
            AdTextBinder.bindTitle(getContext(), adModel, titleView, imageModel.getTitle());
        }
        descView.setText(getAdModel(adModel));

        actionButton.init();
        actionButton.refresh();
        actionButton.setText(adModel);
    }

    @Override
    public String getAdAlpha() {
        // Returns the ViewTreeUtils description of the view chain starting at this card.
        return ViewTreeUtils.describeViewChain(this);
    }

    @Override
    public String getAdAreaCover() {
        // Names the views in the parent that overlap the card.
        return ViewTreeUtils.getOverlappingNames((ViewGroup) getParent());
    }

    @Override
    public String getAdCoordinate() {
        // A card that is not attached has a null parent. That fails the instanceof check, so an
        // empty string is returned.
        ViewParent adParent = getParent();
        if (adParent instanceof ViewGroup) {
            return ViewTreeUtils.getViewRectString((ViewGroup) adParent);
        }
        return "";
    }

    @Override
    public String getBtnAlpha() {
        // The integer from getViewAlphaPercent for the action button, returned as text.
        return String.valueOf(ViewTreeUtils.getViewAlphaPercent(actionButton));
    }

    @Override
    public String getBtnCoordinate() {
        return ViewTreeUtils.getViewRectString(actionButton);
    }

    @Override
    public int getCloseAlpha() {
        // This and the two close getters below read closeButton, so they need a prior render.
        return ViewTreeUtils.getViewAlphaPercent(closeButton);
    }

    @Override
    public String getCloseAreaCover() {
        return ViewTreeUtils.getOverlappingNames(closeButton);
    }

    @Override
    public String getCloseCoordinate() {
        return ViewTreeUtils.getViewRectString(closeButton);
    }
    /**
     * Appends a suffix to a non-empty download count. Null app info or an empty count returns a
     * fixed string instead. In the shown code it is called only from layoutWithScore, and only
     * with non-null app info.
     */
    private String buildTitleText(final AdAppInfo appInfo) {
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getDownloadCount())) {
            StringBuilder builder = new StringBuilder();
            builder.append(appInfo.getDownloadCount()).append(StringDecoder.decodeString(new byte[]{}, 7));
            return builder.toString();
        } else {
            return EncodedStringDecoder.decodeString(new byte[]{}, 18);
        }
    }

    @Override
    public int getDefaultHeight() {
        // Fixed at 90dp converted to pixels. Every layout sizes its content from this value.
        return DensityUtils.dip2px(getContext(), 90);
    }

    @Override
    public int getDefaultWidth() {
        // Takes the smaller of 360dp and the screen's shorter side, then subtracts a 15dp margin
        // on each side. At density 3 on a 1080x2400 screen: min(1080, 1080) = 1080, minus 2 × 45 =
        // 990 px.
        int minWidth = Math.min(DensityUtils.dip2px(getContext(), 360),
                Math.min(PackageUtil.getScreenWidth(), PackageUtil.getScreenHeight()));
        return minWidth - DensityUtils.dip2px(getContext(), 15) * 2;
    }

    /**
     * Paints an anti-aliased rounded rectangle, radius roundPx and the size of origin, onto a
     * transparent ARGB_4444 bitmap. It then draws origin with SRC_IN, so only pixels inside the
     * rounded shape keep the image and the corners stay transparent. ARGB_4444 stores 4 bits per
     * channel, so colors come out coarser than in the source.
     */
    private Bitmap roundBitmapCorners(Bitmap origin, float roundPx) {
        Bitmap bitmap = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, origin.getWidth(), origin.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(origin, rect, rectF, paint);
        return bitmap;
    }

    /**
     * Both callbacks post their work to this view, so the image update runs on the UI thread
     * whatever thread ImageLoader calls back on. A decoded bitmap is set directly. Raw data with a
     * file goes down the GIF path instead, with the overlay color set before the data.
     */
    private void loadImageInto(final AdImageView imageView, final String url) {
        ImageLoader.getInstance().loadImage(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {

                AdCardView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });

            }

            @Override
            public void onDataLoaded(String url, byte[] bytes, File file) {

                AdCardView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 64)));
                            imageView.setGifData(bytes, file);
                        }
                    }
                });
            }
        });
    }

}
