/*
 * Builds a native ad card in one of two forms chosen by the layout type. Types 9 to 11 get a bare
 * frame with the ad's own media view and a corner close icon; every other type inflates an XML
 * card with title, description, a call-to-action button, app info links and a media area. attachAd
 * calls isValid, which also sizes the view: true shows the ad directly, and false binds the
 * builder and renders, after which renderAd starts a looping button animation. Media arrives
 * through addAdView or onBitmapLoaded. Each one lays a cropped background and a mask into
 * mediaContainer, adds the content above them, then appends source and logo badges to
 * bottomLayout. cachedBitmap holds a background bitmap until dismiss recycles it.
 */
package ad.nativead.ui;

import ad.adapter.base.AdHost;
import ad.nativead.NativeAd;
import ad.nativead.NativeAdData;
import ad.nativead.NativeAdView;
import ad.view.overlay.BaseAdView;
import app.display.DensityUtil2;
import app.imageloader.ImageLoader;
import app.messaging.AdLogger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.AdContainer;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.zf.myds.vivo.R;

/**
 * Native Ad View
 */
public class MixNativeAdView extends BaseAdView {

    public ImageView closeButton;
    public ViewGroup rootLayout;
    /**
     * Pixel height computed in isValid from a per-layout-type dp value, and used as this view's
     * height.
     */
    public int contentHeight;
    public TextView titleView;
    public TextView descView;
    public LinearLayout bottomLayout;
    /**
     * Set only by initLayout from the inflated layout. initMediaView uses a local container of its
     * own and leaves this field unset.
     */
    public AdContainer mediaContainer;
    public TextView buttonView;
    public Bitmap cachedBitmap;  // 缓存的背景图
    public TextView appNameView;
    public TextView companyView;
    public TextView versionView;
    public TextView privacyView;
    public TextView permissionView;
    public TextView introduceView;
    /**
     * Read in initView before either init path runs. initView, isValid and initLayout all branch
     * on it.
     */
    public int layoutType;

    public MixNativeAdView(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
        EncodedStringDecoder.decodeString(new byte[]{}, 137);
    }

    @Override
    public void initView() {
        // Types 9, 10 and 11 skip the inflated card and bindAdInfo entirely.
        layoutType = adParam.getLayoutType();
        if(layoutType == 9||layoutType ==10||layoutType ==11){
            initMediaView();
        }else  {
            initLayout();
            bindAdInfo();
        }

        adViews.add(this);
        // Listeners are wired after the init methods so closeButton and buttonView already exist.
        // In the media path buttonView stays null, so no download button is bound.
        setupClickListeners();
    }

    @Override
    public void attachAd(AdHost widget) {
        // A view that already has a parent is not attached again. The attempt is only logged and
        // recorded as an event.
        if (getParent() != null) {
            AdLogger.logDebug(StringDecoder.decodeString(new byte[]{}, 95), EncodedStringDecoder.decodeString(new byte[]{}, 200) + this);
            adParam.logEvent(StringDecoder.decodeString(new byte[]{}, 218), StringDecoder.decodeString(new byte[]{}, 229), "", "");
            return;
        }
        // isValid also sets this view's layout params, so the size is applied on both paths. Only
        // types 9, 10 and 11 reach the else branch, which marks the ad loaded and binds the built
        // view before renderAd.
        if (isValid()) {
            showAd(widget);
        } else {
            isLoaded = true;
            if (builder != null) {
                bindAdView(builder.build());
            }
            renderAd(widget, getAdType());
        }
    }

    @Override
    public String getAdType() {
        return EncodedStringDecoder.decodeString(new byte[]{}, 62);
    }

    /**
     * 按钮循环动画
     */
    @Override
    public void renderAd(AdHost widget, String styleName) {
        // After the base rendering, two float properties of the button are animated together
        // through 1.0, 0.8, 1.0 over 1000 ms, repeating indefinitely. The set is kept in
        // buttonAnimator.
        super.renderAd(widget, styleName);
        if (buttonView == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(buttonView, EncodedStringDecoder.decodeString(new byte[]{}, 129), 1.0f, 0.8f, 1.0f);
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(buttonView, StringDecoder.decodeString(new byte[]{}, 238), 1.0f, 0.8f, 1.0f);
        firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondAnimator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(firstAnimator).with(secondAnimator);
        buttonAnimator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void addAdView(View adView) {
        // The container ratio is fixed at 1.6 here. onBitmapLoaded instead derives the ratio from
        // the bitmap.
        mediaContainer.setAspectRatio(1.6f);
        // 设置自适应布局参数
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        lp.rightMargin = DensityUtil2.dpToPx(getContext(), 4.0f);
        lp.gravity = Gravity.CENTER;

        // 显示背景图
        showBackgroundImage(mediaContainer, adData.getBigBitmap());
        // The ad view is added after the background and mask, so it draws above both.
        mediaContainer.addView(adView, lp);
        AdLogger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 245),StringDecoder.decodeString(new byte[]{}, 247));
        // Badges are appended to bottomLayout after the media is placed. Each call appends another
        // set.
        addSourceAndLogo2(bottomLayout);
    }

    /**
     * Adds either a CENTER_CROP image of the given bitmap, a placeholder image filled
     * asynchronously from pickImageUrl, or only a background color. In the first two cases a mask
     * image is stacked above it. Every call adds children, and the caller's content goes on top
     * afterwards.
     */
    public final void showBackgroundImage(AdContainer container, Bitmap adBitmap) {
        if (adBitmap != null) {
            AdLogger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 192),EncodedStringDecoder.decodeString(new byte[]{}, 103));
            int width = adBitmap.getWidth();
            int height = adBitmap.getHeight();
            ImageView imageView = createImageView(getContext(), adBitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(imageView, lp);

            // 添加遮罩
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.mix_media_mask);
            FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(maskView, maskParams);

        } else {
            String mediaUrl = pickImageUrl();
            if (!TextUtils.isEmpty(mediaUrl)) {
                AdLogger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 133),EncodedStringDecoder.decodeString(new byte[]{}, 1));
                // The empty placeholder and the mask are added right away, so the mask sits above
                // the image whatever the load timing. The callback only sets the bitmap.
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                lp.gravity = Gravity.CENTER;
                container.addView(imageView, lp);

                // 添加遮罩
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.mix_media_mask);
                FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(maskView, maskParams);


                loadImage(mediaUrl, new ImageLoader.ImageCallback() {
                    @Override
                    public void onSuccess(String imageUrl, Bitmap bitmap) {
                        // If adParam is null by the time the load finishes, the result is dropped
                        // and the container is left as is.
                        if (adParam == null) {
                            AdLogger.logDebug(StringDecoder.decodeString(new byte[]{}, 244),EncodedStringDecoder.decodeString(new byte[]{}, 130));
                            return;
                        }

                        // A null bitmap is handled like a failure: the container falls back to a
                        // solid background color.
                        if (bitmap == null) {
                            AdLogger.logInfo(StringDecoder.decodeString(new byte[]{}, 109),StringDecoder.decodeString(new byte[]{}, 128));
                            container.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 145)));
                            return;
                        }
                        AdLogger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 179),EncodedStringDecoder.decodeString(new byte[]{}, 237));
                        // The loaded bitmap is stored in cachedBitmap so dismiss can recycle it.
                        cachedBitmap = bitmap;
                        imageView.setImageBitmap(cachedBitmap);
                    }

                    @Override
                    public void onError(String imageUrl, String error) {
                        if (adParam == null) {
                            AdLogger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 85),EncodedStringDecoder.decodeString(new byte[]{}, 250));
                            return;
                        }
                        // On a load error the placeholder stays empty and the container shows a
                        // fallback color instead.
                        AdLogger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 121),EncodedStringDecoder.decodeString(new byte[]{}, 82) + error);
                        container.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 8)));
                    }
                });
            } else {
                AdLogger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 125),StringDecoder.decodeString(new byte[]{}, 241));
                container.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 138)));
            }
        }

        AdLogger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 121), EncodedStringDecoder.decodeString(new byte[]{}, 148));
    }


    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The ratio is width over height. A 1280x720 bitmap gives about 1.78, and mediaContainer
        // takes that ratio.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.mix_img_media);
        // 自动计算并设置宽高比例
        float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        mediaContainer.setAspectRatio(aspectRatio);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        lp.gravity = Gravity.CENTER;


        // 显示背景图
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);  // 缓存到本地字段
        // The background uses an RGB_565 copy, so recycling cachedBitmap in dismiss leaves the
        // caller's bitmap intact. If the copy returns null, showBackgroundImage takes its URL or
        // color path instead.
        showBackgroundImage(mediaContainer, cachedBitmap);

        // 添加原始图片（在背景图之上）
        mediaContainer.addView(imageView, lp);
        // When a bitmap background was shown, the logged count is normally three: background, mask
        // and this image.
        int childCount = mediaContainer.getChildCount();
        AdLogger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 170),EncodedStringDecoder.decodeString(new byte[]{},235) + childCount);
        addSourceAndLogo2(bottomLayout);
    }
    @Override
    public boolean isValid() {
        // Sets description and title line counts and a dp height per layout type. Types 1 to 4 and
        // the default return true, while 9, 10 and 11 return false. The line-setting cases need
        // titleView and descView from initLayout. Case 2 and case 11 keep the starting 100dp.
        boolean isValid = false;
        int minDesHeight = 100;
        switch (layoutType) {
            case 1:
                descView.setLines(2);
                minDesHeight = 80;
                isValid = true;
                break;
            case 2:
                descView.setLines(2);
                isValid = true;
                break;
            case 3:
                descView.setLines(3);
                minDesHeight = 120;
                isValid = true;
                break;
            case 4:
                descView.setLines(3);
                minDesHeight = 150;
                isValid = true;
                break;
            case 9:
                minDesHeight = 50;
                break;
            case 10:
                minDesHeight = 80;
                break;
            case 11:
                break;
            default:
                titleView.setLines(1);
                descView.setLines(1);
                minDesHeight = 50;
                isValid = true;
                break;
        }
        // Type 3 at density 2 gives 120dp, which is 240 px. The view always spans the parent's
        // width at that height.
        contentHeight = DensityUtil2.dpToPx(getContext(), minDesHeight);
        setLayoutParams(new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, contentHeight));
        return isValid;
    }

    public final void initLayout() {
        // Inflated without a parent and added with full-size params. The lookups below then search
        // this view's tree.
        rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.mix_native_ad, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rootLayout, lp);
        titleView = (TextView) findViewById(R.id.mix_tv_tittle);
        descView = (TextView) findViewById(R.id.mix_tv_desc);
        closeButton = (ImageView) findViewById(R.id.mix_img_close);
        // The close button is raised above its siblings so it is not covered.
        closeButton.bringToFront();
        bottomLayout = (LinearLayout) findViewById(R.id.mix_bottom_layout);
        mediaContainer = (AdContainer) findViewById(R.id.mix_media_container);
        View titleContainer = findViewById(R.id.mix_title_layout);
        // The builder registers the media container's id as the title id, the bottom layout's id
        // as the icon id, and the chosen button as the body.
        builder = new NativeAdView.Builder(rootLayout);
        builder.setTitleId(R.id.mix_media_container);
        builder.setIconId(R.id.mix_bottom_layout);
        // A default button label is used when adData supplies no button text.
        String btnText = EncodedStringDecoder.decodeString(new byte[]{}, 150);
        if (!TextUtils.isEmpty(adData.getButtonText())) {
            btnText = adData.getButtonText();
        }
        if (!TextUtils.isEmpty(adData.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(adData.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adData.getDesc())){
            descView.setVisibility(View.VISIBLE);
            descView.setText(adData.getDesc());
        }else {
            descView.setVisibility(View.GONE);
        }
        // This overrides the GONE set above when the title is empty. The title row therefore
        // always shows, with a fallback text.
        if (TextUtils.isEmpty(adData.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(StringDecoder.decodeString(new byte[]{}, 252));
        }
        ViewGroup.LayoutParams titleContainerParams = titleContainer.getLayoutParams();
        // Type 4 uses the second button and stretches the title container to full width. Every
        // other type uses the first button and wraps the container. The unused button keeps its
        // XML visibility.
        if (layoutType == 4) {
            buttonView = (TextView) findViewById(R.id.mix_tv_btn1);
            builder.setBodyId(R.id.mix_tv_btn1);
            titleContainerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            buttonView = (TextView) findViewById(R.id.mix_tv_btn);
            builder.setBodyId(R.id.mix_tv_btn);
            titleContainerParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        buttonView.setVisibility(View.VISIBLE);
        buttonView.setText(btnText);
        titleContainer.setLayoutParams(titleContainerParams);
        String adStyle = adParam.getAdStyle();
        if (!TextUtils.isEmpty(adStyle)) {
            // For one particular ad style, the close button is aligned to the parent's right edge
            // by editing its existing params in place.
            if (EncodedStringDecoder.decodeString(new byte[]{}, 106).equals(adStyle)) {
                RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
            }
        }
    }


    /**
     * 初始化视频View
     */
    public final void initMediaView() {
        // The media path adds a full-size FrameLayout root. The builder registers the media
        // wrapper's id as the title id, and the 18dp close size also sets the media offset below.
        rootLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rootLayout, lp);
        builder = new NativeAdView.Builder(rootLayout);
        builder.setTitleId(R.id.mix_media_container);
        int buttonWidth = DensityUtil2.dpToPx(getContext(), 18f);

        if (adData.getMediaView() != null) {
            View mediaView = adData.getMediaView();
            try {
                // A view that already has a parent cannot be added again, so it is detached first.
                // Any failure while detaching is printed and ignored.
                ViewParent parent = mediaView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mediaView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // 包装一层FrameLayout，便于放置在顶部
            FrameLayout mediaContainer = new FrameLayout(getContext());
            // This id matches the builder's title id, so the builder finds the wrapper. The local
            // variable shadows the mediaContainer field.
            mediaContainer.setId(R.id.mix_media_container);

            FrameLayout.LayoutParams videoLp = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            videoLp.gravity = Gravity.TOP | Gravity.LEFT;
            // The media is offset by half the close size on the top and left, so the 18dp icon
            // overlaps the media corner. At density 3 that is 54 / 2 = 27 px.
            videoLp.topMargin = videoLp.leftMargin = buttonWidth / 2;

            mediaContainer.addView(mediaView);

            rootLayout.addView(mediaContainer, videoLp);
        }

        // The close icon is added last, so it draws above the media. Without a media view, it is
        // the root's only child.
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(buttonWidth, buttonWidth);
        imgLp.gravity = Gravity.TOP | Gravity.LEFT;
        rootLayout.addView(closeButton, imgLp);
    }

    /**
     * 设置点击事件
     */
    public final void setupClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MixNativeAdView.this.dismiss();
                }
            });
        }

        // An empty listener makes the whole view clickable. Taps on its background are consumed
        // here and do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        if (buttonView != null) {
            // Only the inflated card has a button to bind for downloads.
            bindDownloadButton(buttonView);
        }
    }

    /**
     * These three handlers forward the clicked view to the ad data, tagged with the link kind.
     */
    private void onPrivacyClick(View view) {
        adData.onViewClick(NativeAdData.AppInfo.LinkKind.PRIVACY, view);
    }

    private void onPermissionClick(View view) {
        adData.onViewClick(NativeAdData.AppInfo.LinkKind.PERMISSION, view);
    }

    private void onIntroduceClick(View view) {
        adData.onViewClick(NativeAdData.AppInfo.LinkKind.INTRODUCE, view);
    }

    /**
     * 绑定广告信息
     */
    public final void bindAdInfo() {
        // The info row is filled only when the ad name is non-empty. It relies on views in the
        // inflated layout, so it runs only after initLayout. Any Throwable is logged and
        // swallowed.
        try {
            String appName =adData.getAdName();

            if (!TextUtils.isEmpty(appName)) {
                String versionTag = Utils.getVersionTag();
                AdLogger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 251),EncodedStringDecoder.decodeString(new byte[]{},149) + versionTag);
                String privacy =EncodedStringDecoder.decodeString(new byte[]{}, 248);
                String permission =EncodedStringDecoder.decodeString(new byte[]{}, 146);
                String introduce =EncodedStringDecoder.decodeString(new byte[]{}, 22);
                // When the version tag contains a given substring, all three link labels switch to
                // alternative texts.
                if (versionTag.contains(EncodedStringDecoder.decodeString(new byte[]{}, 218))) {
                    privacy = EncodedStringDecoder.decodeString(new byte[]{}, 47);
                    permission = EncodedStringDecoder.decodeString(new byte[]{}, 182);
                    introduce =StringDecoder.decodeString(new byte[]{}, 129);
                }
                RelativeLayout adInfoContainer = (RelativeLayout) findViewById(R.id.ad_info_layout);
                appNameView = (TextView) findViewById(R.id.ad_app_name);
                companyView = (TextView) findViewById(R.id.ad_company);
                versionView = (TextView) findViewById(R.id.ad_app_version);
                privacyView = (TextView) findViewById(R.id.ad_privacy);
                permissionView = (TextView) findViewById(R.id.ad_permission);
                introduceView = (TextView) findViewById(R.id.ad_introduce);
                // The info container is shown before its texts are set. If a later step throws, it
                // stays visible with partial content.
                adInfoContainer.setVisibility(View.VISIBLE);

                String company =adData.getAdCompany();
                String version =adData.getAdVersion();

                appNameView.setText(appName);
                companyView.setText(company);
                versionView.setText(version);

                AdLogger.logDebug(StringDecoder.decodeString(new byte[]{}, 7),EncodedStringDecoder.decodeString(new byte[]{}, 90) + appName + StringDecoder.decodeString(new byte[]{}, 0) + company + EncodedStringDecoder.decodeString(new byte[]{}, 160) + version);
                privacyView.setText(privacy);
                privacyView.setOnClickListener(MixNativeAdView.this::onPrivacyClick);
                permissionView.setText(permission);
                permissionView.setOnClickListener(MixNativeAdView.this::onPermissionClick);
                introduceView.setText(introduce);
                introduceView.setOnClickListener(MixNativeAdView.this::onIntroduceClick);

            } else {
                AdLogger.logDebug(StringDecoder.decodeString(new byte[]{}, 36),StringDecoder.decodeString(new byte[]{}, 229));
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            AdLogger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 217),EncodedStringDecoder.decodeString(new byte[]{}, 100) + ex);
        }
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first. Nulling cachedBitmap after recycling means a second dismiss
        // skips it.
        super.dismiss();
        // 清除 Bitmap 缓存
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }
    public void addSourceAndLogo2(LinearLayout targetLayout) {
        try {
            // Badges are skipped when the source name contains a given substring. A null adParam
            // skips only this check, and a null source name throws into the catch below.
            if (adParam != null) {
                String adSource = adParam.getSourceName();
                String adSourceLower = adSource.toLowerCase();
                if (adSourceLower.contains(StringDecoder.decodeString(new byte[]{}, 162))) {
                    return;
                }
            }
            if (adData == null) {
                return;
            }
            String versionTag = Utils.getVersionTag();
            AdLogger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 103),EncodedStringDecoder.decodeString(new byte[]{}, 128) + versionTag);
            // For a matching version tag, the target becomes a horizontal centered row. It is
            // pinned bottom-center through either FrameLayout or RelativeLayout params, and other
            // params types are left unchanged.
            if (versionTag.contains(EncodedStringDecoder.decodeString(new byte[]{}, 174))) {
                targetLayout.setOrientation(LinearLayout.HORIZONTAL);
                targetLayout.setGravity(Gravity.CENTER);
                ViewGroup.LayoutParams layoutParams = targetLayout.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                targetLayout.setLayoutParams(layoutParams);
            }

            // 添加广告来源
            if (!TextUtils.isEmpty(adData.getAdSource())) {
                // The source badge is added first, with a 5dp gap to its right before the logo.
                TextView sourceView = new TextView(getContext());
                sourceView.setId(R.id.tv_source);
                sourceView.setBackgroundColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 209)));
                sourceView.setText(adData.getAdSource());
                sourceView.setPadding(DensityUtil2.dpToPx(getContext(), 5f), 0, DensityUtil2.dpToPx(getContext(), 5f), 0);
                sourceView.setGravity(Gravity.CENTER);
                sourceView.setTextColor(Color.WHITE);
                sourceView.setTextSize(10f);
                LinearLayout.LayoutParams sourceparams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                sourceparams.setMargins(0, 0, DensityUtil2.dpToPx(getContext(), 5f), 0);
                targetLayout.addView(sourceView, sourceparams);
            }

            // 添加广告Logo区域
            int logoHeight = DensityUtil2.dpToPx(getContext(), 15f);
            // A logo keeps its aspect ratio at a 15dp height. A 120x40 logo at density 2 gives 3 *
            // 30 = 90 px; without a logo, the width is 30dp.
            int logoWidth;

            if (adData.getAdLogo() != null) {
                // 计算实际显示的Logo尺寸，保持原始比例
                logoWidth = (int) ((float) adData.getAdLogo().getWidth() / adData.getAdLogo().getHeight() * logoHeight);
            } else {
                logoWidth = DensityUtil2.dpToPx(getContext(), 30f);
            }

            if (adData.getAdLogo() != null) {
                // 有Logo图片时显示图片
                ImageView logoImageView = new ImageView(getContext());
                logoImageView.setId(R.id.ad_logo);
                logoImageView.setImageBitmap(adData.getAdLogo());
                LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(logoWidth, logoHeight);
                targetLayout.addView(logoImageView, logoParams);
            } else {
                // 没有Logo图片时显示文本
                String defaultText = StringDecoder.decodeString(new byte[]{},70);
                // The badge text is chosen by whether the version tag contains a given substring.
                String finalText = versionTag.contains(EncodedStringDecoder.decodeString(new byte[]{}, 110)) ? defaultText :EncodedStringDecoder.decodeString(new byte[]{}, 179);

                TextView adTextView = new TextView(getContext());
                adTextView.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 166)));
                adTextView.setText(finalText);
                adTextView.setPadding(DensityUtil2.dpToPx(getContext(), 5f), 0, DensityUtil2.dpToPx(getContext(), 5f), 0);
                adTextView.setGravity(Gravity.CENTER);
                adTextView.setTextColor(Color.WHITE);
                adTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                adTextView.setSingleLine(true);
                // The params passed to addView below replace these. Both are 30dp by 15dp, since
                // logoWidth is 30dp when there is no logo.
                adTextView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil2.dpToPx(getContext(), 30f), logoHeight));
                adTextView.setId(R.id.ad_logo);

                // 使用与Logo相同的布局参数
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(logoWidth, logoHeight);
                targetLayout.addView(adTextView, textParams);
            }

        } catch (Throwable ex) {
            // Any Throwable is printed and logged. Badges added before the failure stay in
            // targetLayout.
            ex.printStackTrace();
            AdLogger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 115),EncodedStringDecoder.decodeString(new byte[]{}, 148) + ex);
        }
    }

}
