/*
 * Builds an ad card entirely in code: a rounded container holding an icon, an app info row, a
 * coloured description line, an action button and an app detail block. The constructor creates the
 * view tree once, and setAdData later fills it from an AdModel, loads the icon, styles the button
 * and attaches the detail view. Touch coordinates recorded on ACTION_UP in onInterceptTouchEvent
 * are shared with the container and icon click handlers, which build an AdClickInfo and pass it to
 * the AdClickListener. A one-shot pre-draw listener runs AdTextBinder after each attach, and
 * onLayout resizes the container and title font according to layoutOrientation.
 */
package com.vivo.mobilead.unified.base.view.card;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.ui.drawable.DrawableUtils;
import com.vivo.ad.view.AdClickListener;
import com.vivo.ad.view.permission.PermissionDialogListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;
import com.vivo.mobilead.unified.base.view.AppDetailView;
import com.vivo.mobilead.unified.base.view.clickable.JumpClickView2;
import com.vivo.mobilead.unified.base.view.clickable.TouchLinearLayout2;
import com.vivo.mobilead.unified.base.view.clickable.TrackDirectClickView;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdClickUtils;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdTextBinder;
import com.vivo.mobilead.util.ClickAreaUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

/**
 * The only direct child is container; the padding set in setAdData acts as the gap around it.
 */
public class AdCardView extends LinearLayout {
    /**
     * Stays null until setAdData runs; the click handlers pass it to AdClickUtils.canClick before
     * forwarding anything.
     */
    private AdModel adData = null;
    /**
     * Every click path checks this for null, so clicks that arrive before setBtnClick is called
     * are dropped.
     */
    private AdClickListener btnClickListener;
    private JumpClickView2 actionButton;
    private TouchLinearLayout2 container = null;
    private TrackDirectClickView logoView;
    private TextView titleView;
    private LinearLayout infoRow;
    private TextView appNameView;
    private TextView versionView;
    private TextView sizeView;

    // 布局方向，默认为0
    private int layoutOrientation = 0;
    private int scene;
    /**
     * Text shown in titleView. updateDescription appends suffixText to it and colours the ranges
     * before and after where suffixText starts.
     */
    private String descText = "";
    private String suffixText = "";
    private PermissionDialogListener permissionListener;
    private AppDetailView contentView;
    /**
     * Written only on ACTION_UP in onInterceptTouchEvent and read by the container and icon click
     * handlers. Raw values are screen coordinates; the others are relative to this view.
     */
    public int touchRawX, touchRawY, touchX, touchY;

    public AdCardView(@NonNull Context context) {
        this(context, null);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both strings must be set before initViews, because initTitle calls updateDescription, which
     * reads them.
     */
    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        suffixText = StringDecoder.decodeString(new byte[]{}, 139);
        descText = StringDecoder.decodeString(new byte[]{}, 84);

        initViews();
    }

    /**
     * Order matters. container must exist before the children are added, and initTitle and
     * initActionButton add to it without a null check. The call order fixes the vertical order:
     * icon, info row, title, button. setAdData appends contentView last.
     */
    private void initViews(){
        setId(IdUtils.generateViewId());
        container = new TouchLinearLayout2(getContext());
        DensityUtils.dip2px(getContext(), 199.33333f);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);
        container.setOrientation(VERTICAL);
        container.setBackground(
                DrawableUtils.createBackgroundDrawable(getContext(), 16, EncodedStringDecoder.decodeString(new byte[]{}, 244)));
        addView(container);
        initLogo();
        initInfoRow(getContext());
        initTitle();
        initActionButton();

        // If AdClickInfo.create or the report throws, the exception is swallowed and the empty
        // AdClickInfo made just above is still passed on, so the click still reaches the listener
        // with type 4.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null  && AdClickUtils.canClick(adData)){
                    AdClickInfo adClickInfo = new AdClickInfo();
                    try {
                        adClickInfo = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ClickConstants.ClickSource.CLICK).setJumpResult(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                        ClickReporter.report(v, adClickInfo);
                    } catch(Exception e) {
                    }
                    btnClickListener.onAdClick(adData, adClickInfo, 4);
                }
            }
        });

        // Created here but not attached; setAdData adds it to the container.
        contentView = new AppDetailView(getContext());
    }

    private void initLogo() {
        logoView = new TrackDirectClickView(getContext(), DensityUtils.dip2px(getContext(), 12f));
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is a 50dp square, centred, with a 15dp top margin.
        int logoSize = DensityUtils.dip2px(getContext(), 50f);
        LayoutParams params = new LayoutParams(
                logoSize,
                logoSize
        );
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 15f);
        if (container != null) {
            container.addView(logoView, params);
        }
        // Same flow as the container click: it reports the click and forwards it with type 4.
        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null && AdClickUtils.canClick(adData)) {
                    AdClickInfo adClickInfo = new AdClickInfo();
                    try {
                        adClickInfo = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ClickConstants.ClickSource.CLICK).setJumpResult(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                        ClickReporter.report(v, adClickInfo);
                    } catch (Exception e) {
                    }
                    btnClickListener.onAdClick(adData, adClickInfo, 4);
                }
            }
        });
    }
    /**
     * When the advertised app is already installed, replaces descText with a decoded text and
     * changes the first material to type 10 with new text. This changes the shared AdModel in
     * place. It then ensures the suffix is present and colours three ranges.
     */
    private void updateDescription(){
        if (adData != null && adData.getAppInfo() != null && adData.getMaterialInfo() != null) {
            if (PackageUtils.isInstalled(getContext(), adData.getAppInfo().getPackageName())) {
                descText = StringDecoder.decodeString(new byte[]{}, 40);
                List<AdMaterial> list = adData.getMaterialInfo().getMaterials();
                if (list != null && list.size() > 0) {
                    AdMaterial adMaterial = list.get(0);
                    if (adMaterial != null && adMaterial.getText() != null && !adMaterial.getText().isEmpty()) {
                        adMaterial.setType(10);
                        adMaterial.setText(StringDecoder.decodeString(new byte[]{}, 122));
                    }
                }
            }
        }
        // updateDescription runs from initTitle and again from setAdData, so this guard stops the
        // suffix being appended twice.
        if (!descText.contains(suffixText)) {
            descText += suffixText;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(descText);
        int startIndex = descText.indexOf(suffixText);
        if (startIndex != -1) {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 143)));
            // Three spans split the text at the suffix start. Example: with the suffix starting at
            // index 3 in a 6-character text, the spans cover 0–3, 3–5 and 5–6.
            spannableStringBuilder.setSpan(span, 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span = new ForegroundColorSpan(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 206)));
            spannableStringBuilder.setSpan(span, startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span = new ForegroundColorSpan(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 83)));
            spannableStringBuilder.setSpan(span, startIndex + 2, descText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // titleView only receives text when the suffix is found.
            titleView.setText(spannableStringBuilder);
        }
    }

    /**
     * titleView must be created before updateDescription is called, because that method calls
     * setText on it. It is added to the container afterwards.
     */
    private void initTitle() {
        titleView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 10f);
        titleView.setLayoutParams(params);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // Limited to one line, with the end cut off by an ellipsis.
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(DensityUtils.dip2px(getContext(), 10f), 0, DensityUtils.dip2px(getContext(), 10f), 0);
        updateDescription();
        container.addView(titleView, params);
    }

    /**
     * Builds a horizontal row of three 13dp labels, centred. The name is capped at 5 ems and the
     * version at 9 ems, while the size label has no cap.
     */
    private void initInfoRow(Context context) {
        appNameView = new TextView(context);
        versionView = new TextView(context);
        sizeView = new TextView(context);

        int FONT_SIZE = 13;
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONT_SIZE);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONT_SIZE);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONT_SIZE);

        appNameView.setMaxLines(1);
        appNameView.setMaxEms(5);
        appNameView.setEllipsize(TextUtils.TruncateAt.END);
        versionView.setMaxLines(1);
        versionView.setMaxEms(9);
        versionView.setEllipsize(TextUtils.TruncateAt.END);
        appNameView.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 15)));
        versionView.setTextColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 29)));
        sizeView.setTextColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 124)));
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        nameParams.rightMargin = DensityUtils.dip2px(context, 5f);
        LinearLayout.LayoutParams versionParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        versionParams.rightMargin = DensityUtils.dip2px(context, 5f);
        
        infoRow = new LinearLayout(context);
        infoRow.addView(appNameView, nameParams);
        infoRow.addView(versionView, nameParams);
        infoRow.addView(sizeView);

        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        infoRow.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 10f);
        if (container != null) {
            container.addView(infoRow, params);
        }
    }

    /**
     * The button is 41.33dp high and full width, with 15dp side margins and 10dp margins above and
     * below.
     */
    private void initActionButton() {
        actionButton = new JumpClickView2(getContext());
        int btnHeight = DensityUtils.dp2px(getContext(), 41.33f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, btnHeight);
        int btnMarginTopBottom = DensityUtils.dip2px(getContext(), 10f);
        int btnMarginHorizontal = DensityUtils.dip2px(getContext(), 15f);
        params.topMargin = btnMarginTopBottom;
        params.leftMargin = btnMarginHorizontal;
        params.rightMargin = btnMarginHorizontal;
        params.bottomMargin = btnMarginTopBottom;
        container.addView(actionButton, params);
        // Button clicks arrive with an AdClickInfo built by the button itself. They go to
        // onButtonClick with type 3, unlike the type 4 used by the container and icon.
        actionButton.setOnAWClickListener(new WidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo adClickInfo) {
                if (btnClickListener != null && adData != null && adClickInfo != null) {
                    btnClickListener.onButtonClick(adData, adClickInfo, 3);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach. It is removed on detach, or by the listener itself after the
        // first pre-draw.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removing itself makes the binding run once per attach; returning true lets the frame
            // draw.
            getViewTreeObserver().removeOnPreDrawListener(this);
            // Passes appNameView's current text, which holds the app name only if setAdData
            // already ran for an app ad.
            AdTextBinder.bind(getContext(), adData, appNameView,
                    String.valueOf(appNameView.getText()), actionButton, container);
            return true;
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the ACTION_UP position is kept, so the click handlers see where the finger lifted.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) ev.getRawX();
            touchRawY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        // The parent's result is returned unchanged, so events are not intercepted by this record
        // and still reach the children.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LayoutParams params;

        // Returns early when the container's params are not LinearLayout params, leaving the width
        // and title size untouched.
        if (container != null && container.getLayoutParams() instanceof LayoutParams)
            params = (LayoutParams) container.getLayoutParams();
        else
            return;

        if (layoutOrientation == 0) {
            params.width = LayoutParams.MATCH_PARENT;
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
        else if (layoutOrientation == 1) {
            params.width = DensityUtils.dip2px(getContext(), 233f);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }

    /**
     * data must not be null: getAdConfig is called on it before any check.
     */
    public void setAdData(AdModel data) {
        adData = data;
        int shadowGap = DensityUtils.dip2px(getContext(), 15f);

        AdConfig adConfigData = adData.getAdConfig();

        // Example: shadowGap is 15dp on every side, except the top, which becomes 0 when the
        // config hides top padding.
        if (adConfigData != null && adConfigData.isTopPaddingHidden()) {
            setPadding(shadowGap, 0 , shadowGap, shadowGap);
        }
        else {
            setPadding(shadowGap, shadowGap, shadowGap, shadowGap);
        }

        // Both callbacks post to the view's thread before touching logoView. A static image
        // arrives as a bitmap; animated data arrives as bytes or a file.
        if (logoView != null) {
            ImageLoader.getInstance().loadImage(AdDataUtils.getIconUrl(adData),
                    new ImageLoadCallback() {
                        @Override
                        public void onBitmapLoaded(String url, final Bitmap bitmap) {
                            post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    if (bitmap != null) logoView.setImageBitmap(bitmap);
                                }
                            });
                        }

                        @Override
                        public void onDataLoaded(String url, final byte[] bytes, final File file) {
                            super.onDataLoaded(url, bytes, file);
                            post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    if (bytes != null || file != null) {
                                        logoView.setGifRoundWithOverlayColor(ColorUtils.parseColor(StringDecoder.decodeString(new byte[]{}, 197)));
                                        logoView.setGifData(bytes, file);
                                    }
                                }
                            });
                        }
                    });
        }

        // Only app ads fill the info row. The size is divided by 1024 with integer division, so
        // 5120 gives 5 followed by a decoded unit label. Any exception is swallowed and leaves the
        // labels as they were.
        if (AdCheckUtils.isAppAd(adData)) {
            try {
                AdAppInfo adv = adData.getAppInfo();
                if (adv != null) {
                    appNameView.setText(adv.getName());
                    versionView.setText(StringDecoder.decodeString(new byte[]{}, 211) + adv.getVersionName());
                    sizeView.setText((adv.getSize() / 1024) + StringDecoder.decodeString(new byte[]{}, 126));
                }
            } catch (Exception ignored) {
            }
        }

        // ClickAreaUtils reads scene here, so setScene must be called before setAdData for the
        // value to take effect.
        actionButton.setText(adData);
        ClickAreaUtils.setup(getContext(), scene, adData, actionButton);
        actionButton.updateStyle();

        actionButton.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 111)));
        // With no button colour in the ad data, a two-colour gradient background is used;
        // otherwise a round drawable in the ad's colour is used. Both use 30 for the corners.
        if (TextUtils.isEmpty(AdDataUtils.getButtonColor(adData))) {
            actionButton.setBackground(DrawableUtils.createGradientDrawable(getContext(), 30, EncodedStringDecoder.decodeString(new byte[]{}, 205), StringDecoder.decodeString(new byte[]{}, 5)));
        } else {
            actionButton.setBackground(DrawableUtils.createRoundDrawable(getContext(), 30, AdDataUtils.getButtonColor(adData)));
        }

        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        // A non-empty text on the first material replaces descText, and updateDescription then
        // runs again. That call can still swap the text again if the app is installed.
        if (data != null && data.getMaterialInfo() != null && data.getMaterialInfo().getMaterials() != null) {
            // 获取materiallist
            List<AdMaterial> adMaterialList = data.getMaterialInfo().getMaterials();
            if(adMaterialList != null && adMaterialList.size() > 0){
                // 获取第一个adMaterial的文本
                AdMaterial adMaterial = adMaterialList.get(0);
                if(adMaterial != null && adMaterial.getText() != null && !adMaterial.getText().isEmpty()){
                    descText = adMaterial.getText();
                    updateDescription();
                }
            }
        }

        // 设置广告内容
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            contentView.bindData(adData, true, "");
        }
        else {
            contentView.bindData(adData, false, "");
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.bottomMargin = DensityUtils.dip2px(getContext(), 13f);
        // Removing the view before adding it lets setAdData run more than once: adding a view that
        // already has a parent would throw.
        container.removeView(contentView);
        container.addView(contentView, params);
    }

    public void setBtnClick(AdClickListener listener) {
        btnClickListener = listener;
    }

    /**
     * A new layout is requested only when the value changes; onLayout then applies the new width
     * and title size.
     */
    public void setLayoutOrientation(int ori) {
        if (layoutOrientation != ori) {
            layoutOrientation = ori;
            requestLayout();
        }
    }

    /**
     * Stored, and also forwarded to contentView, which exists from construction onwards.
     */
    public void setPermissionDialogListener(PermissionDialogListener listener) {
        permissionListener = listener;
        if (contentView != null) {
            contentView.setPermissionDialogListener(permissionListener);
        }
    }

    /**
     * Read only by setAdData, when it calls ClickAreaUtils.setup.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }
}
