/*
 * Drives an ad overlay built from a template tree of virtual views, cached by name in findViews.
 * That call must come first, because every other method skips work while its view fields are still
 * null. setAdInfo stores the model and may start a background image load. The load can blur the
 * image asynchronously into cachedBitmap, which showMainView later picks up. showMainView and
 * showVideoView switch between the background and the video component. bindData fills rating,
 * score, title and icon from the app info, or hides them when it is absent.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdMedia;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.custom.widget.ActionComponent;
import com.vivo.mobilead.unified.base.custom.widget.RatingComponent;
import com.vivo.mobilead.unified.base.custom.widget.VideoComponent;
import com.vivo.mobilead.unified.base.view.card.RewardVideoView;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.antifraud.util.LogUtil;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

public class NativeAdViewBinder {

    private NativeImage logoImage;
    private Context context;
    private AdModel adModel;
    private VideoComponent videoPresenter;
    private RatingComponent ratingComponent;
    private ActionComponent actionView;
    private String adTag;
    private BackUrlInfo backUrlInfo;
    private ViewBase mainView;
    private ViewBase backgroundView;
    private int clickArea;
    private int displayMode;
    private NativeText descText;
    public NativeText clickView;
    private NativeText scoreText;
    private NativeText titleText;
    private NativeImage iconImage;
    private ViewBase bottomView;
    /**
     * Written only by the blur callback and read by showMainView, which ignores it once recycled.
     */
    private Bitmap cachedBitmap;
    public NativeAdViewBinder(Context context) {
        this.context = context;
    }

    /**
     * Requires adModel to be set. The media image is fetched only when the model's background
     * value is empty.
     */
    private void loadBackground() {
        if(TextUtils.isEmpty(adModel.getBackground())) {
            loadBackgroundBitmap(adModel);
        }
    }

    /**
     * Does nothing until findViews has found a NativeText click view.
     */
    public void showClick() {
        if(clickView!=null) {
            clickView.setVisibility(1);
        }
    }

    public void showClickView() {
        if(clickView!=null) {
            clickView.setVisibility(1);
        }
    }

    public void setPlaying(boolean play) {
        if(videoPresenter!=null) {
            videoPresenter.setPlaying(play);
        }
    }

    public void setMuted(boolean muted) {
        if(videoPresenter!=null) {
            videoPresenter.setMuted(muted);
        }
    }
    /**
     * Requires adModel to be non-null, because getMedia is called without a check. The bitmap
     * source is chosen in order: the cached blurred bitmap, then the disk cache entry for the
     * media image URL, then a bundled drawable.
     */
    public void showMainView() {
        if (mainView != null) {
            mainView.setVisibility(1);
        }
        if(backgroundView!=null) {
            backgroundView.setVisibility(1);
        }
        if(videoPresenter!=null) {
            videoPresenter.setVisibility(2);
        }
        AdMedia material = adModel.getMedia();
        // Without media the URL is empty, so the disk lookup is skipped and the bundled drawable
        // is used.
        String picUrl = material == null ? "" : material.getImageUrl();
        Bitmap bitmap = null;
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            bitmap = cachedBitmap;
        } else {
            if(!TextUtils.isEmpty(picUrl)) {
                bitmap = DiskCache.getInstance().getBitmap(picUrl);
            }
            if(bitmap==null) {
                bitmap = DrawableUtils.getBitmap(context, StringDecoder.decodeString(new byte[]{}, 59));
            }
        }
        // Tiles the bitmap through a repeating shader when its shape matches the screen, and
        // otherwise sets it as a plain background image. For example, on a landscape screen a
        // 1080x1920 bitmap is tiled, while a 1920x1080 bitmap becomes the background image.
        if (bitmap != null) {
            Paint paint = null;
            if (PackageUtil.isLandscape(context)) {
                // A square bitmap passes this check and the portrait-branch check alike, so it is
                // tiled in both orientations.
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    paint = new Paint();
                    //使用背景图片texture创建一个BitmapShader
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (bitmap.getHeight() <= bitmap.getWidth()) {
                    paint = new Paint();
                    //使用背景图片texture创建一个BitmapShader
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            if (backgroundView != null) {
                if (paint != null) {
                    backgroundView.setShaderPaint(paint);
                } else {
                    backgroundView.setBackgroundImg(bitmap);
                }
            }
        }
    }

    /**
     * Hides the background with value 2 and shows the video with value 1. Playback restarts from
     * position 0 on every call.
     */
    public void showVideoView() {
        if (mainView != null) {
            mainView.setVisibility(1);
        }
        if(backgroundView!=null) {
            backgroundView.setVisibility(2);
        }
        if(videoPresenter!=null) {
            videoPresenter.setVisibility(1);
            videoPresenter.setStartPosition(0);
            videoPresenter.startPlay();
        }
    }

    /**
     * Each lookup is by name and type-checked, so a missing view or one of the wrong type leaves
     * its field null. rewardVideoView is captured by the touch listener below.
     */
    public void findViews(RewardVideoView rewardVideoView, ViewBase rootView) {
        if(rootView==null) {
            return;
        }
        mainView = rootView.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 232));

        backgroundView = rootView.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 62));
        // Main and background views start at visibility value 0 until a show method switches them.
        if (mainView != null) {
            mainView.setVisibility(0);
        }
        if(backgroundView!=null) {
            backgroundView.setVisibility(0);
        }
        ViewBase tmpView = rootView.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 198));
        if (tmpView instanceof VideoComponent) {
            videoPresenter = (VideoComponent) tmpView;
        }
        // The description text, logo and a third child are looked up inside this container rather
        // than the root. The third child is hidden straight away.
        tmpView = rootView.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 127));
        if (tmpView != null) {
            ViewBase view = tmpView.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 116));
            if (view instanceof NativeText) {
                descText = (NativeText) view;
            }
            view = tmpView.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 76));
            if (view instanceof NativeImage) {
                logoImage = (NativeImage) view;
            }
            view = tmpView.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 197));
            if(view!=null) {
                view.setVisibility(2);
            }
        }
        tmpView = rootView.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 102));
        if(tmpView instanceof NativeText) {
            clickView = (NativeText)tmpView;
            final View nativeView = clickView.getNativeView();
            final NativeText finalClickView = clickView;
            if(nativeView!=null) {
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The clickable flags are read on every event, so later changes to them
                        // take effect. ACTION_DOWN is consumed so that Android delivers the
                        // matching ACTION_UP, which then triggers the back action. Other events,
                        // or any event when the view is not clickable, return false and pass on.
                        boolean isClickable = (finalClickView.isClickable() || finalClickView.isClick2());
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if(isClickable) {
                                return true;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if(isClickable) {
                                if (rewardVideoView!=null) {
                                    rewardVideoView.handleBackAction();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            // Default text is applied only when the template supplied none.
            if(com.vivo.advv.TextUtils.isEmpty(clickView.getText())) {
                clickView.setText(EncodedStringDecoder.decodeString(new byte[]{}, 242));
            }
        }

        tmpView = rootView.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 163));
        if (tmpView instanceof ActionComponent) {
            actionView = (ActionComponent)tmpView;
        }
        tmpView = rootView.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 111));
        if(tmpView instanceof RatingComponent) {
            ratingComponent = (RatingComponent)tmpView;
        }

        tmpView = rootView.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 64));
        if(tmpView instanceof NativeText) {
            scoreText = (NativeText)tmpView;
        }

        tmpView = rootView.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 211));
        if(tmpView instanceof NativeText) {
            titleText = (NativeText)tmpView;
        }

        tmpView = rootView.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 25));
        if(tmpView instanceof NativeImage) {
            iconImage = (NativeImage)tmpView;
        }

        // Not type-checked, because this view is only ever hidden by bindData.
        bottomView = rootView.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 0));
    }

    public void destroyVideo() {
        if(videoPresenter!=null) {
            videoPresenter.destroy();
        }
    }

    public void hideMain() {
        if (mainView != null) {
            mainView.setVisibility(2);
        }
    }
    public void seekVideo(int time) {
        if(videoPresenter!=null) {
            videoPresenter.seekTo(time);
        }
    }

    /**
     * Forwards the values stored by setAdInfo, so calling this earlier would pass nulls and zeros
     * to the video component.
     */
    public void onAdShow() {
        if(videoPresenter!=null) {
            videoPresenter.setAdInfo(adModel, adTag, backUrlInfo, clickArea, displayMode);
        }
    }

    /**
     * adModel must be non-null, because getAdId dereferences it. The background load starts here,
     * so findViews should already have run if the blur result is to be displayed.
     */
    public void setAdInfo(AdModel adModel, String adTag, BackUrlInfo backUrlInfo, int clickArea, int displayMode) {
        this.adModel = adModel;
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.adTag = adTag;
        adModel.getAdId();
        this.clickArea = clickArea;
        this.displayMode = displayMode;
        loadBackground();
    }

    public void onAdClick() {
        if(actionView!=null) {
            actionView.setAdModel(adModel);
        }
    }

    public void pauseVideo() {
        if(videoPresenter!=null) {
            videoPresenter.pause();
        }
    }

    public boolean isClickVisible() {
        // Value 1 is the value that showClick, showClickView and showMainView set.
        return clickView!=null && clickView.getVisibility() == 1;
    }

    public boolean isMainVisible() {
        return mainView != null && mainView.getVisibility() == 1;
    }

    public void setWebCallback(WebCallback webCallback) {
        if(videoPresenter!=null) {
            videoPresenter.setWebCallback(webCallback);
        }
    }

    /**
     * Returns early without a model. With app info, the score is clamped to the range 4 to 5: 3.2
     * becomes 4.0, 4.6 stays, and 5.3 becomes 5.0. Without app info, the rating, score, bottom,
     * title and icon views are hidden instead.
     */
    public void bindData(Context context) {
        AdModel adModel = this.adModel;
        if (adModel == null) return;
        com.vivo.ad.model.AdAppInfo adAppInfo = adModel.getAppInfo();
        if (adAppInfo != null) {
            float score = 5.0f;
            if (adAppInfo != null) {
                score = adAppInfo.getScore();
                if (score < 4.0f) {
                    score = 4.0f;
                }
                if (score > 5.0f) {
                    score = 5.0f;
                }
            } else {
                score = 4.0f;
            }

            if(ratingComponent!=null) {
                ratingComponent.setRating(score);
            }

            if(scoreText!=null && com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                // Only fills an empty text, showing the clamped value such as "4.0". Text from the
                // template is left as it is.
                scoreText.setText(String.valueOf(score));
            }

            if(titleText!=null && com.vivo.advv.TextUtils.isEmpty(titleText.getText())) {
                String appTitle = adAppInfo.getAppName();
                if(!com.vivo.advv.TextUtils.isEmpty(appTitle)) {
                    // A decoded suffix is appended, and only when the app name is non-empty.
                    appTitle = appTitle + StringDecoder.decodeString(new byte[]{}, 92);
                    titleText.setText(appTitle);
                }
            }
            // A bundled drawable is set only when the template gave the icon no source.
            if(iconImage!=null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                Drawable iconDrawable = DrawableUtils.getDrawable(context, EncodedStringDecoder.decodeString(new byte[]{}, 42));
                iconImage.setImageDrawable(iconDrawable, true);
            }
        } else {
            if(ratingComponent!=null) {
                ratingComponent.setVisibility(2);
            }
            if(scoreText !=null) {
                scoreText.setVisibility(2);
            }
            if(bottomView!=null) {
                bottomView.setVisibility(2);
            }
            if(titleText!=null) {
                titleText.setVisibility(2);
            }
            if(iconImage!=null) {
                iconImage.setVisibility(2);
            }
        }
    }

    /**
     * A null bitmap hides the logo. An empty description leaves the template text in place.
     */
    public void setImage(String desc, Bitmap bitmap) {
        if (bitmap != null && logoImage != null) {
            logoImage.setBitmap(bitmap);
        } else {
            if(logoImage!=null) {
                logoImage.setVisibility(2);
            }
        }
        if (descText != null && !TextUtils.isEmpty(desc)) {
            descText.setText(desc);
        }
    }

    public void setCloseVisible(boolean visible) {
        if (videoPresenter != null) {
            videoPresenter.setCloseVisible(visible);
        }
    }

    public void onAdClose() {
        if (videoPresenter != null) {
            videoPresenter.onAdClose();
        }
    }

    /**
     * Only ad types 2, 8 and 12 load a background. Remote images arrive asynchronously through
     * ImageLoader, while others are read synchronously from the disk cache. Both paths then pass
     * through setCachedBitmap.
     */
    private void loadBackgroundBitmap(AdModel adModel) {
        int adType = adModel.getAdType();
        AdMedia material = adModel.getMedia();
        if (material == null) {
            return;
        }
        String bgUrl = material.getImageUrl();
        if (adType == 2 || adType == 8 || adType == 12) {
            if (adModel.isRemoteImage()) {
                ImageLoader.getInstance().loadImage(bgUrl, new ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        setCachedBitmap(bitmap);
                    }
                });
            } else {
                Bitmap bitmap = DiskCache.getInstance().getBitmap(bgUrl);
                setCachedBitmap(bitmap);
            }
        }
    }

    /**
     * Nothing is cached without app info or when blur mode is 0. A square image counts as
     * mismatched in both orientations and is blurred. For example, a 1280x720 image on a portrait
     * screen is blurred. An image whose orientation matches the screen is never stored, so
     * showMainView falls back to the disk cache.
     */
    private void setCachedBitmap(Bitmap bitmap)  {
        if(bitmap==null || bitmap.isRecycled()) return;
        if (adModel.getAppInfo() == null) return;
        if (adModel.getAppInfo().getBlurMode() == 0) return;
        // Only blur when the image orientation does not match the screen orientation
        boolean needsBlur = PackageUtil.isLandscape(context) ? bitmap.getWidth() <= bitmap.getHeight() : bitmap.getWidth() >= bitmap.getHeight();
        if (needsBlur) {
            BitmapUtils.blur(bitmap, 1.0f, 20, new BitmapUtils.BlurCallback() {
                @Override
                public void onBlurred(Bitmap resultBitmap) {
                    // The blur finishes later, so the result is dropped if the activity is
                    // closing.
                    if (!isActivityFinishing(context) && resultBitmap != null && !resultBitmap.isRecycled()) {
                        cachedBitmap = resultBitmap;
                    }
                }

                @Override
                public void onBlurFailed() {
                    // Failure is only logged, and cachedBitmap keeps its earlier value.
                    LogUtil.e(EncodedStringDecoder.decodeString(new byte[]{}, 158), StringDecoder.decodeString(new byte[]{}, 146));
                }
            });
        }
    }

    /**
     * Contexts that are not an Activity always count as not finishing, so blur results are always
     * kept for them.
     */
    private boolean isActivityFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    private int showSource;
    private boolean doubleType;

    public void setShowSource(int showSource) {
        this.showSource = showSource;
    }

    public void setDoubleType(boolean doubleType) {
        this.doubleType = doubleType;
    }
}
