package ad.nativead.ui;

import app.display.DensityUtil2;
import app.imageloader.ImageLoader;
import app.util.DisplayUtils;
import app.util.Logger;
import app.util.MmkvStorage;
import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;
import ad.nativead.NativeAd;
import ad.nativead.NativeAdData;
import ad.nativead.NativeAdView;
import ad.view.overlay.BaseAdView;
import ad.config.AdConfigParser;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecoder.TextDecoder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.welvatia.LoadingView;
import com.widget.AdContainer;
import com.zf.myds.vivo.R;

import java.util.List;
import java.util.Random;

public class AdDialogView extends BaseAdView {

    public int layoutResId;
    public View rootView;
    public AdContainer adContainer;
    public TextView descView, appNameView, companyView, versionView, privacyView, permissionView, introduceView;
    public TextView actionButton;
    public TextView titleView;
    public FrameLayout closeLayout;
    public View closeView, ringView;
    public int screenWidth, screenHeight, topMargin;
    public int adType;
    public LinearLayout footerLayout;

    public int orientation;

    public int preDrawCount;

    public AdDialogView(@NonNull Context context, @NonNull NativeAd adapter) {
        super(context, adapter);
    }

    @Override
    public boolean isValid() {
        if (!TextUtils.isEmpty(sessionListener.getString(TextDecoder.decode(new byte[]{}, 248)))) {
            topMargin = Integer.parseInt(sessionListener.getString(TextDecoder.decode(new byte[]{}, 0)));
        }
        FrameLayout.LayoutParams params;
        if (sessionListener.getConnectionType().equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 145))
                || sessionListener.getConnectionType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 169))) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }

        params.gravity = Gravity.CENTER;

        if (getChildCount() == 1 && topMargin > 0) {
            FrameLayout.LayoutParams childParams = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            childParams.gravity = Gravity.CENTER_HORIZONTAL;
            childParams.topMargin = topMargin;
        }

        setLayoutParams(params);
        return true;
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 157);
    }

    public interface AdActionListener {

        int getAction(AdParam param);
    }

    public AdActionListener actionListener;

    public void setActionListener(AdActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void release(int delay) {
        super.release(delay);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onShow(AdHost host, String message) {
        super.onShow(host, message);
        try {
            boolean shouldInvisible = false;
            ArrayMap<String, String> params = sessionListener.getParams();
            if (params != null && params.size() > 0) {
                if (TextUtils.equals(params.get(StringDecoder.decode(new byte[]{}, 195)), TextDecoder.decode(new byte[]{}, 213))) {
                    shouldInvisible = true;
                }
            }

            if (adType == 33 || adType == 34 || adType == 35) {
                shouldInvisible = true;
            }

            Logger.log(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 149) + shouldInvisible);
            if (!shouldInvisible) {
                int readIntervalMs = readIntervalMs(sessionListener);
                if (readIntervalMs > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (sessionListener != null) {
                                    ArrayMap<String, String> params = sessionListener.getParams();
                                    if (params != null && params.size() > 0
                                            && TextUtils.equals(params.get(StringDecoder.decode(new byte[]{}, 52)),
                                            StringDecoder.decode(new byte[]{}, 133))) {
                                        return;
                                    }
                                }
                                if (closeLayout != null) {
                                    closeLayout.setVisibility(View.VISIBLE);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }, readIntervalMs);
                } else {
                    if (closeLayout != null) {
                        closeLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                closeLayout.setVisibility(INVISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (animator != null) {
            animator.cancel();
        }
        if (adType == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.iep), TextDecoder.decode(new byte[]{}, 139), screenHeight, 0.0F);
            animator.setDuration(500);
            animator.start();
        } else {
            // 按钮缩放动画
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(actionButton, StringDecoder.decode(new byte[]{}, 109), 1.0f, 0.8f, 1.0f);

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(actionButton, TextDecoder.decode(new byte[]{}, 195), 1.0f, 0.8f, 1.0f);

            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);

            animatorSet.setDuration(1000);
            animatorSet.play(scaleX).with(scaleY);

            animator = animatorSet;
            animatorSet.start();
        }
    }

    @Override
    public void initView() {
        resolveLayoutId();
        NativeAdView.Builder builder = new NativeAdView.Builder(rootView);
        builder.setTitleId(R.id.lq_);
        builder.setIconId(R.id.qcr);
        builder.setBodyId(R.id.gh2);
        builder.setAdvertiserId(R.id.title_text);
        builder.setMediaViewId(R.id.igo);
        viewBuilder = builder;
        titleView = rootView.findViewById(R.id.title_text);
        closeView = rootView.findViewById(R.id.close_view);
        closeLayout = rootView.findViewById(R.id.close_layout);
        adContainer = rootView.findViewById(R.id.lq_);
        descView = rootView.findViewById(R.id.igo);
        actionButton = rootView.findViewById(R.id.gh2);
        bindAdInfo();

        if (actionButton == null) {
            LoadingView loadingView = rootView.findViewById(R.id.g4y);
            actionButton = loadingView.getLabel();
            actionButton.setId(R.id.gh2);
            loadingView.setCenterColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 199)));
            loadingView.setRingColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 6)));
        }
        footerLayout = new LinearLayout(getContext());
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.setId(R.id.qcr);

        View background = rootView.findViewById(R.id.xxa);
        ringView = rootView.findViewById(R.id.iep);
        childViews.add(ringView);
        childViews.add(adContainer);
        if (background != null) {
            switch (adType) {
                case 10:
                case 12:
                case 14:
                case 36:
                    background.setVisibility(GONE);
                    RelativeLayout.LayoutParams ringlayoutParams = (RelativeLayout.LayoutParams) ringView.getLayoutParams();
                    ringlayoutParams.topMargin = 0;
                    ringView.setLayoutParams(ringlayoutParams);
                    break;
                default:
                    childViews.add(background);
                    break;
            }
        }

        if (adType == 15) {
            String iconUrl = context.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageView iconImage = rootView.findViewById(R.id.cvt);
                iconImage.setVisibility(VISIBLE);
                viewBuilder.setCallToActionId(R.id.cvt);
                ImageLoader.getShared().loadImage(getContext(), iconUrl, new ImageLoader.ImageCallback() {
                    @Override
                    public void onError(String imageId, String error) {
                    }

                    @Override
                    public void onSuccess(String imageId, Bitmap bitmap) {
                        if (iconImage != null) {
                            backgroundBitmap = bitmap;
                            iconImage.setImageBitmap(backgroundBitmap);
                        }
                    }
                });
            }
        }

        String descText = !TextUtils.isEmpty(context.getDesc()) ? context.getDesc() : "";
        String titleText = !TextUtils.isEmpty(context.getTitle()) ? context.getTitle() : StringDecoder.decode(new byte[]{}, 79);
        String buttonText = !TextUtils.isEmpty(context.getButtonText()) ? context.getButtonText() : StringDecoder.decode(new byte[]{}, 223);
        if (titleView != null) {
            if (!TextUtils.isEmpty(titleText)) {
                titleView.setText(titleText);
            }
            viewBuilder.setAdvertiserId(R.id.title_text);
        }

        if (!TextUtils.isEmpty(descText) || !TextUtils.isEmpty(titleText)) {
            // 特定广告类型组合标题和描述
            if (adType == 3 || adType == 6) {
                descText = titleText + TextDecoder.decode(new byte[]{}, 236) + descText;
            } else {
                if (TextUtils.isEmpty(descText)) {
                    descText = titleText;
                }
            }
            if (descView != null){
                descView.setVisibility(VISIBLE);
                descView.setText(descText);
                viewBuilder.setMediaViewId(R.id.igo);
            }
        }

        // 设置按钮文本和注册视图
        if (actionButton != null) {
            childViews.add(actionButton);
            actionButton.setText(buttonText);
            viewBuilder.setMediaViewId(actionButton.getId());
        }

        // 设置关闭按钮
        setupCloseButton();

        layoutCloseButton();

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        configureContainer(adContainer, containerParams);
        if (adType == 15) {
            containerParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            containerParams.topMargin = DisplayUtils.getStatusBarHeight(getContext());
        } else {
            containerParams.gravity = Gravity.CENTER;

            if (orientation == LinearLayout.VERTICAL) {
                try {
                    String placement = sessionListener.getPlacement().toLowerCase();
                    if (TextUtils.equals(placement, StringDecoder.decode(new byte[]{}, 57)) || TextUtils.equals(placement, StringDecoder.decode(new byte[]{}, 126)) ||
                            TextUtils.equals(placement, StringDecoder.decode(new byte[]{}, 195)) ||
                            TextUtils.equals(placement, TextDecoder.decode(new byte[]{}, 232))) {
                        containerParams.rightMargin = containerParams.leftMargin = DensityUtil2.dpToPx(getContext(), 10.0F);
                    }
                } catch (Exception e) {
                }
            }
        }

        addView(rootView, containerParams);
        int readIntervalMs = readIntervalMs(sessionListener);
        if (readIntervalMs > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (closeLayout != null && adType != 33 && adType != 34 && adType != 35) {
                        closeLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, readIntervalMs);
        } else {
            if (closeLayout != null) {
                closeLayout.setVisibility(View.VISIBLE);
            }
        }

        try {
            boolean shouldInvisible = false;
            ArrayMap<String, String> params = sessionListener.getParams();
            if (params != null && params.size() > 0) {
                if (TextUtils.equals(params.get(TextDecoder.decode(new byte[]{}, 103)), TextDecoder.decode(new byte[]{}, 156))) {
                    shouldInvisible = true;
                }
            }

            if (adType == 33 || adType == 34 || adType == 35) {
                shouldInvisible = true;
            }

            Logger.log(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 113) + shouldInvisible);
            if (!shouldInvisible) {
                if (readIntervalMs > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (sessionListener != null) {
                                    ArrayMap<String, String> params = sessionListener.getParams();
                                    if (params != null && params.size() > 0) {
                                        String style = params.get(TextDecoder.decode(new byte[]{}, 214));
                                        Logger.log(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 180) + style);
                                        if (TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 108))) {
                                            return;
                                        }
                                    }
                                }
                                if (closeLayout != null) {
                                    closeLayout.setVisibility(View.VISIBLE);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }, readIntervalMs);
                } else {
                    if (closeLayout != null) {
                        closeLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                closeLayout.setVisibility(INVISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        setupExtraViews();
        if (adType == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.iep), TextDecoder.decode(new byte[]{}, 204), screenHeight, 0.0F);
            animator.setDuration(500);
            animator.start();
        } else if (adType != 37) {
            // 按钮缩放动画
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(actionButton, StringDecoder.decode(new byte[]{}, 143), 1.0f, 0.8f, 1.0f);

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(actionButton, StringDecoder.decode(new byte[]{}, 200), 1.0f, 0.8f, 1.0f);

            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);

            animatorSet.setDuration(1000);
            animatorSet.play(scaleX).with(scaleY);

            animator = animatorSet;
            animatorSet.start();
        }
    }

    public final void bindAdInfo() {
        try {
            String adName = context.getAdName();
            if (!TextUtils.isEmpty(adName)) {
                String configText = Utils.getTextConfig();
                Logger.log(StringDecoder.decode(new byte[]{}, 215), TextDecoder.decode(new byte[]{}, 240) + configText);
                String privacyText = TextDecoder.decode(new byte[]{}, 224);
                String permissionText = StringDecoder.decode(new byte[]{}, 214);
                String introduceText = StringDecoder.decode(new byte[]{}, 93);
                if (configText.contains(TextDecoder.decode(new byte[]{}, 41))) {
                    privacyText = TextDecoder.decode(new byte[]{}, 163);
                    permissionText = TextDecoder.decode(new byte[]{}, 139);
                    introduceText = TextDecoder.decode(new byte[]{}, 140);
                }
                RelativeLayout infoLayout = rootView.findViewById(R.id.jmz);
                appNameView = rootView.findViewById(R.id.ad_app_name);
                companyView = rootView.findViewById(R.id.ad_company);
                versionView = rootView.findViewById(R.id.ad_app_version);
                privacyView = rootView.findViewById(R.id.ad_privacy);
                permissionView = rootView.findViewById(R.id.ad_permission);
                introduceView = rootView.findViewById(R.id.ad_introduce);
                infoLayout.setVisibility(VISIBLE);
                String adCompany = context.getAdCompany();
                String adVersion = context.getAdVersion();
                appNameView.setText(adName);
                companyView.setText(adCompany);
                versionView.setText(adVersion);
                Logger.log(StringDecoder.decode(new byte[]{}, 248),
                        StringDecoder.decode(new byte[]{}, 159) + adName
                        + TextDecoder.decode(new byte[]{}, 209) + adCompany
                        + TextDecoder.decode(new byte[]{}, 173) + adVersion);
                privacyView.setText(privacyText);
                privacyView.setOnClickListener(view -> context.onViewClick(NativeAdData.AppInfo.LinkKind.PRIVACY, view));
                permissionView.setText(permissionText);
                permissionView.setOnClickListener(view -> context.onViewClick(NativeAdData.AppInfo.LinkKind.PERMISSION, view));
                introduceView.setText(introduceText);
                introduceView.setOnClickListener(view -> context.onViewClick(NativeAdData.AppInfo.LinkKind.INTRODUCE, view));
            } else {
                Logger.log(TextDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 113));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logInfo(TextDecoder.decode(new byte[]{}, 95), TextDecoder.decode(new byte[]{}, 196) + e);
        }
    }

    @Override
    public void addAdView(View adView) {
        // 创建广告视图并添加到容器
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adParams.gravity = Gravity.CENTER;
        adContainer.setAspectRatio(1.6f);
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 245), TextDecoder.decode(new byte[]{}, 227) + 1.6F);
        setupBackground(adContainer, context.getBigBitmap());
        adContainer.addView(adView, adParams);
        // 创建页脚布局参数
        FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        footerParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(footerLayout, footerParams);
        addSourceAndLogo(footerLayout);
        if (adType == 15) {
            resolveFullScreen(adContainer);
        }
    }

    public final void resolveFullScreen(AdContainer container) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        layoutParams.topMargin = DensityUtil2.dpToPx(getContext(), 44.0F) + layoutParams.topMargin;
        container.setLayoutParams(layoutParams);
        RelativeLayout topLayout = rootView.findViewById(R.id.top_layout);
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        topParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        topParams.weight = 0.0F;
        topLayout.setLayoutParams(topParams);
        RelativeLayout contentLayout = rootView.findViewById(R.id.cqv);
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        contentLayout.setLayoutParams(contentParams);
    }

    /**
     * 设置关闭按钮逻辑
     */
    public final void setupCloseButton() {
        int announcementCount = MmkvStorage.getInt(StringDecoder.decode(new byte[]{}, 30), 0);
        int closeCount = MmkvStorage.getInt(TextDecoder.decode(new byte[]{}, 52), 0);
        int nextCount = announcementCount + 1;
        int closeTrapPercent;
        if (announcementCount <= closeCount) {
            MmkvStorage.putInt(StringDecoder.decode(new byte[]{}, 65), 0);
            closeTrapPercent = 0;
        } else {
            closeTrapPercent = (nextCount * AdConfigParser.readConfigInt()) - (closeCount * 100);
        }
        MmkvStorage.putInt(TextDecoder.decode(new byte[]{}, 181), nextCount);
        int random = (new Random()).nextInt(100);
        boolean needShow = random >= closeTrapPercent;
        Logger.log(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 8) + nextCount + TextDecoder.decode(new byte[]{}, 122) +
                closeCount + TextDecoder.decode(new byte[]{}, 143) + closeTrapPercent + TextDecoder.decode(new byte[]{}, 98) + random +
                StringDecoder.decode(new byte[]{}, 114));
        Logger.log(StringDecoder.decode(new byte[]{}, 12), TextDecoder.decode(new byte[]{}, 205) + AdConfigParser.readConfigInt() +
                TextDecoder.decode(new byte[]{}, 206) + needShow + StringDecoder.decode(new byte[]{}, 187));
        if (needShow) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        int action = actionListener.getAction(sessionListener);
                        if (action == 1) {
                            release(0);
                        } else {
                            dismiss();
                        }
                    } else {
                        dismiss();
                    }
                }
            });
        } else {
            childViews.add(closeView);
        }
        bindDownloadButton(actionButton);
        // 拦截空白区域的点击
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public final void layoutCloseButton() {
        int size;
        if (adType == 19) {
            size = DensityUtil2.dpToPx(getContext(), 11.0F);
            Logger.logInfo(TextDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 54));
        } else if (adType != 20 && adType != 23) {
            if (adType == 21) {
                size = DensityUtil2.dpToPx(getContext(), 20.0F);
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 131));
            } else if (adType == 22) {
                size = DensityUtil2.dpToPx(getContext(), 10.0F);
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 215));
            } else if (adType == 32) {
                size = DensityUtil2.dpToPx(getContext(), 32.0F);
                Logger.logInfo(TextDecoder.decode(new byte[]{}, 39), TextDecoder.decode(new byte[]{}, 115));
            } else if (adType != 33 && adType != 34 && adType != 35) {
                if (adType == 37) {
                    size = DensityUtil2.dpToPx(getContext(), 40.0F);
                    Logger.logInfo(TextDecoder.decode(new byte[]{}, 204), TextDecoder.decode(new byte[]{}, 242));
                } else {
                    Logger.logInfo(TextDecoder.decode(new byte[]{}, 101), TextDecoder.decode(new byte[]{}, 179));
                    size = 0;
                }
            } else {
                closeView.setVisibility(GONE);
                closeView.setAlpha(0.0F);
                closeLayout.setVisibility(GONE);
                size = 0;
            }
        } else {
            size = DensityUtil2.dpToPx(getContext(), 15.0F);
            Logger.logInfo(TextDecoder.decode(new byte[]{}, 235), TextDecoder.decode(new byte[]{}, 98));
        }
        if (size > 0) {
            try {
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                closeView.setLayoutParams(layoutParams);
                String placement = sessionListener.getPlacement().toLowerCase();
                if (!TextUtils.isEmpty(placement) && StringDecoder.decode(new byte[]{}, 159).equals(placement)) {
                    if (closeLayout != null) {
                        ((LinearLayout.LayoutParams) closeLayout.getLayoutParams()).gravity = Gravity.RIGHT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (closeLayout != null) {
            closeLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * 获取可交互区域列表
     */
    public List<View> getChildViews() {
        return childViews;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.zwv);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;
        if (width == height && (width < 150 || height < 150)) {
            imageParams.width = width;
            imageParams.height = height;
        }
        if (adType >= 9 && adType <= 17) {
            if (adType == 15) {
                final int verticalPadding = DensityUtil2.dpToPx(getContext(), 4);
                final int horizontalPadding = DensityUtil2.dpToPx(getContext(), 2);
                imageView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                imageView.setBackgroundResource(R.drawable.nd_);
            }
        } else {
            float aspectRatio = (float) width / height;
            if (aspectRatio == 0) {
                adContainer.setAspectRatio(1.6f);
            } else {
                adContainer.setAspectRatio(aspectRatio);
            }
        }
        Logger.logInfo(TextDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 90) + adType
                + StringDecoder.decode(new byte[]{}, 65) + adContainer.getAspectRatio());
        if (adType != 15) {
            Bitmap drawBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            context.setBigBitmap(drawBitmap);
            setupBackground(adContainer, drawBitmap);
        }
        adContainer.addView(imageView, imageParams);
        // 创建页脚布局参数
        FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        footerParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(footerLayout, footerParams);
        addSourceAndLogo(footerLayout);
    }

    public final void setupBackground(AdContainer container, Bitmap bitmap) {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            if (orientation == LinearLayout.VERTICAL) {
                if (adType >= 9 && adType <= 17) {
                    container.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
                    ImageView maskView = new ImageView(getContext());
                    maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                    maskView.setImageResource(R.drawable.w3a);
                    container.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
                } else if (width / height < 1.6666666F || width < 150.0F || height < 150.0F) {
                    Logger.logInfo(TextDecoder.decode(new byte[]{}, 1), TextDecoder.decode(new byte[]{}, 100) + 1.6666666F);
                    container.setAspectRatio(1.6666666F);
                    ImageView imageView = createImageView(getContext(), bitmap);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    container.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                    ImageView maskView = new ImageView(getContext());
                    maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                    maskView.setImageResource(R.drawable.w3a);
                    container.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
                }
            } else {
                container.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.w3a);
                container.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
            }
        } else {
            String imageUrl = pickImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView imageView = createImageView(getContext(), null);
                container.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.w3a);
                container.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
                loadImage(imageUrl, new ImageLoader.ImageCallback() {
                    @Override
                    public void onError(String imageId, String error) {
                        if (sessionListener == null) {
                            Logger.logError(TextDecoder.decode(new byte[]{}, 237), TextDecoder.decode(new byte[]{}, 205));
                            return;
                        }
                        Logger.logInfo(TextDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 46) + error);
                        container.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 107)));
                    }

                    @Override
                    public void onSuccess(String imageId, Bitmap loadedBitmap) {
                        if (sessionListener == null) {
                            Logger.logError(TextDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 88));
                            return;
                        }
                        if (loadedBitmap == null) {
                            Logger.logInfo(StringDecoder.decode(new byte[]{}, 172), TextDecoder.decode(new byte[]{}, 233));
                            container.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 193)));
                            return;
                        }
                        Logger.logInfo(TextDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 182));
                        context.setBigBitmap(loadedBitmap);
                        imageView.setImageBitmap(loadedBitmap);
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 124)));
            }
        }
        Logger.logInfo(TextDecoder.decode(new byte[]{}, 255), TextDecoder.decode(new byte[]{}, 73));
    }

    /**
     * 赋值布局
     */
    public final void resolveLayoutId() {
        adType = sessionListener.getAdTypeCode();
        switch (adType) {
            case 1:
                layoutResId = R.layout.grg;
                break;
            case 2:
                layoutResId = R.layout.uco;
                break;
            case 3:
                layoutResId = R.layout.rbr;
                break;
            case 4:
                layoutResId = R.layout.p5y;
                break;
            case 5:
            case 33:
                layoutResId = R.layout.lyr;
                break;
            case 6:
                layoutResId = R.layout.l01;
                break;
            case 7:
                layoutResId = R.layout.c4u;
                break;
            case 9:
            case 10:
                layoutResId = R.layout.pkp;
                break;
            case 11:
            case 12:
                layoutResId = R.layout.kmz;
                break;
            case 13:
            case 14:
                layoutResId = R.layout.oow;
                break;
            case 15:
                layoutResId = R.layout.c1w;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutResId = R.layout.rbr;
                break;
            case 24:
            case 25:
            case 26:
                layoutResId = R.layout.kmz;
                break;
            case 32:
                layoutResId = R.layout.rbr;
                break;
            case 34:
                layoutResId = R.layout.c4u;
                break;
            case 8:
            case 35:
                layoutResId = R.layout.khm;
                break;
            case 36:
                layoutResId = R.layout.rzx;
                break;
            case 37:
                layoutResId = R.layout.m7k;
                break;
            default:
                sessionListener.reportUnknownType(StringDecoder.decode(new byte[]{}, 106), TextDecoder.decode(new byte[]{}, 139));
                adType = 3;
                layoutResId = R.layout.rbr;
                break;
        }
        rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        if (!sessionListener.getConnectionType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 91)) ||
                !sessionListener.getConnectionType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 78))) {
            setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 217)));
        }
    }

    public NativeAdView.Builder getViewBuilder() {
        NativeAdView.Builder current = viewBuilder;
        if (current != null) {
            return current;
        }
        NativeAdView.Builder builder = new NativeAdView.Builder(rootView);
        builder.setTitleId(R.id.lq_);
        builder.setIconId(R.id.qcr);
        builder.setBodyId(R.id.gh2);
        builder.setAdvertiserId(R.id.title_text);
        builder.setMediaViewId(R.id.igo);
        viewBuilder = builder;
        return builder;
    }

    public TextView getActionButton() {
        return actionButton;
    }

    public AdContainer getAdContainer() {
        return adContainer;
    }

    @Override
    public void onClick() {
        super.onClick();
        try {
            int click = MmkvStorage.getInt(TextDecoder.decode(new byte[]{}, 167), 0);
            click++;
            MmkvStorage.putInt(TextDecoder.decode(new byte[]{}, 181), click);
            Logger.log(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 245) + click);
            if (adType == 19 || adType == 20 || adType == 21) {
                int size = DensityUtil2.dpToPx(getContext(), 25);
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                closeView.setLayoutParams(layoutParams);
                Logger.logInfo(TextDecoder.decode(new byte[]{}, 157),
                        TextDecoder.decode(new byte[]{}, 145));
            }
        } catch (Exception e) {

        }
    }

    public final void configureContainer(AdContainer container, FrameLayout.LayoutParams params) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(TextDecoder.decode(new byte[]{}, 53));
        DisplayMetrics displayMetrics = new DisplayMetrics();

        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;

        if (screenWidth > screenHeight) {
            Logger.logInfo(TextDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 128));
            orientation = LinearLayout.HORIZONTAL;
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(layoutParams);
        } else {
            Logger.logInfo(TextDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 85));
            orientation = LinearLayout.VERTICAL;
        }
        container.setOrientation(orientation);

        if (orientation == LinearLayout.HORIZONTAL) {
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 84));
            preDrawCount = 0;
            if (adType == 2 || adType == 5 || adType == 33) {
                View content = rootView.findViewById(R.id.vcg);
                if (content != null) {
                    ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
                    layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                    content.setLayoutParams(layoutParams);
                }
            }
            container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (preDrawCount > 1) {
                        container.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams ringParams = ringView.getLayoutParams();
                    if (ringParams != null) {
                        int paddingLeft = ringView.getPaddingLeft();
                        int paddingRight = ringView.getPaddingRight();
                        int adjustedWidth;

                        if (adType >= 9 && adType <= 17) {
                            adjustedWidth = container.getWidth() + paddingLeft + paddingRight + DensityUtil2.dpToPx(getContext(), 10.0F) * 2;
                        } else {
                            adjustedWidth = container.getWidth() + paddingLeft + paddingRight;
                        }
                        int threshold = rootView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams containerParams = container.getLayoutParams();

                        Logger.logInfo(TextDecoder.decode(new byte[]{}, 201), TextDecoder.decode(new byte[]{}, 196) +
                                adjustedWidth +
                                StringDecoder.decode(new byte[]{}, 166) + container.getHeight() +
                                TextDecoder.decode(new byte[]{}, 195) + container.getAspectRatio());

                        Logger.logInfo(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 191) + adjustedWidth
                                + TextDecoder.decode(new byte[]{}, 109) + threshold);

                        // 判断是否需要调整容器尺寸
                        if (adjustedWidth < threshold) {
                            if (adType >= 9 && adType <= 17) {
                                containerParams.width = threshold -
                                        paddingLeft - paddingRight -
                                        DensityUtil2.dpToPx(getContext(), 10.0F) * 2;
                            } else {
                                containerParams.width = threshold -
                                        paddingLeft - paddingRight;
                            }
                            Logger.logInfo(TextDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 222) + containerParams.width);
                            container.setAspectRatio(containerParams.width / (float) container.getHeight());
                            container.setLayoutParams(containerParams);
                            adjustedWidth = threshold;
                        } else {
                            float currentAspectRatio = (float) container.getWidth() / container.getHeight();

                            // 宽高异常状态检测逻辑，用于修复不正确的宽度
                            if (container.getAspectRatio() != 0f && (currentAspectRatio > (container.getAspectRatio() + 1) ||
                                    currentAspectRatio < (container.getAspectRatio() - 1))) {
                                // 使用纵横比修复
                                Log.d(TextDecoder.decode(new byte[]{}, 82), TextDecoder.decode(new byte[]{}, 82) + container.getAspectRatio());
                                containerParams.width = (int) (container.getHeight() * container.getAspectRatio());
                                container.setAspectRatio(0);
                                container.setLayoutParams(containerParams);
                                if (adType >= 9 && adType <= 17) {
                                    adjustedWidth = containerParams.width +
                                            paddingLeft + paddingRight +
                                            DensityUtil2.dpToPx(getContext(), 10.0F) * 2;
                                } else {
                                    adjustedWidth = containerParams.width +
                                            paddingLeft + paddingRight;
                                }
                            } else if (container.getAspectRatio() == 0.0) {
                                // 处理零纵横比情况
                                Log.d(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 177) + container.getAspectRatio());
                                containerParams.width = (int) (container.getHeight() * 1.6);
                                container.setAspectRatio(1.6f);
                                container.setLayoutParams(containerParams);
                                Log.d(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 111) +
                                        containerParams.width + StringDecoder.decode(new byte[]{}, 208) + containerParams.height);
                                if (adType >= 9 && adType <= 17) {
                                    adjustedWidth = containerParams.width + paddingLeft +
                                            paddingRight + DensityUtil2.dpToPx(getContext(), 10.0F) * 2;
                                } else {
                                    adjustedWidth = containerParams.width +
                                            paddingLeft + paddingRight;
                                }
                            } else if (container.getAspectRatio() == 0.0) {
                                Logger.log(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 212) + container.getAspectRatio());
                                containerParams.width = (int) (container.getHeight() * 1.6);
                                container.setAspectRatio(1.6f);
                                container.setLayoutParams(containerParams);
                                Logger.log(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 172) +
                                        containerParams.width + TextDecoder.decode(new byte[]{}, 91) + containerParams.height);

                                if (adType >= 9 && adType <= 17) {
                                    adjustedWidth = containerParams.width +
                                            paddingLeft + paddingRight +
                                            DensityUtil2.dpToPx(getContext(), 10.0F) * 2;
                                } else {
                                    adjustedWidth = containerParams.width +
                                            paddingLeft + paddingRight;
                                }
                            } else if (container.getAspectRatio() == 0.0) {
                                Logger.log(TextDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 180) + container.getAspectRatio());
                                containerParams.width = (int) (container.getHeight() * 1.6);
                                container.setAspectRatio(1.6f);
                                container.setLayoutParams(containerParams);
                                Logger.log(TextDecoder.decode(new byte[]{}, 112), TextDecoder.decode(new byte[]{}, 163) +
                                        containerParams.width + TextDecoder.decode(new byte[]{}, 104) + containerParams.height);
                                // 基于修复后的维度调整总宽度
                                if (adType >= 9 && adType <= 17) {
                                    adjustedWidth = containerParams.width +
                                            paddingLeft + paddingRight +
                                            DensityUtil2.dpToPx(getContext(), 10.0F) * 2;
                                } else {
                                    adjustedWidth = containerParams.width +
                                            paddingLeft + paddingRight;
                                }
                            }
                        }
                        ringParams.width = adjustedWidth;
                        ringParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        ringView.setLayoutParams(ringParams);
                    }
                    preDrawCount++;
                    return false;
                }
            });
        }
    }

    public final void setupExtraViews() {
        if (adType == 33 || adType == 34 || adType == 35) {
            if (closeView != null) {
                closeView.setVisibility(INVISIBLE);
            }
            String configText = Utils.getTextConfig();
            Logger.log(TextDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 206) + configText);
            String buttonText = TextDecoder.decode(new byte[]{}, 126);
            if (!TextUtils.isEmpty(configText) && configText.contains(StringDecoder.decode(new byte[]{}, 101))) {
                buttonText = TextDecoder.decode(new byte[]{}, 50);
            }
            if (actionButton != null) {
                actionButton.setText(buttonText);
            }
            sessionListener.putString(StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 84));
        }

        if (adType == 36) {
            if (closeLayout != null) {
                closeLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.log(StringDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 135));
                    }
                });
            }

            RelativeLayout disableView = rootView.findViewById(R.id.wb2);
            if (disableView != null) {
                disableView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Logger.log(TextDecoder.decode(new byte[]{}, 55), TextDecoder.decode(new byte[]{}, 165));
                        return true;
                    }
                });
                disableView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        disableView.setOnTouchListener(null);
                        Logger.log(TextDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 9));
                    }
                }, 2000);
            }
        }
    }
}
