/*
 * Builds an ad card on top of AdInfoBar. initDimens assembles a vertical material column and wraps
 * it in a RevealView or a TiltPanelView, chosen by adStyle. The column holds the image or video
 * area with title and close overlays, a description, an icon-and-title row for valid ads, an
 * action button and an optional label. The wrapper's animator listener sets animationDone and then
 * calls onAnimationFinished, which reaches the superclass only once that flag is set.
 * onImageLoaded fills the image, puts a blurred copy behind the media and marks the card loaded.
 */
package com.vivo.mobilead.unified.base.view.animation;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.clickable.JumpAreaView;
import com.vivo.mobilead.unified.base.view.clickable.JumpClickS9View;
import com.vivo.mobilead.unified.base.view.infobar.AdInfoBar;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.AdStyleUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ClickAreaUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

public class AdMaterialCard extends AdInfoBar {
    /**
     * Animated wrapper holding the material column; null until initDimens runs, which is why
     * setAnimationEnable checks it.
     */
    private BaseAdLayout contentView;
    private ImageView materialImage;
    /**
     * Gates onAnimationFinished; set true when the wrapper's animator ends or when animation is
     * disabled.
     */
    private boolean animationDone = false;
    /**
     * Style code from the two-argument constructor: 52 selects RevealView and any other value
     * TiltPanelView. It stays 0 when the card is built through the attribute constructors.
     */
    private int adStyle;

    @Override
    public GradientDrawable createBackground(float[] radius) {
        GradientDrawable shape = super.createBackground(radius);
        // Keeps the corner radii from the superclass shape and replaces only its fill color.
        shape.setColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 184)));
        return shape;
    }

    @Override
    public void initDimens(AdModel adModel, AdParams adParams) {
        super.initDimens(adModel, adParams);
        // Falls back to an empty source suffix when no params are given.
        String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();

        int bgColor = AdStyleUtils.getBackgroundColor(adModel);
        setBackgroundColor(bgColor);

        // Source attribution is applied only to ads that pass the validity check.
        if (AdCheckUtils.isValidAd(adModel)) {
            applyAdSource(container, adModel, sourceAppend);
        }

        // Built first so it can be placed into whichever wrapper is chosen below.
        LinearLayout materialLayout = createMaterialLayout();
        //画板子
        if (adStyle == 52) {
            // Style 52 puts the column in a RevealView padded 32.67 dp at the sides and 48 dp at
            // top and bottom, both times rootScale; with rootScale 1.5 that is about 49 dp and 72
            // dp before pixel conversion.
            materialLayout.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 189)));
            contentView = new RevealView(getContext());
            int padding = DensityUtils.dip2px(getContext(), rootScale * 32.67f);
            int paddingTopBottom = DensityUtils.dip2px(getContext(), rootScale * 48);
            contentView.setPadding(padding, paddingTopBottom, padding, paddingTopBottom);
            contentView.addView(materialLayout);
        } else {
            //风车
            contentView = new TiltPanelView(getContext(), rootScale);
            // Other styles hand the column to TiltPanelView.addContent, which adds it to the right
            // layer with its own vertical padding.
            materialLayout.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 210)));
            contentView.addContent(materialLayout);
        }

        int materialRootPadding = 0;
        // Clears any padding on the card itself.
        setPadding(materialRootPadding, materialRootPadding, materialRootPadding, materialRootPadding);

        // RevealView attaches this listener to its current animator or to the next one it starts.
        // TiltPanelView attaches it to the next rightLayer animator.
        contentView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag must be set before the call, otherwise the onAnimationFinished override
                // returns early.
                animationDone = true;
                onAnimationFinished();
            }
        });

        container.addView(contentView);

        // Close button visibility follows the ad's close-button setting.
        updateVisibility(AdUtils.isShowCloseButton(adModel));
    }


    /**
     * Delegates to the attribute constructor and only then stores the style; initDimens reads it
     * to pick the wrapper.
     */
    public AdMaterialCard(@NonNull Context context, int adStyle) {
        this(context, null);
        this.adStyle = adStyle;
    }

    public AdMaterialCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdMaterialCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the close control as an icon sized 8 dp times rootScale, centered in a RelativeLayout
     * with a 12 dp rounded background. It is stored in the inherited closeButton field, and clicks
     * are forwarded to closeClickListener. The caller sets the outer size.
     */
    private RelativeLayout createCloseButton() {
        int closeButtonSize = DensityUtils.dip2px(getContext(), 8 * rootScale);
        closeButton = new RelativeLayout(getContext());
        closeButton.setContentDescription(StringDecoder.decodeString(new byte[]{}, 236));
        ImageView closeImage = new ImageView(getContext());
        closeImage.setImageDrawable(DrawableUtils.loadDrawable(this.getContext(), EncodedStringDecoder.decodeString(new byte[]{}, 216)));
        RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        imageLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeButton.addView(closeImage, imageLP);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClickListener.onClick(v);
            }
        });

        float roundRadius = DensityUtils.dip2px(getContext(), 12f * rootScale);
        float[] radius = new float[]{roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius};

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 61)));
        gradientDrawable.setCornerRadii(radius);

        closeButton.setBackground(gradientDrawable);
        return closeButton;
    }

    /**
     * 创建标签
     *
     * @param ctx 上下文
     * @return 标签视图
     */
    @Override
    public AdTagView createBarView(Context ctx) {
        // Tag padding is a fixed 4 dp by 2 dp and is not multiplied by rootScale, unlike the rest
        // of the card.
        int padding = DensityUtils.dip2px(getContext(), 4f);
        int vertical = DensityUtils.dip2px(getContext(), 2f);
        AdTagView adTagView = new AdTagView(ctx);
        adTagView.setPadding(padding, vertical, padding, vertical);
        adTagView.setTextStyle(10, -1);
        return adTagView;
    }

    /**
     * @return 打底区域
     */
    private LinearLayout createInfoRow() {
        //图标尺寸
        int horizontalPadding = DensityUtils.dip2px(getContext(), 24f * rootScale);

        //行容器
        LinearLayout infoRow = new LinearLayout(getContext());

        // horizontalPadding is passed as both width and height, so the 24 dp value sizes the
        // clickable icon square.
        JumpAreaView infoBarView = new JumpAreaView(getContext(), DensityUtils.dip2px(getContext(), 4 * rootScale));
        infoBarView.setOnADWidgetClickListener(clickListener);
        infoRow.addView(infoBarView, horizontalPadding, horizontalPadding);
        this.bindIcon(infoBarView, AdUtils.getIcon(adModel));

        TextView titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 109)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * rootScale);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setText(AdUtils.getTitle(adModel));
        titleView.setText(adModel.getDisplayInfo().getTitle());
        // Wrap-content title, 8 dp from the icon and vertically centered in the 24 dp row.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(-2, -2);
        titleLp.leftMargin = DensityUtils.dip2px(getContext(), 8 * rootScale);
        titleLp.gravity = Gravity.CENTER_VERTICAL;
        infoRow.addView(titleView, titleLp);

        return infoRow;
    }

    /**
     * @return 创建元素容器
     */
    private LinearLayout createMaterialLayout() {
        // One 12 dp scaled margin is shared by the overlays, the description and the info row.
        int margin = DensityUtils.dip2px(getContext(), 12f * rootScale);

        final LinearLayout innerLayout = new LinearLayout(getContext());
        // Width is fixed to getMaterialContainerWidth so the column matches the media area; the
        // height wraps the children.
        innerLayout.setLayoutParams(new FrameLayout.LayoutParams(getMaterialContainerWidth(), -2));
        innerLayout.setOrientation(LinearLayout.VERTICAL);

        //视频流
        if (AdUtils.getType(this.adModel) == 4) {
            // Type 4 is the video case: the video view is bound with the params' audio focus, or
            // null when there are no params, and placed in an ad container.
            materialType = 0;
            adLayout = createAdContainer();
            videoView = createVideoView();
            Boolean audioFocus = (adParams != null) ? adParams.getAudioFocus() : null;
            videoView.bind(adModel, adParams == null ? "" : adParams.getSourceAppend(), StringDecoder.decodeString(new byte[]{}, 153), audioFocus);
            LinearLayout.LayoutParams videoViewLp = new LinearLayout.LayoutParams(videoView.getLayoutParams());
            adLayout.addView(videoView, videoViewLp);
            adLayout.setOnADWidgetClickListener(this.clickListener);
            bindAdClick(videoView, this.adModel);
        } else {
            // Otherwise an image view fills the ad layout, and its bitmap is set later by
            // onImageLoaded.
            materialType = 0;
            adLayout = createAdLayout();
            materialImage = createImageView();
            adLayout.addView(materialImage, new LinearLayout.LayoutParams(-1, -1));
            adLayout.setOnADWidgetClickListener(this.clickListener);
            bindAdClick(adLayout, this.adModel);
        }
        // The media area is sized to the container dimensions, 268 by 214.33 dp times rootScale.
        innerLayout.addView(adLayout, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));

        bindAdInfo(adModel);

        //标签
        RelativeLayout.LayoutParams closeButtonLP = new RelativeLayout.LayoutParams(-2, -2);
        closeButtonLP.topMargin = margin;
        closeButtonLP.leftMargin = margin;

        // Title overlay sits at the top-left of the media area, inset by the shared margin.
        adLayout.addView(createTitleView(adModel, adParams), closeButtonLP);


        // The close button is 24 dp square times rootScale, aligned to the right edge with top and
        // right margins.
        int closeBtnSize = DensityUtils.dp2px(getContext(), 24f * rootScale);
        RelativeLayout.LayoutParams closeImageLP = new RelativeLayout.LayoutParams(closeBtnSize, closeBtnSize);
        closeImageLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeImageLP.setMargins(0, margin, margin, 0);
        adLayout.addView(createCloseButton(), closeImageLP);

        TextView descView = createDescView(2, adModel);
        LinearLayout.LayoutParams descLP = new LinearLayout.LayoutParams(-2, -2);
        descLP.setMargins(margin, margin, margin, 0);
        // The description sits below the media with margins on the top and sides only.
        innerLayout.addView(descView, descLP);

        // The icon-and-title row is added only for valid ads, at a fixed 24 dp scaled height.
        if (AdCheckUtils.isValidAd(adModel)) {
            //打底
            LinearLayout infoLayout = this.createInfoRow();
            LinearLayout.LayoutParams infoLayoutLayoutParams = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(getContext(), 24f * rootScale));
            infoLayoutLayoutParams.topMargin = margin;
            infoLayoutLayoutParams.leftMargin = margin;
            infoLayoutLayoutParams.rightMargin = margin;
            innerLayout.addView(infoLayout, infoLayoutLayoutParams);
        }


        // The action button is 244 by 48 dp scaled, centered, and placed 28.67 dp below the
        // previous child. It is kept in the inherited buttonInfo field, which ClickAreaUtils
        // configures at the end.
        this.buttonInfo = new JumpClickS9View(getContext());
        this.buttonInfo.applyDefaultStyle();

        this.buttonInfo.setText(adModel);
        this.buttonInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f * rootScale);
        this.buttonInfo.setOnAWClickListener(this.clickListener);

        int btnImgWidth = DensityUtils.dip2px(getContext(), 244f * rootScale);
        int btnImgHeight = DensityUtils.dip2px(getContext(), 48f * rootScale);

        this.buttonInfo.setWidth(btnImgWidth);
        this.buttonInfo.setHeight(btnImgHeight);

        LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(btnImgWidth, btnImgHeight);
        buttonLP.topMargin = DensityUtils.dip2px(getContext(), 28.67f * rootScale);
        buttonLP.gravity = Gravity.CENTER_HORIZONTAL;
        innerLayout.addView(this.buttonInfo, buttonLP);

        // shouldBind decides whether a label row is appended under the button.
        boolean isShowAudit = AdClickBinder.shouldBind(this.adContext, innerLayout, this.adModel);

        if (isShowAudit) {
            int labelHeight = DensityUtils.dip2px(getContext(), 20.67f * rootScale);
            final LinearLayout.LayoutParams auditLP = new LinearLayout.LayoutParams(-2, labelHeight);
            auditLP.topMargin = DensityUtils.dip2px(getContext(), 8 * rootScale);
            auditLP.gravity = Gravity.CENTER_HORIZONTAL;
            ratingLabel = AdClickBinder.bindLabel(this.adContext, innerLayout, auditLP, this.adModel, (int) (12 * rootScale),
                    ratingLabel, this.clickListener);
        } else {
            // buttonLP is the same object already handed to addView, so the 28 dp bottom margin
            // still applies to the button.
            buttonLP.bottomMargin = DensityUtils.dip2px(getContext(), 28 * rootScale);
        }

        ClickAreaUtils.setClickArea(this.adContext, 5, this.adModel, this.buttonInfo);
        return innerLayout;
    }

    @Override
    public int[] getMinSize() {
        return new int[]{240, 377};
    }

    @Override
    public int getMaterialContainerWidth() {
        // 268 dp times rootScale, in pixels; also used to size the column and to downscale the
        // blur source.
        return DensityUtils.dip2px(getContext(), 268f * rootScale);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), 214.33f * rootScale);
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // A null or recycled bitmap marks the card loaded only for type 4, so a failed image still
        // counts as loaded for video ads.
        if (bitmap != null && !bitmap.isRecycled()) {//图片加载成功
            if (materialImage != null) {
                materialImage.setImageBitmap(bitmap);
                if (backgroundView != null) {
                    backgroundView.setImageBitmap(bitmap);//背景图设置原图
                }
            }
            // Blurs a one-third-size copy; for example, an 804 px wide container gives a copy 268
            // px wide.
            Bitmap bitmapScale = BitmapUtils.scale(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);
            BitmapUtils.blur(bitmapScale, 3.0f, 50, new BitmapUtils.BlurCallback() {
                @Override
                public void onBlurred(Bitmap bitmap) {
                    if (adLayout != null) {
                        ImageView blurImage = new ImageView(getContext());
                        blurImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        blurImage.setImageBitmap(bitmap);
                        // Inserted at index 0 so it draws beneath the media and the overlays
                        // already in adLayout.
                        adLayout.addView(blurImage, 0, new FrameLayout.LayoutParams(-1, -1));
                    }
                    // Loaded is reported whether the blur succeeds or fails, and even when
                    // adLayout is null.
                    setLoaded(true);
                }

                @Override
                public void onBlurFailed() {
                    setLoaded(true);
                }
            });
        } else {
            setLoaded(AdUtils.getType(adModel) == 4);
        }

    }

    @Override
    public void onAnimationFinished() {
        // Ignores calls until the wrapper's animator has ended or animation was disabled.
        if (!animationDone) {
            return;
        }
        super.onAnimationFinished();
    }

    /**
     * Disabling sets animationDone at once, so a later onAnimationFinished passes through;
     * enabling clears it until the animator ends. Before initDimens, only the flag changes.
     */
    public void setAnimationEnable(boolean enabled) {
        if (this.contentView != null) {
            contentView.setAnimationEnable(enabled);
        }
        animationDone = !enabled;
    }
}
