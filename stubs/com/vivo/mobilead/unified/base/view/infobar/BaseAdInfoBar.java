package com.vivo.mobilead.unified.base.view.infobar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.AdImageView2;
import com.vivo.ad.view.AdWidgetLinearLayout;
import com.vivo.ad.view.ProgressBarView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;
import com.vivo.mobilead.unified.base.view.BaseClickView;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.util.ThreadUtils;

import org.json.JSONObject;

/**
 * Stand-in for the vivo ad SDK's base of its self-rendered ad views: the SDK's core sets the ad model, params and click
 * listener and calls initDimens; the base builds the views its subclasses ask for and takes the ad's images from the SDK's image cache.
 */
public abstract class BaseAdInfoBar extends FrameLayout {
    /** A click on the ad: from a view (onClick) or from an ad widget with its click record (onWidgetClick). */
    public interface AdClickListener extends View.OnClickListener, WidgetClickListener {
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public Context context, adContext;
    public float density = 1, scale = 1, rootScale = 1;
    public AdModel adModel;
    public AdParams adParams;
    public AdClickListener clickListener;
    public WidgetClickListener adWidgetClickListener;
    public View.OnClickListener closeClickListener;
    public final LinearLayout contentLayout;
    public final FrameLayout container = this;
    public RelativeLayout rootLayout, closeButton;
    public AdWidgetLinearLayout mediaContainer, adLayout;
    public NativeVideoView videoView;
    public ImageView backgroundView;
    public BaseClickView jumpClickView;
    public View clickBinding, ratingLabel;
    public int mediaIndex, materialType;
    public Boolean loaded;

    public BaseAdInfoBar(Context context) {
        this(context, null, 0);
    }

    public BaseAdInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = adContext = context;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout);
    }

    public void initDimens(AdModel adModel, AdParams adParams) {
    }

    public abstract int[] getMinSize();

    public abstract int getMaterialContainerWidth();

    public abstract int getMaterialContainerHeight();

    public void onImageLoaded(String url, Bitmap bitmap) {
    }

    /** Reads one of the ad's images from the SDK's image cache and hands it, or null, to onImageLoaded on the main thread. */
    public void loadImage(final String url) {
        ThreadUtils.execute(() -> {
            Bitmap bitmap = DiskCache.getInstance().getBitmap(url);
            MAIN.post(() -> onImageLoaded(url, bitmap));
        });
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getBtnAlpha() {
        return "";
    }

    public String getBtnCoordinate() {
        return "";
    }

    public JSONObject getBtnCompntInfo() {
        return new JSONObject();
    }

    public String getAppInfoText(AdAppInfo appInfo) {
        return appInfo.getDownloadCount();
    }

    public GradientDrawable createBackground(float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        if (radii != null) {
            drawable.setCornerRadii(radii);
        }
        return drawable;
    }

    public ProgressBarView createBarView(Context context) {
        return new ProgressBarView(context);
    }

    public LinearLayout createRatingLayout(AdAppInfo appInfo) {
        return null;
    }

    public LinearLayout createDefaultContainer(AdModel adModel, AdParams adParams) {
        return createAppInfoLayout(adModel, adParams, null);
    }

    /** The row under the material: the ad's tag, then its app's rating when it has one, on the given background. */
    public LinearLayout createAppInfoLayout(AdModel adModel, AdParams adParams, float[] radii) {
        LinearLayout row = new LinearLayout(context);
        row.setBackground(createBackground(radii));
        row.addView(createBarView(context));
        LinearLayout rating = adModel.getAppInfo() == null ? null : createRatingLayout(adModel.getAppInfo());
        if (rating != null) {
            row.addView(rating);
        }
        return row;
    }

    public TextView createTitleView(int maxLines, AdModel adModel) {
        return text(adModel.getTitle(), maxLines);
    }

    public View createTitleView(AdModel adModel, AdParams adParams) {
        return text(adModel.getTitle(), 1);
    }

    public TextView createDescView(int maxLines, AdModel adModel) {
        return text(adModel.getDescription(), maxLines);
    }

    public View createDescView(AdModel adModel, AdParams adParams, boolean singleLine) {
        return text(adModel.getDescription(), singleLine ? 1 : 2);
    }

    private TextView text(String text, int maxLines) {
        TextView view = new TextView(context);
        view.setMaxLines(maxLines);
        view.setText(text);
        return view;
    }

    public AdImageView2 createImageView() {
        return new AdImageView2(context, 0);
    }

    public ImageView createMainImage() {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    public AdWidgetLinearLayout createMediaView() {
        return new AdWidgetLinearLayout(context);
    }

    public AdWidgetLinearLayout createVideoContainer() {
        return new AdWidgetLinearLayout(context);
    }

    public AdWidgetLinearLayout createAdLayout() {
        return createMediaView();
    }

    public AdWidgetLinearLayout createAdContainer() {
        return createVideoContainer();
    }

    public NativeVideoView createVideoView() {
        NativeVideoView video = new NativeVideoView(context);
        video.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return video;
    }

    /** The app's icon, from the SDK's image cache. */
    public View createLogoView(String iconUrl) {
        AdImageView logo = new AdImageView(context, 0);
        bindIcon(logo, iconUrl);
        return logo;
    }

    public void bindIcon(final ImageView view, final String url) {
        ThreadUtils.execute(() -> {
            Bitmap bitmap = DiskCache.getInstance().getBitmap(url);
            MAIN.post(() -> view.setImageBitmap(bitmap));
        });
    }

    /** The ad's source (its app's name) over the material. */
    public void applyAdSource(FrameLayout parent, AdModel adModel, String sourceAppend) {
        TextView source = new TextView(context);
        source.setText(adModel.getAppInfo() == null ? "" : adModel.getAppInfo().getName());
        parent.addView(source);
    }

    public void updateVisibility(boolean showClose) {
        if (closeButton != null) {
            closeButton.setVisibility(showClose ? VISIBLE : GONE);
        }
    }

    /** A click on the view is a click on the ad. */
    public void bindAdClick(View view, AdModel adModel) {
        view.setOnClickListener(clickListener);
    }

    /** The ad's info row (its tag and rating) under the material. */
    public void bindAdInfo(AdModel adModel) {
        contentLayout.addView(createDefaultContainer(adModel, adParams));
    }

    public void onAnimationFinished() {
    }

    public void setJumpAreaType(View view, int jumpType) {
        view.setTag(jumpType);
    }
}
