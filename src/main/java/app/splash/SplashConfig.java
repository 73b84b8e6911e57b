package app.splash;

import app.config2.ConfigStore;
import app.debug.DebugTools;
import app.display.DensityUtil2;
import app.report2.SdkManager;
import app.secure.text.SecureTextManager;
import app.util.AssetReader;
import app.util.Base64Codec;
import app.util.DeviceUtils;
import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;
import app.view.autosize.AutoSizeTextView;
import app.view.autosize.ViewUtils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.splash.RemoteConfig;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.zf.myds.vivo.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SplashConfig {

    public Integer screenWidth;
    public Integer screenHeight;
    public int level;
    public String detail;
    public String hint;
    public String footer;
    public String label;
    public String subtitle;
    public String message;
    public String title;
    public String assetName;
    public int marginSize;
    public int offset;
    public int modeFlag;
    public int gravityValue;
    public int buttonColor;
    public boolean showBorder = false;
    public boolean autoClose = true;
    public boolean loaded = false;
    public boolean showClose = true;
    public boolean enableAd = true;
    public boolean showLogo = true;
    public boolean allowBack = false;
    public boolean debugMode = false;
    public boolean showIcon = true;
    public boolean hideOnTap = false;
    public boolean dismissable = false;
    public boolean fullscreen = false;
    public boolean configLoaded = false;
    public boolean gravity;
    public boolean showNotice = false;
    public boolean showHeader = true;
    public boolean internalOpen = false;
    public int timeout = 1000;
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ArrayMap<String, String> cache = new ArrayMap<>();
    public String resultText = "";
    public String textValue = "";
    public String accentColor = "";
    public String language = "";
    public String[] tags;
    public static SplashConfig instance;

    public static void openUrl(Activity context, String url) {
        launchUri(context, url);
    }

    public static SplashConfig getInstance() {
        if (instance == null) {
            instance = new SplashConfig();
        }
        return instance;
    }

    public final void placeIcon(FrameLayout mask, LinearLayout parent, ImageView icon, int width, int height) {
        String iconPosInfo = getInstance().getCacheValue(StringDecoder.decodeString(new byte[]{}, 129));
        boolean hasIconPos = false;
        String[] posArray = null;
        int leftPos = 0;
        int topPos = 0;
        if (!TextUtils.isEmpty(iconPosInfo)) {
            posArray = iconPosInfo.split(EncodedStringDecoder.decodeString(new byte[]{}, 139));
            if (posArray.length == 2 && TextUtils.isDigitsOnly(posArray[0]) && TextUtils.isDigitsOnly(posArray[1])) {
                try {
                    leftPos = Integer.parseInt(posArray[0]);
                    topPos = Integer.parseInt(posArray[1]);
                    hasIconPos = true;
                } catch (Exception ex) {
                    String exShowText = ex.toString();
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 29), EncodedStringDecoder.decodeString(new byte[]{}, 147) + exShowText);
                    hasIconPos = false;
                }
            }
        }
        if (hasIconPos && mask != null) {
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 128), StringDecoder.decodeString(new byte[]{}, 30));
            FrameLayout.LayoutParams iconParams = createIconParams(leftPos, topPos, width, height);
            mask.addView(icon, iconParams);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.bottomMargin = DensityUtil2.dpToPx(SdkManager.sharedInstance().getContext(), 20);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            parent.addView(icon, params);
        }
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public void setShowHeader(boolean enable) {
        this.showHeader = enable;
    }

    public void setHint(String hintText) {
        this.hint = hintText;
    }

    public void setDetail(String detailText) {
        this.detail = detailText;
    }

    public void setLabel(String labelText) {
        this.label = labelText;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setAllowBack(boolean allowBack) {
        this.allowBack = allowBack;
    }

    public void setShowIcon(boolean showLogo) {
        this.showIcon = showLogo;
    }

    public void setInternalOpen(boolean allowInnerJump) {
        this.internalOpen = allowInnerJump;
    }

    public void setDisableExitLevel(int disableExitLevel) {
    }

    public void setIgnoreAttachState(boolean ignoreAttachState) {
    }

    public void setDebugMode(boolean ignoreAttachState) {
        debugMode = ignoreAttachState;
    }

    public void setFullscreen(boolean fullScreen) {
        this.fullscreen = fullScreen;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setShowLogo(boolean enable) {
        this.showLogo = enable;
    }

    public void setShowNotice(boolean showNotice) {
        this.showNotice = showNotice;
    }

    public void setEnableAd(boolean enable) {
        this.enableAd = enable;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTimeout(int ms) {
        this.timeout = ms;
    }

    public void setMargin(int margin) {
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setGravityValue(int gravity) {
        this.gravityValue = gravity;
    }

    public void setButtonColor(int color) {
        this.buttonColor = color;
    }

    public void applyCutoutMode(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            String shareText = EncodedStringDecoder.decodeString(new byte[]{}, 23) + width + EncodedStringDecoder.decodeString(new byte[]{}, 254) + height;
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 97), shareText);
            double scaleValue;
            if (width < height) {
                scaleValue = DeviceUtils.divideWithScale(width, height, 1);
            } else {
                scaleValue = DeviceUtils.divideWithScale(height, width, 1);
            }
            String scaleText = StringDecoder.decodeString(new byte[]{}, 118) + scaleValue;
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 12), scaleText);
            if (scaleValue < 0.8) {
                WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                context.getWindow().setAttributes(layoutParams);
            }
        }
    }

    public void setHideOnTap(boolean hideOnTap) {
        this.hideOnTap = hideOnTap;
    }

    public void setAssetNameText(String string) {
    }

    public String getHint() {
        return hint;
    }

    public void setAccentColor(String accentColor) {
        this.accentColor = accentColor;
    }

    public String getAccentColor() {
        return accentColor;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setTextValue(String string) {
        this.textValue = string;
    }

    public String getTextValue() {
        return textValue;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setResultText(String string) {
        this.resultText = string;
    }

    public String getResultText() {
        return resultText;
    }

    public void setNoticeText(String string) {
    }

    public void showLinkDialog(Context context, String url) {
        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 199), EncodedStringDecoder.decodeString(new byte[]{}, 19));
        Dialog linkDialog = new Dialog(context, R.style.ddw);
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.gl6, null);
        TextView titleText = (TextView) popupView.findViewById(R.id.hjm);
        titleText.setText(context.getResources().getString(R.string.wnk));
        LinearLayout contentLayout = (LinearLayout) popupView.findViewById(R.id.vm8);
        ViewUtils.addMultilineText(url, contentLayout);
        TextView confirmBtn = (TextView) popupView.findViewById(R.id.rbl);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1.0f, 300f).start();
                linkDialog.dismiss();
            }
        });
        linkDialog.setContentView(popupView);
        linkDialog.setCancelable(false);
        linkDialog.setCanceledOnTouchOutside(false);
        linkDialog.show();

        Window dialogWindow = linkDialog.getWindow();
//        设置Dialog的宽为屏幕的80%
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public String getSkipUrl(Context contextUi, int position) {
        String url = "";
        int skipLevel = getInstance().getIconType();
        String formatTxt = EncodedStringDecoder.decodeString(new byte[]{}, 174) + position + EncodedStringDecoder.decodeString(new byte[]{}, 110) + skipLevel;
        Logger.logDebug(StringDecoder.decodeString(new byte[]{}, 164), formatTxt);
        if (position != 2 || skipLevel == position) {
            url = RemoteConfig.fetchConfig(StringDecoder.decodeString(new byte[]{}, 71));
            String logText = StringDecoder.decodeString(new byte[]{}, 32) + url;
            Logger.logDebug(StringDecoder.decodeString(new byte[]{}, 225), logText);
            if (TextUtils.isEmpty(url)) {
                url = getInstance().getDefaultUrl();
            }
            logText = EncodedStringDecoder.decodeString(new byte[]{}, 5) + url;
            Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 192), logText);
            if (position == 2) {
                if (TextUtils.isEmpty(url)) {
                    url = contextUi.getResources().getString(R.string.c3m);
                }
            }
        } else {
            url = contextUi.getResources().getString(R.string.c3m);
        }
        String logText = StringDecoder.decodeString(new byte[]{}, 154) + url;
        Logger.logDebug(StringDecoder.decodeString(new byte[]{}, 253), logText);
        return url;
    }

    public static void launchUri(Activity context, String link) {
        Uri url = Uri.parse(link);
        Intent intent = new Intent(StringDecoder.decodeString(new byte[]{}, 28), url);
        intent.setData(Uri.parse(link));
        if (context != null) {
            context.startActivity(intent);
        }
    }

    public void setAdId(String adId) {
    }

    public final void applyLinkSpan(AutoSizeTextView text, String contentText, String urlText, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(contentText);
        LinkSpan link = new LinkSpan(this, urlText, color);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        style.setSpan(link, contentText.indexOf(StringDecoder.decodeString(new byte[]{}, 15)) + 8, contentText.length(), 0);
        text.setText(style, TextView.BufferType.SPANNABLE);
    }

    public final Pair<AutoSizeTextView, String> createLinkText(final Context context, String targetName, String adName, int textSize) {
        final AutoSizeTextView testDeviceText = new AutoSizeTextView(context);
        testDeviceText.setMaxLines(1);
        testDeviceText.setGravity(Gravity.CENTER);
        testDeviceText.setTextColor(context.getResources().getColor(android.R.color.black));
        testDeviceText.setMaxTextSize(DensityUtil2.dpToPx(context, 14));
        testDeviceText.setMinTextSize(DensityUtil2.dpToPx(context, 8));
        testDeviceText.setMargin(DensityUtil2.dpToPx(context, 6));
        testDeviceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        testDeviceText.postDelayed(new Runnable() {
            @Override
            public void run() {
                testDeviceText.setVisibility(View.VISIBLE);
            }
        }, 100);

        // Letters and digits count as half a character when padding the text
        if (!TextUtils.isEmpty(targetName)) {
            int testLen = targetName.length();
            float targetLen = 0;
            while (--testLen >= 0) {
                char testChar = targetName.charAt(testLen);
                if (!(Character.isDigit(testChar) || (testChar >= 'A' && testChar <= 'Z') || (testChar >= 'a' && testChar <= 'z'))) {
                    targetLen += 1;
                } else {
                    targetLen += 0.5;
                }
            }

            if (adName.length() > targetLen) {
                int dotNum = (int) ((adName.length() - targetLen) / 2f + 1);
                if (dotNum > 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < dotNum; i++) {
                        buffer.append(EncodedStringDecoder.decodeString(new byte[]{}, 187));
                    }
                    targetName = buffer.toString() + targetName + buffer.toString();
                }
            }
        }
        return new Pair<>(testDeviceText, targetName);
    }

    public void setConfigLoaded(boolean configLoaded) {
        this.configLoaded = configLoaded;
    }

    public String getCacheValue(String key) {
        ArrayMap<String, String> map = cache;
        if (map != null && map.containsKey(key)) {
            return cache.get(key);
        }
        return "";
    }

    public void setSubtitle(String id) {
        subtitle = id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isShowNotice() {
        return this.showNotice;
    }

    public boolean isInternalOpen() {
        return this.internalOpen;
    }

    public int getOffset() {
        return offset;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isDismissable() {
        return this.dismissable;
    }

    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    public boolean isGravity() {
        return gravity;
    }

    public View createSplashView(Context context, boolean forceShowDefault) {
        return createSplashView(context, forceShowDefault, true);
    }

    public final int parseColor(String text, int defaultColor) {
        int color = defaultColor;
        if (!TextUtils.isEmpty(text)) {
            color = (int) Long.parseLong(text, 16);
        }
        return color;
    }

    public final int parseInt(String text, int defaultValue) {
        int value = defaultValue;
        if (!TextUtils.isEmpty(text)) {
            value = Integer.parseInt(text);
        }
        return value;
    }

    public final boolean parseBoolean(String text, boolean defaultValue) {
        boolean showBanner = defaultValue;
        if (!TextUtils.isEmpty(text)) {
            showBanner = Boolean.parseBoolean(text);
        }
        return showBanner;
    }

    public final String getConfigValue(String key, String defaultValue) {
        String value = defaultValue;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return value;
        }
        if (getCache().containsKey(key)) {
            if (getCache().get(key) != null) {
                value = getCache().get(key);
            }
        }
        return value;
    }

    public View createSplashView(Context context, boolean forceShowDefault, boolean showBackupIcon) {
        Pair<Integer, Integer> screenSize = ViewUtils.getScreenSize(context);
        screenWidth = screenSize.first;
        screenHeight = screenSize.second;
        String screenSizeText = EncodedStringDecoder.decodeString(new byte[]{}, 73) + screenWidth + StringDecoder.decodeString(new byte[]{}, 127) + screenHeight;
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 195), screenSizeText);

        final View splashView;
        final ImageView icon;
        if (forceShowDefault == true) {
            int splashWidth = LinearLayout.LayoutParams.MATCH_PARENT;
            int splashHeight = LinearLayout.LayoutParams.MATCH_PARENT;
            ViewGroup.LayoutParams imageparams = new ViewGroup.LayoutParams(splashWidth, splashHeight);
            icon = new ImageView(context);
            splashView = icon;
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            icon.setLayoutParams(imageparams);
            icon.setBackgroundColor(Color.BLACK);
        } else if (getInstance().isDebugMode() == false) {
            String scaleType = DeviceUtils.getMetaDataString(context, EncodedStringDecoder.decodeString(new byte[]{}, 26));
            ImageView.ScaleType type = ImageView.ScaleType.FIT_XY;
            if (scaleType.equals(StringDecoder.decodeString(new byte[]{}, 137))) {
                type = ImageView.ScaleType.FIT_CENTER;
            } else if (scaleType.equals(EncodedStringDecoder.decodeString(new byte[]{}, 211))) {
                type = ImageView.ScaleType.FIT_XY;
            } else if (scaleType.equals(EncodedStringDecoder.decodeString(new byte[]{}, 119))) {
                type = ImageView.ScaleType.CENTER_CROP;
            }

            Resources res = context.getResources();
            int splashId = res.getIdentifier(StringDecoder.decodeString(new byte[]{}, 176), StringDecoder.decodeString(new byte[]{}, 179), context.getPackageName());
            if (splashId > 0) {
                splashView = View.inflate(context, splashId, null);
            } else {
                splashView = View.inflate(context, R.layout.im8, null);
                icon = (ImageView) splashView.findViewById(R.id.fc5);
                icon.setScaleType(type);
                if (type == ImageView.ScaleType.FIT_XY) {
                    FrameLayout.LayoutParams iconLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    icon.setLayoutParams(iconLayout);
                }
                if (!TextUtils.isEmpty(getInstance().getAssetName())) {
                    try {
                        AssetManager am = context.getAssets();
                        InputStream is = am.open(getInstance().getAssetName());
                        Bitmap splashBmp = BitmapFactory.decodeStream(is);
                        is.close();
                        icon.setImageBitmap(splashBmp);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    int width = context.getResources().getDisplayMetrics().widthPixels;
                    int height = context.getResources().getDisplayMetrics().heightPixels;
                    int defaultIconId = 0;
                    String shareText = StringDecoder.decodeString(new byte[]{}, 171) + width + EncodedStringDecoder.decodeString(new byte[]{}, 253) + height;
                    Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 137), shareText);
                    double scaleValue;
                    if (width < height) {
                        scaleValue = DeviceUtils.divideWithScale(width, height, 1);
                    } else {
                        scaleValue = DeviceUtils.divideWithScale(height, width, 1);
                    }
                    String scaleText = StringDecoder.decodeString(new byte[]{}, 17) + scaleValue;
                    Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 155), scaleText);
                    if (scaleValue < 0.8) {
                        defaultIconId = R.drawable.bpm;
                    } else {
                        defaultIconId = R.drawable.mhp;
                    }
                    if (defaultIconId > 0) {
                        icon.setImageResource(defaultIconId);
                    }
                }

                LinearLayout textContent = (LinearLayout) splashView.findViewById(R.id.o9y);
                int MARGIN_MIN = DensityUtil2.dpToPx(context, 6);
                int MARGIN_MAX = DensityUtil2.dpToPx(context, 30);
                int normalTextSize = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 14 : 12;//横屏时处理
                if (getInstance().isHideOnTap()) {
                    if (getInstance().getMarginSize() != -1) {
                        FrameLayout.LayoutParams textContentLp = (FrameLayout.LayoutParams) textContent
                                .getLayoutParams();
                        textContentLp.setMargins(MARGIN_MIN, 0, MARGIN_MIN, getInstance().getMarginSize());
                        textContent.setLayoutParams(textContentLp);
                    } else {
                        FrameLayout.LayoutParams textContentLp = (FrameLayout.LayoutParams) textContent
                                .getLayoutParams();
                        textContentLp.setMargins(MARGIN_MIN, 0, MARGIN_MIN, MARGIN_MAX);
                        textContent.setLayoutParams(textContentLp);
                    }
                    TextView title = new TextView(context);
                    title.setMaxLines(1);
                    title.setGravity(Gravity.CENTER);
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    title.setTextColor(context.getResources().getColor(android.R.color.black));
                    title.setText(context.getResources().getString(R.string.w__));
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                    final AutoSizeTextView adText = new AutoSizeTextView(context);
                    adText.setMaxLines(1);
                    adText.setGravity(Gravity.CENTER);
                    adText.setTextColor(context.getResources().getColor(android.R.color.black));
                    adText.setMaxTextSize(DensityUtil2.dpToPx(context, 14));
                    adText.setMinTextSize(DensityUtil2.dpToPx(context, 8));
                    adText.setMargin(DensityUtil2.dpToPx(context, 6));
                    adText.setVisibility(View.GONE);
                    adText.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
                    adText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adText.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView versionText = new AutoSizeTextView(context);
                    versionText.setMaxLines(1);
                    versionText.setGravity(Gravity.CENTER);
                    versionText.setTextColor(context.getResources().getColor(android.R.color.black));
                    versionText.setMaxTextSize(DensityUtil2.dpToPx(context, 14));
                    versionText.setMinTextSize(DensityUtil2.dpToPx(context, 8));
                    versionText.setMargin(DensityUtil2.dpToPx(context, 6));
                    versionText.setVisibility(View.GONE);
                    versionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
                    versionText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            versionText.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView testPhoneText = new AutoSizeTextView(context);
                    testPhoneText.setMaxLines(1);
                    testPhoneText.setGravity(Gravity.CENTER);
                    testPhoneText.setTextColor(context.getResources().getColor(android.R.color.black));
                    testPhoneText.setMaxTextSize(DensityUtil2.dpToPx(context, 14));
                    testPhoneText.setMinTextSize(DensityUtil2.dpToPx(context, 8));
                    testPhoneText.setMargin(DensityUtil2.dpToPx(context, 6));
                    testPhoneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
                    testPhoneText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            testPhoneText.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView deviceText = new AutoSizeTextView(context);
                    deviceText.setMaxLines(1);
                    deviceText.setGravity(Gravity.CENTER);
                    deviceText.setTextColor(context.getResources().getColor(android.R.color.black));
                    deviceText.setMaxTextSize(DensityUtil2.dpToPx(context, 14));
                    deviceText.setMinTextSize(DensityUtil2.dpToPx(context, 8));
                    deviceText.setMargin(DensityUtil2.dpToPx(context, 6));
                    deviceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
                    deviceText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deviceText.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView versionHintText = new AutoSizeTextView(context);
                    versionHintText.setMaxLines(1);
                    versionHintText.setGravity(Gravity.CENTER);
                    versionHintText.setTextColor(context.getResources().getColor(android.R.color.black));
                    versionHintText.setMaxTextSize(DensityUtil2.dpToPx(context, 14));
                    versionHintText.setMinTextSize(DensityUtil2.dpToPx(context, 8));
                    versionHintText.setMargin(DensityUtil2.dpToPx(context, 6));
                    versionHintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
                    versionHintText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            versionHintText.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView testDeviceText = new AutoSizeTextView(context);
                    testDeviceText.setMaxLines(1);
                    testDeviceText.setGravity(Gravity.CENTER);
                    testDeviceText.setTextColor(context.getResources().getColor(android.R.color.black));
                    testDeviceText.setMaxTextSize(DensityUtil2.dpToPx(context, 14));
                    testDeviceText.setMinTextSize(DensityUtil2.dpToPx(context, 8));
                    testDeviceText.setMargin(DensityUtil2.dpToPx(context, 6));
                    testDeviceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
                    testDeviceText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            testDeviceText.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    String adWarning = context.getResources().getString(R.string.pos);
                    adText.setText(adWarning);
                    versionText.setText(R.string.zus);

                    String phoneText = getInstance().getSubtitle() + StringDecoder.decodeString(new byte[]{}, 90) + getInstance().getMessage();
                    if (!TextUtils.isEmpty(phoneText)) {
                        int testLen = phoneText.length();
                        int maxNumLength = adWarning.length();
                        float targetLen = 0;
                        while (--testLen >= 0) {
                            char testChar = phoneText.charAt(testLen);
                            if (!(Character.isDigit(testChar) || (testChar >= 'A' && testChar <= 'Z') || (testChar >= 'a' && testChar <= 'z'))) {
                                targetLen += 1;
                            } else {
                                targetLen += 0.5;
                            }
                        }

                        if (maxNumLength > targetLen) {
                            int dotNum = (int) ((maxNumLength - targetLen) / 2f + 1);
                            if (dotNum > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int i = 0; i < dotNum; i++) {
                                    buffer.append(StringDecoder.decodeString(new byte[]{}, 102));
                                }
                                phoneText = buffer.toString() + phoneText + buffer.toString();
                            }
                        }
                        testPhoneText.setText(phoneText);
                    }

                    String deviceModeText = getInstance().getDetail() + EncodedStringDecoder.decodeString(new byte[]{}, 39) + getInstance().getLabel();
                    if (!TextUtils.isEmpty(deviceModeText)) {
                        int testLen = deviceModeText.length();
                        int maxNumLength = adWarning.length();
                        float targetLen = 0;
                        while (--testLen >= 0) {
                            char testChar = deviceModeText.charAt(testLen);
                            if (!(Character.isDigit(testChar) || (testChar >= 'A' && testChar <= 'Z') || (testChar >= 'a' && testChar <= 'z'))) {
                                targetLen += 1;
                            } else {
                                targetLen += 0.5;
                            }
                        }

                        if (maxNumLength > targetLen) {
                            int dotNum = (int) ((maxNumLength - targetLen) / 2f + 1);
                            if (dotNum > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int i = 0; i < dotNum; i++) {
                                    buffer.append(EncodedStringDecoder.decodeString(new byte[]{}, 144));
                                }
                                deviceModeText = buffer.toString() + deviceModeText + buffer.toString();
                            }
                        }
                        deviceText.setText(deviceModeText);
                    }

                    String versionHint = getInstance().getAccentColor();
                    if (!TextUtils.isEmpty(versionHint)) {
                        int testLen = versionHint.length();
                        int maxNumLength = adWarning.length();
                        float targetLen = 0;
                        while (--testLen >= 0) {
                            char testChar = versionHint.charAt(testLen);
                            if (!(Character.isDigit(testChar) || (testChar >= 'A' && testChar <= 'Z') || (testChar >= 'a' && testChar <= 'z'))) {
                                targetLen += 1;
                            } else {
                                targetLen += 0.5;
                            }
                        }

                        if (maxNumLength > targetLen) {
                            int dotNum = (int) ((maxNumLength - targetLen) / 2f + 1);
                            String dotText = StringDecoder.decodeString(new byte[]{}, 90) + dotNum;
                            Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 129), dotText);
                            if (dotNum > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int i = 0; i < dotNum; i++) {
                                    buffer.append(EncodedStringDecoder.decodeString(new byte[]{}, 102));
                                }
                                versionHint = buffer.toString() + versionHint + buffer.toString();
                            }
                        }
                        versionHintText.setText(versionHint);
                    }

                    String adWarningDisplay = getInstance().getFooter();
                    if (!TextUtils.isEmpty(adWarningDisplay)) {
                        int testLen = adWarningDisplay.length();
                        int maxNumLength = adWarning.length();
                        float targetLen = 0;
                        while (--testLen >= 0) {
                            char testChar = adWarningDisplay.charAt(testLen);
                            if (!(Character.isDigit(testChar) || (testChar >= 'A' && testChar <= 'Z') || (testChar >= 'a' && testChar <= 'z'))) {
                                targetLen += 1;
                            } else {
                                targetLen += 0.5;
                            }
                        }

                        if (maxNumLength > targetLen) {
                            int dotNum = (int) ((maxNumLength - targetLen) / 2f + 1);
                            String dotText = StringDecoder.decodeString(new byte[]{}, 30) + dotNum;
                            Logger.logDebug(StringDecoder.decodeString(new byte[]{}, 80), dotText);
                            if (dotNum > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int i = 0; i < dotNum; i++) {
                                    buffer.append(EncodedStringDecoder.decodeString(new byte[]{}, 246));
                                }
                                adWarningDisplay = buffer.toString() + adWarningDisplay + buffer.toString();
                            }
                        }
                        testDeviceText.setText(adWarningDisplay);
                    }

                    int adWarningColor = getInstance().getButtonColor();
                    final Pair<AutoSizeTextView, String> nameInfo;
                    if (!TextUtils.isEmpty(getHint())) {
                        String formatText = EncodedStringDecoder.decodeString(new byte[]{}, 72) + getHint();
                        nameInfo = createLinkText(context, formatText, adWarning, normalTextSize);
                        nameInfo.first.setTextColor(adWarningColor);
                        applyLinkSpan(nameInfo.first, formatText, StringDecoder.decodeString(new byte[]{}, 191), adWarningColor);
                    } else {
                        nameInfo = null;
                    }

                    title.setTextColor(adWarningColor);
                    adText.setTextColor(adWarningColor);
                    versionText.setTextColor(adWarningColor);
                    testPhoneText.setTextColor(adWarningColor);
                    deviceText.setTextColor(adWarningColor);
                    versionHintText.setTextColor(adWarningColor);
                    testDeviceText.setTextColor(adWarningColor);

                    int vis = View.GONE;
                    String versionText2 = adText.getText().toString();
                    if (versionText2.length() > 0 && (getInstance().isShowHeader())) {
                        vis = View.VISIBLE;
                    } else {
                        vis = View.GONE;
                    }
                    title.setVisibility(vis);
                    adText.setVisibility(vis);
                    versionText.setVisibility(vis);

                    LinearLayout.LayoutParams normalLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textContent.removeAllViews();

                    int imegesoure = getInstance().getIconType();

                    ImageView imageView = new ImageView(context);

                    switch (imegesoure) {
                        case 1:
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.por));
                            break;
                        case 2:
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.jn3));
                            break;
                        case 3:
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.yn7));
                            break;
                        default:
                            imageView.setVisibility(View.GONE);
                    }

                    if (!showBackupIcon) {
                        imageView.setVisibility(View.GONE);
                    }

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String skipUrl = getSkipUrl(context, imegesoure);
                            if (!TextUtils.isEmpty(skipUrl)) {
                                showLinkDialog(context, skipUrl);
                            }
                        }
                    });

                    int twodpToPx = DensityUtil2.dpToPx(context, 40);
                    int thirtydpToPx = DensityUtil2.dpToPx(context, 50);

                    LinearLayout.LayoutParams reLayout = new LinearLayout.LayoutParams(twodpToPx, thirtydpToPx);
                    reLayout.bottomMargin = DensityUtil2.dpToPx(context, 20);
                    reLayout.gravity = Gravity.CENTER_HORIZONTAL;
                    final FrameLayout maskContent = (FrameLayout) splashView.findViewById(R.id.rdv);
                    placeIcon(maskContent, textContent, imageView, twodpToPx, thirtydpToPx);
                    textContent.addView(title, normalLayout);
                    textContent.addView(adText, normalLayout);
                    textContent.addView(versionText, normalLayout);
                    if (TextUtils.isEmpty(getInstance().getSubtitle()) && TextUtils.isEmpty(getInstance().getMessage())) {
                        testPhoneText.setVisibility(View.GONE);
                    } else {
                        Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 158), EncodedStringDecoder.decodeString(new byte[]{}, 12));
                        textContent.addView(testPhoneText, normalLayout);
                    }
                    if (TextUtils.isEmpty(getInstance().getDetail()) && TextUtils.isEmpty(getInstance().getLabel())) {
                        deviceText.setVisibility(View.GONE);
                    } else {
                        textContent.addView(deviceText, normalLayout);
                    }

                    if (TextUtils.isEmpty(getInstance().getAccentColor())) {
                        versionHintText.setVisibility(View.GONE);
                    } else {
                        textContent.addView(versionHintText, normalLayout);
                    }

                    if (TextUtils.isEmpty(getInstance().getHint())) {
                        if (nameInfo != null) {
                            nameInfo.first.setVisibility(View.GONE);
                        }
                    } else {
                        if (nameInfo != null) {
                            textContent.addView(nameInfo.first, normalLayout);
                        }
                    }

                    if (TextUtils.isEmpty(getInstance().getFooter())) {
                        testDeviceText.setVisibility(View.GONE);
                    } else {
                        textContent.addView(testDeviceText, normalLayout);
                    }
                }

                String developerMarkText = EncodedStringDecoder.decodeString(new byte[]{}, 249) + Utils.getMarkText();
                TextView developerMark = (TextView) splashView.findViewById(R.id.ca6);
                if (!TextUtils.isEmpty(developerMarkText)) {
                    developerMark.setText(developerMarkText);
                    developerMark.setVisibility(View.VISIBLE);
                } else {
                    developerMark.setVisibility(View.GONE);
                }
            }
        } else {
            splashView = null;
        }

        if (splashView != null) {
            splashView.setOnTouchListener(new View.OnTouchListener() {

                public int touchCount = 0;

                // Three taps in the top-left corner unpack the test data
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        float x = event.getX();
                        float y = event.getY();
                        String touchCountText = EncodedStringDecoder.decodeString(new byte[]{}, 255) + touchCount;
                        Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 146), touchCountText);
                        if (x < 200 && y < 200) {
                            touchCount++;
                            if (touchCount >= 3) {
                                touchCount = -1000;
                                try {
                                    DebugTools.unpackTestData(SdkManager.sharedInstance().getContext());
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                String debugText = EncodedStringDecoder.decodeString(new byte[]{}, 54) + Utils.getDebugInfo();
                                Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 108), debugText);
                            }
                        }
                    }
                    return true;
                }

            });
        }
        return splashView;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public boolean isHideOnTap() {
        return hideOnTap;
    }

    public boolean isAllowBack() {
        return allowBack;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public boolean isEnableAd() {
        return enableAd;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public ArrayMap<String, String> getCache() {
        return cache;
    }

    public String getDetail() {
        return detail;
    }

    public String getLabel() {
        return label;
    }

    public String getMessage() {
        return message;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getFooter() {
        return footer;
    }

    public void setMarginSize(int marginSize) {
        this.marginSize = marginSize;
    }

    public int getMarginSize() {
        return marginSize;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public int getGravityValue() {
        return gravityValue;
    }

    public int getLevel() {
        return level;
    }

    public void setModeFlag(int modeFlag) {
        this.modeFlag = modeFlag;
    }

    public int getModeFlag() {
        return modeFlag;
    }

    public void setLogTags(List<String> list) {
        Logger.setLogTags(list);
    }

    public String getDefaultUrl() {
        return ConfigStore.loadInstance().getDefaultUrl();
    }

    public int getIconType() {
        String value = RemoteConfig.fetchConfig(StringDecoder.decodeString(new byte[]{}, 44));
        return TextUtils.isEmpty(value) ? ConfigStore.loadInstance().getDefaultIconType()
                : Integer.parseInt(value);
    }

    public void applyFullscreen(Activity activity) {
        if (getInstance().isEnableAd()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getInstance().isShowClose()) {
                applyCutoutMode(activity);
            }
            hideSystemUi(activity);
        }
    }

    public void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public final FrameLayout.LayoutParams createIconParams(int leftPos, int topPos, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        String sizeText = StringDecoder.decodeString(new byte[]{}, 163) + width
                + StringDecoder.decodeString(new byte[]{}, 111) + height;
        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 52), sizeText);
        // Positions are percentages of the screen size
        float heightPercent = (float) (height * 1.0 / screenHeight.intValue() * 100.0);
        float top = topPos;
        if (top < heightPercent) {
            params.topMargin = 0;
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 55),
                    StringDecoder.decodeString(new byte[]{}, 165));
        } else {
            String logText;
            String logTag;
            if (top >= 100.0F - heightPercent) {
                params.topMargin = screenHeight.intValue() - height;
                logText = StringDecoder.decodeString(new byte[]{}, 171) + params.topMargin;
                logTag = EncodedStringDecoder.decodeString(new byte[]{}, 191);
            } else {
                int topMargin = params.topMargin = (int) ((top - heightPercent / 2.0F) / 100.0F * screenHeight.intValue());
                logText = StringDecoder.decodeString(new byte[]{}, 186) + topMargin;
                logTag = StringDecoder.decodeString(new byte[]{}, 29);
            }
            Logger.logWithStackTrace(logTag, logText);
        }
        float widthPercent = (float) (width * 1.0 / screenWidth.intValue() * 100.0);
        float left = leftPos;
        if (left < widthPercent) {
            params.leftMargin = 0;
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 78),
                    EncodedStringDecoder.decodeString(new byte[]{}, 6));
        } else {
            String logText;
            String logTag;
            if (left >= 100.0F - widthPercent) {
                params.leftMargin = screenWidth.intValue() - width;
                logText = StringDecoder.decodeString(new byte[]{}, 208) + params.leftMargin;
                logTag = StringDecoder.decodeString(new byte[]{}, 198);
            } else {
                int leftMargin = params.leftMargin = (int) ((left - widthPercent / 2.0F) / 100.0F * screenWidth.intValue());
                logText = EncodedStringDecoder.decodeString(new byte[]{}, 141) + leftMargin;
                logTag = EncodedStringDecoder.decodeString(new byte[]{}, 161);
            }
            Logger.logWithStackTrace(logTag, logText);
        }
        return params;
    }

    public void loadConfig(Context context) {
        if (loaded) {
            return;
        }
        loaded = true;
        InputStream stream;
        try {
            String configPath = SecureTextManager.getShared()
                    .decodeBasic(EncodedStringDecoder.decodeString(new byte[]{}, 33));
            String configText = AssetReader.readText(context, configPath);
            if (!TextUtils.isEmpty(configText)) {
                try {
                    String decoded = new String(Base64Codec.decode(new String(Base64Codec.decode(configText))));
                    stream = new ByteArrayInputStream(decoded.getBytes(StringDecoder.decodeString(new byte[]{}, 14)));
                } catch (Throwable e) {
                    stream = new ByteArrayInputStream(configText.getBytes(EncodedStringDecoder.decodeString(new byte[]{}, 123)));
                }
            } else if (TextUtils.isEmpty(configPath)
                    || configPath.equals(EncodedStringDecoder.decodeString(new byte[]{}, 255))) {
                stream = context.getAssets().open(EncodedStringDecoder.decodeString(new byte[]{}, 240));
            } else {
                BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(configPath)));
                StringBuffer buffer = new StringBuffer();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    buffer.append(line);
                }
                reader.close();
                String decoded = new String(Base64Codec.decode(new String(Base64Codec.decode(buffer.toString()))));
                Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 85),
                        StringDecoder.decodeString(new byte[]{}, 224) + decoded);
                stream = new ByteArrayInputStream(decoded.getBytes(StringDecoder.decodeString(new byte[]{}, 160)));
            }
        } catch (Exception e) {
            return;
        }
        try {
            Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)
                    .getDocumentElement();
            if (documentElement != null) {
                NodeList childNodes = documentElement.getChildNodes();
                if (childNodes != null) {
                    for (int i = 0; i < childNodes.getLength(); i++) {
                        if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            getCache().put(childNodes.item(i).getNodeName(), childNodes.item(i).getTextContent());
                        }
                    }
                }
                if (Utils.getChannel()
                        .equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 67))) {
                    showNotice = true;
                }
                setModeFlag(!getConfigValue(StringDecoder.decodeString(new byte[]{}, 215), "")
                        .equalsIgnoreCase(EncodedStringDecoder.decodeString(new byte[]{}, 64)) ? 1 : 0);
                setConfigLoaded(parseBoolean(getConfigValue(StringDecoder.decodeString(new byte[]{}, 248), ""), configLoaded));
                setTitle(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 196), ""));
                setAssetName(getConfigValue(StringDecoder.decodeString(new byte[]{}, 3), ""));
                setAdId(getConfigValue(StringDecoder.decodeString(new byte[]{}, 39), ""));
                setShowLogo(parseBoolean(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 211), ""), showLogo));
                setAutoClose(parseBoolean(getConfigValue(StringDecoder.decodeString(new byte[]{}, 141), ""), autoClose));
                setShowIcon(parseBoolean(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 25), ""), showIcon));
                setDebugMode(parseBoolean(getConfigValue(StringDecoder.decodeString(new byte[]{}, 218), ""), debugMode));
                setFullscreen(parseBoolean(getConfigValue(StringDecoder.decodeString(new byte[]{}, 169), ""), fullscreen));
                setShowClose(parseBoolean(getConfigValue(StringDecoder.decodeString(new byte[]{}, 3), ""), showClose));
                setShowNotice(parseBoolean(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 162), ""), showNotice));
                setEnableAd(parseBoolean(getConfigValue(StringDecoder.decodeString(new byte[]{}, 197), ""), enableAd));
                setLevel(parseInt(getConfigValue(StringDecoder.decodeString(new byte[]{}, 123), ""), 3000));
                setTimeout(parseInt(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 242), ""), getInstance().getTimeout()));
                setMargin(parseInt(getConfigValue(StringDecoder.decodeString(new byte[]{}, 81), ""), 0));
                setOffset(parseInt(getConfigValue(StringDecoder.decodeString(new byte[]{}, 30), ""), 0));
                setGravityValue(parseInt(getConfigValue(StringDecoder.decodeString(new byte[]{}, 38), ""), -1));
                setGravity(parseBoolean(getConfigValue(StringDecoder.decodeString(new byte[]{}, 198), ""), false));
                setHideOnTap(parseBoolean(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 127), ""), hideOnTap));
                setShowHeader(parseBoolean(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 161), ""), showHeader));
                setSubtitle(getConfigValue(StringDecoder.decodeString(new byte[]{}, 100), ""));
                setMessage(getConfigValue(StringDecoder.decodeString(new byte[]{}, 194), ""));
                setDetail(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 166), ""));
                setLabel(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 43), ""));
                setFooter(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 151), ""));
                setAccentColor(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 45), ""));
                setHint(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 207), ""));
                setButtonColor(parseColor(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 127), ""), Color.BLACK));
                setMarginSize(parseInt(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 133), ""), -1));
                setAllowBack(parseBoolean(getConfigValue(StringDecoder.decodeString(new byte[]{}, 4), ""), allowBack));
                setShowBorder(parseBoolean(getConfigValue(StringDecoder.decodeString(new byte[]{}, 59), ""), showBorder));
                setDismissable(parseBoolean(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 35), ""), dismissable));
                setInternalOpen(parseBoolean(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 177), ""), internalOpen));
                setResultText(getConfigValue(StringDecoder.decodeString(new byte[]{}, 111), ""));
                setTextValue(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 47), ""));
                setDisableExitLevel(parseInt(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 31), ""), 0));
                setNoticeText(getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 157), ""));
                setLanguage(getConfigValue(StringDecoder.decodeString(new byte[]{}, 239), ""));
                setAssetNameText(getConfigValue(StringDecoder.decodeString(new byte[]{}, 39), ""));
                if (getConfigValue(EncodedStringDecoder.decodeString(new byte[]{}, 156), "") != null) {
                    String[] parts = getConfigValue(StringDecoder.decodeString(new byte[]{}, 51), "")
                            .split(EncodedStringDecoder.decodeString(new byte[]{}, 74));
                    if (parts != null && parts.length > 0) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < parts.length; i++) {
                            list.add(parts[i]);
                        }
                        setLogTags(list);
                    }
                }
                if (getConfigValue(StringDecoder.decodeString(new byte[]{}, 189), null) != null) {
                    String tagText = getConfigValue(StringDecoder.decodeString(new byte[]{}, 146), "");
                    if (!TextUtils.isEmpty(tagText)) {
                        setTags(tagText.split(StringDecoder.decodeString(new byte[]{}, 105)));
                    }
                } else {
                    setTags(new String[]{});
                }
            }
        } catch (Exception e) {
        }
    }

    public String getLabelText() {
        return textValue;
    }
}
