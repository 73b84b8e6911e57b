/*
 * Builds a three-cell image ad card and reports when its media is ready. fillAdContent adds
 * children to the inherited contentLayout in this order: a title, a row of three equal cells, a
 * description, and, when allowed, a source line and an app icon. For material type 1 each cell
 * gets its own image; for other types the middle cell holds a video or a main image between two
 * fixed placeholders. Every image URL goes to loadImage, and onImageLoaded receives the results,
 * fills the cells or the main image, and calls setLoaded once the card can be shown. loadFinished,
 * loadedCount and mainImage carry state from fillAdContent to those callbacks.
 */
package com.vivo.mobilead.unified.base.view.infobar;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdImageView2;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

import java.util.List;

/**
 * 自渲染三图布局的展示view
 */

public class ImageGroupAdView extends BaseAdLayout {
    /**
     * Set by the first failed image on the type-1 path, so every later callback returns at once
     * and setLoaded(false) is reported a single time.
     */
    private boolean loadFinished = false; // 是否已经加载完毕
    /**
     * Count of type-1 images already placed, which is also the index of the next cell to fill, so
     * bitmaps land in cells in the order their callbacks arrive.
     */
    private int loadedCount = 0;
    /**
     * Cells of the type-1 row, filled in fillAdContent; the array length of 3 is the count
     * onImageLoaded waits for.
     */
    private ImageView[] imageViews = new ImageView[3];
    /**
     * Assigned only on the single-image path and left null for video, which is why onImageLoaded
     * checks it before use.
     */
    private ImageView mainImage;

    public ImageGroupAdView(@NonNull Context context) {
        this(context, null);
    }

    public ImageGroupAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageGroupAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // Type 1 waits for three separate images, and every other type loads one image for the
        // middle cell.
        if(AdUtils.getMaterialType(adModel) == 1){
            if (loadFinished) {
                return;
            }
            // One missing bitmap or empty URL fails the whole group, so the card reports not
            // loaded instead of showing a gap.
            if (bitmap == null || TextUtils.isEmpty(url)) {
                loadFinished = true;
                setLoaded(false);
            } else {
                // Extra callbacks beyond three are dropped rather than written past the end of the
                // array.
                if (loadedCount < imageViews.length) {
                    imageViews[loadedCount].setImageBitmap(bitmap);
                    loadedCount++;
                }
            }
            // Example: callbacks bring the count to 1, then 2, then 3, and only the third calls
            // setLoaded(true).
            if (loadedCount == imageViews.length) {
                setLoaded(true);
            }
        }else{
            // Without a usable bitmap, a video ad (type 4) still counts as loaded because its
            // middle cell plays video, while other types report failure.
            if (bitmap == null || bitmap.isRecycled()) {
                setLoaded(AdUtils.getMaterialType(adModel) == 4);
                return;
            }
            // The blur below works on a copy shrunk to a third of the material width and height;
            // if those return 328 and 246 px, integer division gives 109 by 82.
            if (mainImage != null){
                mainImage.setImageBitmap(bitmap);
            }
            // 缩小并模糊后的图片作为媒体区域的背景
            BitmapUtils.blur(BitmapUtils.resize(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3), 3, 50, new BitmapUtils.BlurCallback() {
                @Override
                public void onBlurred(Bitmap bitmap) {
                    // Inserting at index 0 puts the blurred copy first among the container's
                    // children, so it draws beneath the video or main image already added.
                    if (mediaContainer != null){
                        ImageView matchImageView = new ImageView(getContext());
                        matchImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        matchImageView.setImageBitmap(bitmap);
                        mediaContainer.addView(matchImageView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                    // Loaded is reported once the background is attached, and onBlurFailed reports
                    // it too, so a failed blur only loses the background.
                    setLoaded(true);
                }

                @Override
                public void onBlurFailed() {
                    setLoaded(true);
                }
            });
        }

    }

    @Override
    public void fillAdContent(AdModel ad, AdParams params) {

        // Falls back to the empty string when params is null, and is later handed to
        // addSourceView.
        String source = "";
        if (params != null){
            source = params.getSourceAppend();
        }

        TextView titleView = createTitleView(2, ad);
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(getContext(), 10f * scale));
        contentLayout.addView(titleView, titleViewLayoutParams);

        LinearLayout imageRow = new LinearLayout(getContext());
        imageRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams videoContainerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(imageRow, videoContainerLayoutParams);
        // On the type-1 path urlList must hold at least three URLs, because get is called for
        // indexes 0 to 2.
        if(AdUtils.getMaterialType(ad) == 1){
            List<String> urlList = ad.getMaterial().getImageUrls();
            for (int i = 0; i < 3; i++) {
                AdImageView2 imageView = createImageView();
                imageViews[i] = imageView;
                // Each cell asks for a height-by-height square with weight 1, so spare row width
                // is split evenly across the three cells; only the second and third cells get the
                // 3*scale dp left gap.
                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
                if (i > 0) {
                    imageLayoutParams.setMargins(DensityUtils.dip2px(getContext(), 3 * scale), 0, 0, 0);
                }
                imageRow.addView(imageView, imageLayoutParams);
                loadImage(urlList.get(i));
            }
        }else{
            mediaIndex = 0;
            // The single-media layout keeps the same three-cell shape: placeholder, media
            // container, placeholder.
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            ImageView leftPlaceholder=createImageView();
            leftPlaceholder.setImageDrawable(DrawableUtils.loadDrawable(getContext(), EncodedStringDecoder.decodeString(new byte[]{}, 162)));
            leftPlaceholder.setScaleType(ImageView.ScaleType.FIT_XY);
            imageRow.addView(leftPlaceholder, imageParams);

            if(AdUtils.getMaterialType(ad) == 4){
                // Video path: the view is wrapped in a new container and bound with the source
                // text (empty without params) and an audio-focus value that stays null when params
                // is null.
                this.mediaContainer = createVideoContainer();
                videoView = createVideoView();
                this.mediaContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
                Boolean audioFocusFromAdParam = null;
                if(params != null){
                    audioFocusFromAdParam = params.getAudioFocus();
                }
                videoView.bindAd(ad, params != null?params.getSourceAppend() : "", StringDecoder.decodeString(new byte[]{}, 13), audioFocusFromAdParam);
                this.mediaContainer.setOnADWidgetClickListener(clickListener);
            }else{
                // Image path: mainImage fills the container and gets its bitmap later in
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
            rightPlaceholder.setImageDrawable(DrawableUtils.loadDrawable(getContext(), StringDecoder.decodeString(new byte[]{}, 251)));
            rightPlaceholder.setScaleType(ImageView.ScaleType.FIT_XY);
            imageRow.addView(rightPlaceholder, rightParams);
            // One image is loaded for video too, where the result only decides the blurred
            // background and the loaded state.
            loadImage(AdUtils.getImageUrl(ad));
        }

        // The earlier clickBinding is passed in, and the returned binding replaces it.
        clickBinding = AdClickBinder.bindClick(context, contentLayout, ad, scale * 8f, scale * 12f, clickBinding, clickListener);

        LinearLayout.LayoutParams descViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), scale * 26f));
        descViewLayoutParams.setMargins(0, DensityUtils.dip2px(getContext(), 8 * scale), 0, 0);
        View descView = createDescView(ad, params, true);
        contentLayout.addView(descView, descViewLayoutParams);

        if (AdCheckUtils.shouldShowSource(ad)) {
            LinearLayout.LayoutParams sourceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            sourceLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 5 * scale);
            addSourceView(ad, source, sourceLayoutParams);
        }

        // Requires both the icon flag and a non-null icon before adding the logo row.
        if (ad.hasAppIcon() && ad.getAppIcon() != null) {
            View appIcon = createLogoView(ad.getAppIcon());
            contentLayout.addView(appIcon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 16 * scale)));
        }
    }

    @Override
    public int getMaterialContainerHeight() {
        // Side length of every cell in the row; the width below is used only to size the blur
        // source.
        return DensityUtils.dip2px(getContext(), 82 * scale);
    }

    @Override
    public int getMaterialContainerWidth() {
        return DensityUtils.dip2px(getContext(), 109.33f * scale);
    }

    @Override
    public int[] getMinSize() {
        return new int[]{240, 180};
    }

}
