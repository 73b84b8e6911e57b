/*
 * Builds an info-bar ad card in three stacked parts: a media area with a container laid over it,
 * an info row, and a footer holding a click button beside a corner icon. initDimens first runs the
 * parent's setup, then adds these parts to contentLayout in that order. The media area follows the
 * three-image rule: three loaded images for material type 1, and otherwise a video or a main image
 * between two placeholders. The info row shows a jump area, the app name with an optional logo, a
 * description and an optional privacy block. onImageLoaded receives the loaded bitmaps and calls
 * setLoaded when the media can be shown, using the fields below to carry state between the two
 * methods.
 */
package com.vivo.mobilead.unified.base.view.infobar;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdImageView2;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.clickable.JumpAreaView;
import com.vivo.mobilead.unified.base.view.clickable.JumpClickS9View;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.AdTextBinder;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ClickAreaUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.IdUtils;

import java.util.List;

/**
 * 自渲染信息流的展示view
 */

public class ImageTextAdView extends AdInfoBar {
    /**
     * Latches on the first failed type-1 image, so later callbacks are ignored and failure is
     * reported only once.
     */
    private boolean loadFinished = false; // 是否已经加载完毕
    /**
     * Type-1 images placed so far, used as the index of the next cell, so cells fill in callback
     * arrival order.
     */
    private int loadedCount = 0;
    /**
     * Three cells created in initDimens; onImageLoaded waits until all of them hold a bitmap.
     */
    private ImageView[] imageViews = new ImageView[3];
    /**
     * Left null on the video path and set only when the middle cell shows a still image.
     */
    private ImageView mainImage;

    public ImageTextAdView(@NonNull Context context) {
        this(context, null);
    }

    public ImageTextAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    @Override
    public int[] getMinSize() {
        return new int[]{240, 150};
    }

    @Override
    public void initDimens(AdModel ad, AdParams params) {
        // The parent's setup runs before any view here is built; the rest of the method reads
        // inherited members such as contentLayout, scale, clickListener and the dp size fields.
        super.initDimens(ad, params);

        String source = "";
        if (params != null){
            source = params.getSourceAppend();
        }


        // mediaParent stacks the image row with the container that is added at the end of this
        // method, and in a RelativeLayout a child added later draws on top.
        RelativeLayout mediaParent = new RelativeLayout(getContext());

        LinearLayout imageRow = new LinearLayout(getContext());
        imageRow.setOrientation(LinearLayout.HORIZONTAL);

        contentLayout.addView(mediaParent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mediaParent.addView(imageRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Type 1 needs at least three entries in urlList, since get is called for indexes 0 to 2.
        if(AdUtils.getMaterialType(ad) == 1){
            List<String> urlList = ad.getMaterial().getImageUrls();
            for (int i = 0; i < 3; i++) {
                AdImageView2 imageView = createImageView();
                imageViews[i] = imageView;
                // Square height-sized cells with weight 1 share any spare row width equally; only
                // cells after the first get the 3*scale dp left gap.
                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
                if (i > 0) {
                    imageLayoutParams.setMargins(DensityUtils.dip2px(getContext(), 3 * scale), 0, 0, 0);
                }
                imageRow.addView(imageView, imageLayoutParams);
                loadImage(urlList.get(i));
            }
        }else{
            mediaIndex = 0;
            // Non-type-1 ads keep the three-cell shape, with the media container between two fixed
            // placeholder images.
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            ImageView leftPlaceholder=createImageView();
            leftPlaceholder.setImageDrawable(DrawableUtils.loadDrawable(getContext(), StringDecoder.decodeString(new byte[]{}, 200)));
            leftPlaceholder.setScaleType(ImageView.ScaleType.FIT_XY);
            imageRow.addView(leftPlaceholder, imageParams);

            if(AdUtils.getMaterialType(ad) == 4){
                // Video path: bound with the source text (empty when params is null) and an
                // audio-focus value that remains null without params.
                this.mediaContainer = createVideoContainer();
                videoView = createVideoView();
                this.mediaContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
                Boolean audioFocusFromAdParam = null;
                if(params != null){
                    audioFocusFromAdParam = params.getAudioFocus();
                }
                videoView.bindAd(ad, params != null?params.getSourceAppend() : "", EncodedStringDecoder.decodeString(new byte[]{}, 178), audioFocusFromAdParam);
                this.mediaContainer.setOnADWidgetClickListener(clickListener);
            }else{
                // Image path: mainImage fills the container and receives the bitmap in
                // onImageLoaded.
                this.mediaContainer = createMediaView();
                mainImage = createMainImage();
                this.mediaContainer.addView(mainImage, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                this.mediaContainer.setOnADWidgetClickListener(clickListener);
            }

            LinearLayout.LayoutParams mediaParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            mediaParams.setMargins(DensityUtils.dip2px(getContext(), 3 * scale), 0, 0, 0);
            imageRow.addView(this.mediaContainer, mediaParams);

            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            rightParams.setMargins(DensityUtils.dip2px(getContext(), 3 * scale), 0, 0, 0);

            ImageView rightPlaceholder=createImageView();
            rightPlaceholder.setImageDrawable(DrawableUtils.loadDrawable(getContext(), StringDecoder.decodeString(new byte[]{}, 91)));
            rightPlaceholder.setScaleType(ImageView.ScaleType.FIT_XY);
            imageRow.addView(rightPlaceholder, rightParams);

            // A single image is loaded even for video, where it only supplies the blurred
            // background and the loaded state.
            loadImage(AdUtils.getImageUrl(ad));
        }

        // Sizes in pixels: the first two array entries take radius (10 dp), the fifth and sixth
        // take bgRadius (4 dp), and the other four are 0.
        float bgRadius = DensityUtils.dip2px(getContext(), 4);
        float radius = DensityUtils.dip2px(getContext(), 10);
        mediaParent.addView(createContainer(ad, params, false,
                        new float[]{radius, radius, 0, 0, bgRadius, bgRadius, 0, 0}
                )
        );

        // The info row sits eightDp below the media area, and the footer sits twelveDp below the
        // info row.
        LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoLayoutParams.topMargin = eightDp;
        LinearLayout infoLayout = createInfoLayout(source);
        contentLayout.addView(infoLayout, infoLayoutParams);

        LinearLayout.LayoutParams clickLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        clickLayoutParams.topMargin = twelveDp;
        contentLayout.addView(createFooterLayout(), clickLayoutParams);
    }

    // 信息流的文案信息部分
    private LinearLayout createInfoLayout(String source) {

        // Reads the adModel field rather than the ad given to initDimens, so that field must be
        // non-null by the time this runs.
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 跳转区域
        JumpAreaView jumpAreaView = new JumpAreaView(context,DensityUtils.dip2px(context, 14f * scale));
        // A sixtyDp square with a twelveDp gap before the text column; its appearance follows the
        // ad's jump type.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sixtyDp, sixtyDp);
        layoutParams.rightMargin = twelveDp;
        jumpAreaView.setLayoutParams(layoutParams);
        jumpAreaView.setOnADWidgetClickListener(clickListener);
        setJumpAreaType(jumpAreaView, AdUtils.getJumpType(adModel));
        infoLayout.addView(jumpAreaView);

        // The right column holds, from top to bottom, the app-name row, the description, and the
        // privacy block when it is shown.
        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout appLayout = new LinearLayout(context);
        appLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.addView(appLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView appTextView = new TextView(context);
        appTextView.setTextColor(0xFF333333);
        appTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * scale);
        // 如果有应用图标
        int maxWidth = adModel.hasAppIcon() && adModel.getAppIcon() != null ? ninetyEightDp : sevenHundredEightyThreeDp;
        // Uses the same icon test as the logo below, so ninetyEightDp leaves room for the logo and
        // sevenHundredEightyThreeDp applies only when no logo follows.
        appTextView.setMaxWidth(maxWidth);
        appTextView.setSingleLine();
        AdTextBinder.bindText(context, adModel, appTextView, getAppName(adModel), scale);
        // With a single line and an end ellipsis, a name longer than the cap is cut to fit.
        appTextView.setEllipsize(TextUtils.TruncateAt.END);
        appLayout.addView(appTextView);

        // Checks the same condition as the width cap above, so the text width and the logo always
        // agree.
        if (adModel.hasAppIcon() && adModel.getAppIcon() != null) {
            LinearLayout.LayoutParams appLogoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            appLogoParams.leftMargin = eightDp;
            appLogoParams.gravity = Gravity.CENTER_VERTICAL;
            appLayout.addView(createLogoView(adModel.getAppIcon()), appLogoParams);
        }

        LinearLayout.LayoutParams appParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // rightLayout is attached here but filled further below, and the children added later
        // still appear.
        infoLayout.addView(rightLayout, appParams);

        TextView desc = new TextView(context);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * scale);
        desc.setTextColor(Color.GRAY);
        // The description is capped at 252*scale dp on one line and ends in an ellipsis when
        // longer.
        desc.setMaxWidth(DensityUtils.dip2px(context, 252 * scale));
        desc.setSingleLine();
        desc.setEllipsize(TextUtils.TruncateAt.END);
        desc.setText(AdUtils.getDescription(adModel));

        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = threeDp;
        rightLayout.addView(desc, descParams);

        // Bound after the name and description are inside rightLayout and before the privacy block
        // is added; the earlier clickBinding goes in and the returned one replaces it.
        clickBinding = AdClickBinder.bindClick(context, rightLayout, adModel, scale * 3f, scale * 10f, clickBinding, clickListener);

        // The privacy block appears only when shouldShowSource allows it, with a threeDp gap
        // above.
        if (AdCheckUtils.shouldShowSource(adModel)) {
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.topMargin = threeDp;

            LinearLayout privacyLayout = createPrivacyLayout(adModel, false, source,
                    hundredDp, fiftyDp, Color.GRAY, false);
            rightLayout.addView(privacyLayout, linearLayoutParams);
        }

        return infoLayout;
    }

    // 信息流的点击跳转区域部分
    private RelativeLayout createFooterLayout() {

        // The corner icon is pinned to the right, and the click button fills the remaining width
        // to its left.
        RelativeLayout footerLayout = new RelativeLayout(context);
        footerLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Fixed at 20 dp with no scale factor, unlike most sizes in this class.
        int cornerSize = DensityUtils.dp2px(getContext(), 20f);
        int margin = twelveDp;
        RelativeLayout corner = createCornerIcon(false);
        RelativeLayout.LayoutParams cornerLayoutParams = new RelativeLayout.LayoutParams(cornerSize, cornerSize);
        cornerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cornerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The left margin keeps a twelveDp gap between the button and the icon.
        cornerLayoutParams.setMargins(margin, 0, 0, 0);
        // The generated id must be set before the LEFT_OF rule below reads corner.getId(); without
        // an id that rule has no anchor view.
        corner.setId(IdUtils.generateId());
        footerLayout.addView(corner, cornerLayoutParams);

        // Stored in the inherited jumpClickView field, and initView is called before any text,
        // size or listener is set on it.
        jumpClickView = new JumpClickS9View(getContext());
        jumpClickView.initView();
        jumpClickView.setText(adModel);
        jumpClickView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f * scale);
        jumpClickView.setOnAWClickListener(clickListener);

        ClickAreaUtils.setClickArea(getContext(), 5, adModel, jumpClickView);

        // Width -1 is MATCH_PARENT, which together with LEFT_OF spans from the left edge up to the
        // corner icon; the height is 35*scale dp.
        RelativeLayout.LayoutParams clickLayoutParams = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(context, 35f * scale));
        clickLayoutParams.addRule(RelativeLayout.LEFT_OF, corner.getId());
        footerLayout.addView(jumpClickView, clickLayoutParams);

        return footerLayout;
    }

    @Override
    public int getMaterialContainerHeight() {
        // Side length of every cell in the media row; the width below is used only when sizing the
        // blur source.
        return DensityUtils.dip2px(getContext(), 82 * scale);
    }

    @Override
    public int getMaterialContainerWidth() {
        return DensityUtils.dip2px(getContext(), 109.33f * scale);
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // Type 1 waits for three images, and every other type treats one bitmap as the middle
        // cell's image.
        if(AdUtils.getMaterialType(adModel) == 1) {
            if (loadFinished) {
                return;
            }
            // A null bitmap or empty URL marks the group finished and failed, and loadedCount
            // stops growing from then on.
            if (bitmap == null || TextUtils.isEmpty(url)) {
                loadFinished = true;
                setLoaded(false);
            } else {
                // Callbacks beyond the third are dropped instead of indexing past the array.
                if (loadedCount < imageViews.length) {
                    imageViews[loadedCount].setImageBitmap(bitmap);
                    loadedCount++;
                }
            }
            // Example: the third successful callback moves the count from 2 to 3 and reports the
            // card loaded.
            if (loadedCount == imageViews.length) {
                setLoaded(true);
            }
        }else{
            // With no usable bitmap, only a video ad (type 4) still reports loaded, since its cell
            // plays video instead.
            if (bitmap == null || bitmap.isRecycled()) {
                setLoaded(AdUtils.getMaterialType(adModel) == 4);
                return;
            }
            // Null on the video path, where only the blurred background below comes from the
            // bitmap.
            if (mainImage != null){
                mainImage.setImageBitmap(bitmap);
            }
            // 缩小并模糊后的图片作为媒体区域的背景
            BitmapUtils.blur(BitmapUtils.resize(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3), 3, 50, new BitmapUtils.BlurCallback() {
                @Override
                public void onBlurred(Bitmap bitmap) {
                    // Index 0 places the blurred copy (a third of the material width and height,
                    // such as 109 by 82 px from 328 by 246) before the container's existing
                    // children, so it draws behind them.
                    if (mediaContainer != null){
                        ImageView matchImageView = new ImageView(getContext());
                        matchImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        matchImageView.setImageBitmap(bitmap);
                        mediaContainer.addView(matchImageView, 0, new FrameLayout.LayoutParams(-1, -1));
                    }
                    // Reported after the background is attached, and again in onBlurFailed, so a
                    // failed blur only costs the background.
                    setLoaded(true);
                }

                @Override
                public void onBlurFailed() {
                    setLoaded(true);
                }
            });
        }
    }
}
