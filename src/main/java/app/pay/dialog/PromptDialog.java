/*
 * Builds a prompt dialog from one of three layouts chosen at construction. initLayout resolves two
 * layout resources by name and, depending on which exist, inflates through initSplitLayout or
 * initStackedLayout, or falls back to initDefaultLayout. Each path stores its views in the shared
 * public fields and formats a positive integer amount, divided by 100, into a subtitle. Each path
 * also wires clicks so positiveListener and negativeListener are read at click time, which lets
 * setPositiveListener and setNegativeListener be called after construction. The split and stacked
 * paths read the layoutMode preference, request a no-title window before setContentView, and then
 * call configureWindow.
 */
package app.pay.dialog;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;
import app.display.DensityUtil2;
import app.util.Logger;
import app.util.PrefsStore;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zf.myds.vivo.R;

import java.text.DecimalFormat;

public class PromptDialog extends Dialog {

    /**
     * Assigned only by initStackedLayout, where it is the image placed above the content area and
     * the anchor that the landscape close button is positioned against.
     */
    public ImageView iv_new2;
    public TextView txt_title;
    /**
     * Found only in initDefaultLayout; setProgress writes to this view and to iv_progress.
     */
    public TextView tv_progress_txt; // 进度文本
    public ImageView iv_progress; // 进度图标

    /**
     * Read at click time by the button and action-icon handlers, so a null value means the click
     * is ignored; set through setPositiveListener, which also shows or hides firstButton.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;

    public LinearLayout contentLayout;
    public TextView messageText;
    public TextView subtitleText;
    public View firstButton;
    public View secondaryButton;
    public ImageView closeButton;
    public ImageView actionIcon;
    /**
     * Which of the two options in the split layout is currently chosen; the action icon fires
     * positiveListener when true and negativeListener when false. It starts true, so a layoutMode
     * other than 0 or 1 leaves the first option chosen.
     */
    public boolean firstSelected = true;
    /**
     * Resource ids kept so the stacked layout can place one option layout BELOW the other by id.
     */
    public int firstOptionLayoutId;
    public int secondOptionLayoutId;
    public LinearLayout firstOptionLayout;
    public LinearLayout secondOptionLayout;
    /**
     * Read from PrefsStore with default 0; 0 and 1 are the only values the split and stacked code
     * react to.
     */
    public int layoutMode;

    /**
     * Builds the whole view tree at once, so the view fields for the chosen layout are populated
     * when the constructor returns.
     */
    public PromptDialog(Context context, int subTitleTextInt, String contentText) {
        super(context);
        initLayout(context, subTitleTextInt, contentText);
    }

    public void initLayout(Context context, int subTitleTextInt, String contentText) {
        // Both candidate layouts are resolved by name in the app's own package;
        // Resources.getIdentifier returns 0 when a name is not found, which is why the checks
        // below compare against 0.
        int splitLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 177), getContext().getPackageName());
        int stackedLayoutId = getContext().getResources().getIdentifier(EncodedStringDecoder.decodeString(new byte[]{}, 43), EncodedStringDecoder.decodeString(new byte[]{}, 207), getContext().getPackageName());

        // Read before any layout is built because the split and stacked initializers both branch
        // on it.
        layoutMode = PrefsStore.getInt(EncodedStringDecoder.decodeString(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 99), 0);

        Logger.logDebug(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 75) + layoutMode +
                StringDecoder.decode(new byte[]{}, 19) + subTitleTextInt + StringDecoder.decode(new byte[]{}, 167) + splitLayoutId + EncodedStringDecoder.decodeString(new byte[]{}, 248) + stackedLayoutId);

        // The second resolved id takes priority: if it exists it goes to initSplitLayout.
        // Otherwise the first id goes to initStackedLayout, and the built-in default layout runs
        // only when neither resource exists.
        if (stackedLayoutId > 0) {
            initSplitLayout(context, subTitleTextInt, contentText, stackedLayoutId);
        } else if (splitLayoutId > 0) {
            initStackedLayout(context, subTitleTextInt, contentText, splitLayoutId);
        } else {
            initDefaultLayout(context, subTitleTextInt, contentText);
        }
    }

    /**
     * Fallback layout: centres a wrap_content window, inflates a layout found by name and looks up
     * its views by name, with null checks for the optional ones. Both buttons start hidden until a
     * listener is set.
     */
    public final void initDefaultLayout(Context context, int subTitleTextInt, String contentText) {
        // 首先调整 Dialog 的窗口属性
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // 引用布局文件，创建View对象(自定义样式)
        int layoutId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 133), EncodedStringDecoder.decodeString(new byte[]{}, 130),
                context.getPackageName());
        // Inflating with a null root means layout_* attributes on the root element are ignored;
        // the window attributes set above control the size instead.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);

        TextView textView = (TextView) layout.findViewById(R.id.txt_kfdh);
        textView.setText(StringDecoder.decode(new byte[]{}, 64));
        // setContentView must come before the findViewById calls below, since Dialog.findViewById
        // searches the installed content.
        setContentView(layout);
        // 将定义的对象应用于Dialog

        // 设置对话框背景
        int resdd = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 252), EncodedStringDecoder.decodeString(new byte[]{}, 70),
                context.getPackageName());
        // Unlike the split and stacked paths, this path keeps a resource background and never
        // calls configureWindow.
        getWindow().setBackgroundDrawableResource(resdd);

        // Amounts arrive as an integer scaled by 100, and only positive values are shown. For
        // 1999, the value 19.99 goes to the decoded pattern; for 0 or less, the title keeps the
        // layout's own text.
        if (subTitleTextInt > 0) {
            DecimalFormat df = new DecimalFormat(EncodedStringDecoder.decodeString(new byte[]{}, 7));
            TextView titleTxt = (TextView) findViewById(context.getResources().getIdentifier(EncodedStringDecoder.decodeString(new byte[]{}, 96), EncodedStringDecoder.decodeString(new byte[]{}, 105), context.getPackageName()));
            if (titleTxt != null) {
                titleTxt.setText(df.format((subTitleTextInt / 100.00)) + EncodedStringDecoder.decodeString(new byte[]{}, 161));
            }
        }
        // contentText must be non-null here; an empty string leaves the layout's text unchanged.
        if (contentText.length() > 0) {
            TextView tv = (TextView) findViewById(context.getResources().getIdentifier(EncodedStringDecoder.decodeString(new byte[]{}, 196), EncodedStringDecoder.decodeString(new byte[]{}, 58),
                    context.getPackageName()));
            if (tv != null) {
                tv.setHorizontallyScrolling(true);
                // A repeat limit of -1 makes the marquee repeat indefinitely. The view is made
                // focusable and focused because a TextView marquee only scrolls while it has focus
                // or is selected.
                tv.setMarqueeRepeatLimit(-1);
                tv.setClickable(true);
                tv.setFocusableInTouchMode(true);
                tv.requestFocus();
                tv.setText(contentText);
            }
        }

        tv_progress_txt = (TextView) findViewById(context.getResources().getIdentifier(EncodedStringDecoder.decodeString(new byte[]{}, 177), EncodedStringDecoder.decodeString(new byte[]{}, 198), context.getPackageName()));
        iv_progress = (ImageView) findViewById(context.getResources().getIdentifier(EncodedStringDecoder.decodeString(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 59),
                context.getPackageName()));
        ImageView iv_top_bg = (ImageView) findViewById(context.getResources().getIdentifier(EncodedStringDecoder.decodeString(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 187),
                context.getPackageName()));
        // The top image acts as a dismiss target when the layout contains it.
        if (iv_top_bg != null) {
            iv_top_bg.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PromptDialog.this.dismiss();
                }
            });
        }

        firstButton = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 202), EncodedStringDecoder.decodeString(new byte[]{}, 69),
                context.getPackageName()));
        if (firstButton != null) {
            // The handler reads positiveListener when clicked, not when registered, so a listener
            // set later through setPositiveListener is the one used.
            firstButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                }
            });
        }
        // Buttons start hidden; setPositiveListener and setNegativeListener reveal them when given
        // a non-null listener.
        firstButton.setVisibility(View.GONE);
        secondaryButton = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 222),
                context.getPackageName()));
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                }
            });
        }
        secondaryButton.setVisibility(View.GONE);
        // txt_title is assigned only on this path, so setTitle changes nothing for the split and
        // stacked layouts.
        txt_title = (TextView) findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 64), EncodedStringDecoder.decodeString(new byte[]{}, 254),
                context.getPackageName()));
    }

    /**
     * These static accessors let the anonymous listeners read the current field values at click
     * time.
     */
    public static TextView getMessageText(PromptDialog dialog) {
        return dialog.messageText;
    }

    public static View.OnClickListener getNegativeListener(PromptDialog dialog) {
        return dialog.negativeListener;
    }

    /**
     * Returns its argument so the assignment can be used as an expression.
     */
    public static boolean setFirstSelected(PromptDialog dialog, boolean z) {
        dialog.firstSelected = z;
        return z;
    }

    public static boolean isFirstSelected(PromptDialog dialog) {
        return dialog.firstSelected;
    }

    public static View.OnClickListener getPositiveListener(PromptDialog dialog) {
        return dialog.positiveListener;
    }

    /**
     * Split layout: two option layouts behave like a radio pair whose backgrounds show which one
     * is chosen. firstButton and secondaryButton only change that choice, and actionIcon confirms
     * it by firing positiveListener or negativeListener. The method ends by installing the view
     * with no title bar and applying configureWindow.
     */
    public final void initSplitLayout(Context context, int subTitleTextInt, String contentText, int layoutId) {
        // 引用布局文件，创建View对象
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);

        // 获取内容区域
        contentLayout = layout.findViewById(getContext().getResources().getIdentifier(((StringDecoder) null).decode(new byte[]{}, 233), ((StringDecoder) null).decode(new byte[]{}, 77), getContext().getPackageName()));

        // 获取各个文本视图
        messageText = layout.findViewById(getContext().getResources().getIdentifier(((EncodedStringDecoder) null).decodeString(new byte[]{}, 212), ((StringDecoder) null).decode(new byte[]{}, 63), getContext().getPackageName()));
        subtitleText = layout.findViewById(getContext().getResources().getIdentifier(((EncodedStringDecoder) null).decodeString(new byte[]{}, 193), ((EncodedStringDecoder) null).decodeString(new byte[]{}, 247), getContext().getPackageName()));
        firstButton = layout.findViewById(getContext().getResources().getIdentifier(((EncodedStringDecoder) null).decodeString(new byte[]{}, 98), ((StringDecoder) null).decode(new byte[]{}, 56), getContext().getPackageName()));
        secondaryButton = layout.findViewById(getContext().getResources().getIdentifier(((EncodedStringDecoder) null).decodeString(new byte[]{}, 61), ((StringDecoder) null).decode(new byte[]{}, 101), getContext().getPackageName()));
        closeButton = layout.findViewById(getContext().getResources().getIdentifier(((StringDecoder) null).decode(new byte[]{}, 239), ((StringDecoder) null).decode(new byte[]{}, 144), getContext().getPackageName()));
        actionIcon = layout.findViewById(getContext().getResources().getIdentifier(((EncodedStringDecoder) null).decodeString(new byte[]{}, 177), ((StringDecoder) null).decode(new byte[]{}, 78), getContext().getPackageName()));

        // 定义选中和未选中的背景资源
        int selectedBackgroundResId = getContext().getResources().getIdentifier(((EncodedStringDecoder) null).decodeString(new byte[]{}, 41), ((EncodedStringDecoder) null).decodeString(new byte[]{}, 22), getContext().getPackageName());
        int unselectedBackgroundResId = getContext().getResources().getIdentifier(((EncodedStringDecoder) null).decodeString(new byte[]{}, 61), ((EncodedStringDecoder) null).decodeString(new byte[]{}, 200), getContext().getPackageName());

        // Ids of the two option containers whose backgrounds mark the current choice.
        int btnLayout1Id = getContext().getResources().getIdentifier(((StringDecoder) null).decode(new byte[]{}, 185), ((StringDecoder) null).decode(new byte[]{}, 218), getContext().getPackageName());
        int btnLayout2Id = getContext().getResources().getIdentifier(((EncodedStringDecoder) null).decodeString(new byte[]{}, 246), ((EncodedStringDecoder) null).decodeString(new byte[]{}, 179), getContext().getPackageName());

        LinearLayout oneBtnLayout = layout.findViewById(btnLayout1Id);
        LinearLayout twoBtnLayout = layout.findViewById(btnLayout2Id);

        // 根据布局模式设置选中状态
        if (layoutMode == 0) {
            // Mode 0 preselects the first option and mode 1 the second; any other mode leaves
            // firstSelected as it is and the XML backgrounds untouched.
            firstSelected = true;
            oneBtnLayout.setBackgroundResource(selectedBackgroundResId);
            twoBtnLayout.setBackgroundResource(unselectedBackgroundResId);
        } else if (layoutMode == 1) {
            firstSelected = false;
            twoBtnLayout.setBackgroundResource(selectedBackgroundResId);
            oneBtnLayout.setBackgroundResource(unselectedBackgroundResId);
        }

        // 设置副标题文本
        if (subTitleTextInt > 0) {
            // Uses the same scaling by 100 as the default layout, but the decoded text is
            // prepended rather than appended; for 250, the formatted 2.5 follows it.
            DecimalFormat decimalFormat = new DecimalFormat(((StringDecoder) null).decode(new byte[]{}, 175));
            if (subtitleText != null) {
                String formattedText = decimalFormat.format(subTitleTextInt / 100.00);
                subtitleText.setText(((EncodedStringDecoder) null).decodeString(new byte[]{}, 65) + formattedText);
            }
        }

        // 设置内容文本
        if (!TextUtils.isEmpty(contentText)) {
            // Reached only for non-empty text; TextUtils.isEmpty also skips a null contentText,
            // whereas the other two paths call length() on it.
            if (messageText != null) {
                messageText.setText(contentText);
                messageText.setHorizontallyScrolling(true);
                messageText.setMarqueeRepeatLimit(-1);
                messageText.setClickable(true);
                messageText.setFocusableInTouchMode(true);
                messageText.requestFocus();
                // Clicking the message requests focus again, so the marquee resumes after focus
                // has moved elsewhere.
                messageText.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMessageText(PromptDialog.this).setClickable(true);
                        getMessageText(PromptDialog.this).setFocusableInTouchMode(true);
                        getMessageText(PromptDialog.this).requestFocus();
                    }
                });
            }
        }

        // 设置关闭按钮的点击事件
        closeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptDialog.this.dismiss();
            }
        });

        // 设置第一个按钮的点击事件
        firstButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selecting, not confirming: this only updates firstSelected and the two
                // backgrounds, and no listener runs until the action icon is clicked.
                setFirstSelected(PromptDialog.this, true);
                oneBtnLayout.setBackgroundResource(selectedBackgroundResId);
                twoBtnLayout.setBackgroundResource(unselectedBackgroundResId);
            }
        });

        // 设置第二个按钮的点击事件
        secondaryButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFirstSelected(PromptDialog.this, false);
                twoBtnLayout.setBackgroundResource(selectedBackgroundResId);
                oneBtnLayout.setBackgroundResource(unselectedBackgroundResId);
            }
        });

        // 设置操作图标的点击事件
        actionIcon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String logMessage = ((EncodedStringDecoder) null).decodeString(new byte[]{}, 95) + isFirstSelected(PromptDialog.this);
                Logger.logWithStackTrace(((StringDecoder) null).decode(new byte[]{}, 94), logMessage);

                // Dispatches on the choice current at click time; with firstSelected true and
                // positiveListener null, the click does nothing even if negativeListener is set.
                if (isFirstSelected(PromptDialog.this)) {
                    if (getPositiveListener(PromptDialog.this) != null) {
                        getPositiveListener(PromptDialog.this).onClick(v);
                    }
                } else {
                    if (getNegativeListener(PromptDialog.this) != null) {
                        getNegativeListener(PromptDialog.this).onClick(v);
                    }
                }
            }
        });

        // 获取屏幕分辨率
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Measures the default display in pixels to decide between the landscape and portrait
        // sizing below.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidthPixels = displayMetrics.widthPixels;
        int screenHeightPixels = displayMetrics.heightPixels;

        // Despite its name, this holds 60dp passed through DensityUtil2.dpToPx; on this path it is
        // used only in the log line.
        int screenWidthDp = DensityUtil2.dpToPx(getContext(), 60);
        int titleTxt1 = DensityUtil2.dpToPx(getContext(), 350);

        // 输出调试信息
        String debugMessage = ((EncodedStringDecoder) null).decodeString(new byte[]{}, 124) + titleTxt1 + ((StringDecoder) null).decode(new byte[]{}, 162) + screenHeightPixels + ((StringDecoder) null).decode(new byte[]{}, 98) + screenWidthPixels + ((EncodedStringDecoder) null).decodeString(new byte[]{}, 147) + screenWidthDp;
        Logger.logWithStackTrace(((StringDecoder) null).decode(new byte[]{}, 219), debugMessage);

        // 根据屏幕宽高比例调整布局
        int contentWidth, contentHeight;
        // Only landscape (width greater than height) changes sizing here; in portrait the XML
        // sizes stay.
        if (screenWidthPixels > screenHeightPixels) {
            TextView textView1 = (TextView) layout.findViewById(getContext().getResources().getIdentifier(((EncodedStringDecoder) null).decodeString(new byte[]{}, 94), ((StringDecoder) null).decode(new byte[]{}, 227), getContext().getPackageName()));
            TextView textView2 = (TextView) layout.findViewById(getContext().getResources().getIdentifier(((StringDecoder) null).decode(new byte[]{}, 157), ((EncodedStringDecoder) null).decodeString(new byte[]{}, 244), getContext().getPackageName()));

            if (textView1 != null && textView2 != null) {
                // setTextSize with one argument takes scaled pixels, so both texts shrink to 12sp
                // in landscape.
                textView1.setTextSize(12);
                textView2.setTextSize(12);

                Logger.logWithStackTrace(((StringDecoder) null).decode(new byte[]{}, 25), ((EncodedStringDecoder) null).decodeString(new byte[]{}, 131));
            }

            // 横屏 高度变化
            int iScreenHeightPixels = (int) (screenHeightPixels * 0.7);
            // The height is 70% of the screen, but not less than dpToPx(280). On a 1080px-high
            // screen that gives 756; if dpToPx(280) returned 840, the value would rise to 840.
            if (iScreenHeightPixels < (int) DensityUtil2.dpToPx(getContext(), 280)) {
                iScreenHeightPixels = (int) DensityUtil2.dpToPx(getContext(), 280);
            }

            // 设置内容区域的布局参数 (横屏)
            contentWidth = DensityUtil2.dpToPx(getContext(), 320);
            contentHeight = iScreenHeightPixels;
            String contentDebugMessage = ((EncodedStringDecoder) null).decodeString(new byte[]{}, 118) + contentWidth + ((StringDecoder) null).decode(new byte[]{}, 180) + contentHeight;
            Logger.logWithStackTrace(((EncodedStringDecoder) null).decodeString(new byte[]{}, 197), contentDebugMessage);

            // contentLayout gets a fixed 320dp width and is centred in the RelativeLayout; its
            // height stays wrap_content.
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(contentWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(contentLayoutParams);
        }

        // 设置 Dialog 的窗口属性
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This runs after requestWindowFeature because Android rejects feature requests once
        // content has been set. MATCH_PARENT lets the RelativeLayout fill the full-screen window,
        // so CENTER_IN_PARENT centres the content on screen.
        setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        configureWindow();
    }

    /**
     * Stacked layout: layoutMode sets the vertical order of the two option layouts, and
     * firstButton and secondaryButton fire positiveListener and negativeListener directly.
     * contentLayout, iv_new2 and closeButton are sized from the screen orientation. Like the split
     * path, it ends with a no-title window and configureWindow.
     */
    public final void initStackedLayout(Context context, int subTitleTextInt, String contentText, int layoutId) {
        // 引用布局文件，创建View对象
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);

        // 获取内容区域
        int contentLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 174), EncodedStringDecoder.decodeString(new byte[]{}, 221), getContext().getPackageName());
        // contentLayoutId and iv2Id are kept as ints because the landscape code later uses them as
        // RelativeLayout anchors for the ABOVE and RIGHT_OF rules.
        int iv2Id = getContext().getResources().getIdentifier(EncodedStringDecoder.decodeString(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 127), getContext().getPackageName());

        contentLayout = (LinearLayout) layout.findViewById(contentLayoutId);
        iv_new2 = (ImageView) layout.findViewById(iv2Id);

        // 获取各个文本视图
        messageText = (TextView) layout.findViewById(getContext().getResources().getIdentifier(EncodedStringDecoder.decodeString(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 64), getContext().getPackageName()));
        subtitleText = (TextView) layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 8), EncodedStringDecoder.decodeString(new byte[]{}, 157), getContext().getPackageName()));
        firstButton = layout.findViewById(getContext().getResources().getIdentifier(EncodedStringDecoder.decodeString(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 52), getContext().getPackageName()));
        secondaryButton = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 137), getContext().getPackageName()));
        closeButton = (ImageView) layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 54), EncodedStringDecoder.decodeString(new byte[]{}, 115), getContext().getPackageName()));

        // 设置布局参数
        firstOptionLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 245), EncodedStringDecoder.decodeString(new byte[]{}, 92), getContext().getPackageName());
        secondOptionLayoutId = getContext().getResources().getIdentifier(EncodedStringDecoder.decodeString(new byte[]{}, 190), EncodedStringDecoder.decodeString(new byte[]{}, 41), getContext().getPackageName());

        firstOptionLayout = (LinearLayout) layout.findViewById(firstOptionLayoutId);
        secondOptionLayout = (LinearLayout) layout.findViewById(secondOptionLayoutId);

        // 布局参数设置
        if (layoutMode == 0) {
            // Mode 0 puts the second option 10dp below the first, and mode 1 puts the first 10dp
            // below the second, so the preferred option sits on top; other modes keep the XML
            // positions. The BELOW rule takes effect only if both option layouts are direct
            // children of the inflated RelativeLayout.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, firstOptionLayoutId);
            lp.topMargin = DensityUtil2.dpToPx(context, 10);
            secondOptionLayout.setLayoutParams(lp);
        } else if (layoutMode == 1) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, secondOptionLayoutId);
            lp.topMargin = DensityUtil2.dpToPx(context, 10);
            firstOptionLayout.setLayoutParams(lp);
        }

        // 设置副标题文本
        if (subTitleTextInt > 0) {
            // The decoded suffix is appended to the amount, so 1999 gives the formatted 19.99
            // followed by that suffix.
            DecimalFormat decimalFormat = new DecimalFormat(EncodedStringDecoder.decodeString(new byte[]{}, 207));
            if (subtitleText != null) {
                String formattedText = decimalFormat.format(subTitleTextInt / 100.00) + EncodedStringDecoder.decodeString(new byte[]{}, 98);
                subtitleText.setText(formattedText);
            }
        }

        // 设置内容文本
        if (contentText.length() > 0) {
            // contentText must be non-null here, as in the default layout.
            if (messageText != null) {
                messageText.setText(contentText);
                messageText.setHorizontallyScrolling(true);
                messageText.setMarqueeRepeatLimit(-1);
                messageText.setClickable(true);
                messageText.setFocusableInTouchMode(true);
                messageText.requestFocus();
                messageText.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMessageText(PromptDialog.this).setClickable(true);
                        getMessageText(PromptDialog.this).setFocusableInTouchMode(true);
                        getMessageText(PromptDialog.this).requestFocus();
                    }
                });
            }
        }

        // 设置关闭按钮的点击事件
        closeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptDialog.this.dismiss();
            }
        });

        // 设置第一个按钮的点击事件
        firstButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the buttons act at once, unlike the split layout where they only change the
                // selection.
                if (getPositiveListener(PromptDialog.this) != null) {
                    getPositiveListener(PromptDialog.this).onClick(v);
                }
            }
        });

        // 设置第二个按钮的点击事件
        secondaryButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getNegativeListener(PromptDialog.this) != null) {
                    getNegativeListener(PromptDialog.this).onClick(v);
                }
            }
        });

        // 根据屏幕分辨率调整布局
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidthPixels = displayMetrics.widthPixels;
        int screenHeightPixels = displayMetrics.heightPixels;

        // Despite the names, screenWidthDp holds dpToPx of 60 and titleTxt1 holds dpToPx of 350;
        // both drive the sizes below.
        int screenWidthDp = DensityUtil2.dpToPx(getContext(), 60);
        int titleTxt1 = DensityUtil2.dpToPx(getContext(), 350);

        // 输出调试信息
        String debugMessage = EncodedStringDecoder.decodeString(new byte[]{}, 50) + titleTxt1 + StringDecoder.decode(new byte[]{}, 45) + screenWidthPixels + StringDecoder.decode(new byte[]{}, 130) + screenHeightPixels;
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 23), debugMessage);

        // 设置布局参数 (横屏)
        RelativeLayout.LayoutParams params;
        if (screenWidthPixels > screenHeightPixels) {
            // diff is the smaller of titleTxt1 and the screen height. Example, if
            // dpToPx(350)=1050, dpToPx(60)=180 and dpToPx(10)=30, on a 2340x1080 screen:
            // diff=1050, the content is 870 wide and 840 high, and its bottom margin is -180.
            int diff = titleTxt1 > screenHeightPixels ? screenHeightPixels : titleTxt1;

            int contentWidth = (diff - screenWidthDp);
            int contentHeight = (contentWidth - DensityUtil2.dpToPx(getContext(), 10));
            params = new RelativeLayout.LayoutParams(contentWidth, contentHeight);
            // The negative bottom margin shifts the centred content relative to its centred
            // position, leaving room for the image placed above it.
            params.bottomMargin = -screenWidthDp;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            contentLayout.setLayoutParams(params);

            Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 217) + diff);
            Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 83) + screenWidthDp);

            // 使用 RelativeLayout 布局进行拆分
            int marginHorizontal = DensityUtil2.dpToPx(getContext(), 70);
            // 创建 RelativeLayout.LayoutParams 实例
            params = new RelativeLayout.LayoutParams((diff - marginHorizontal * 2), screenWidthDp);
            // The image above the content is diff minus 70dp on each side wide and 60dp tall; with
            // the numbers above, at 70dp=210 that is 630 by 180 pixels. The -34dp bottom margin
            // pulls it down into the content.
            params.bottomMargin = DensityUtil2.dpToPx(getContext(), -34);
            params.topMargin = DensityUtil2.dpToPx(getContext(), 10);
            params.addRule(RelativeLayout.ABOVE, contentLayoutId);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // 应用布局参数到 iv_new2
            iv_new2.setLayoutParams(params);

            // 创建 RelativeLayout.LayoutParams 实例
            int iv_new2_width = DensityUtil2.dpToPx(getContext(), 40);
            // The close button is a 40dp square placed right of iv_new2, with a 10dp left margin
            // and an 18dp top margin.
            RelativeLayout.LayoutParams iv_new2_params = new RelativeLayout.LayoutParams(iv_new2_width, iv_new2_width);
            iv_new2_params.addRule(RelativeLayout.RIGHT_OF, iv2Id); // 将关闭按钮放在 iv_new2 右侧
            iv_new2_params.leftMargin = DensityUtil2.dpToPx(getContext(), 10); // 设置左边距
            iv_new2_params.topMargin = DensityUtil2.dpToPx(getContext(), 18); // 设置顶部边距

            // 更新关闭按钮的布局参数
            closeButton.setLayoutParams(iv_new2_params);

        } else {
            // 竖屏
            int layoutHeight = DensityUtil2.dpToPx(getContext(), 30);

            // Portrait: contentLayout spans the width minus 30dp on each side, has a fixed height
            // of titleTxt1 pixels and is centred.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleTxt1);
            params.rightMargin = layoutHeight;
            params.leftMargin = layoutHeight;

            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            // 应用布局参数到 LinearLayout
            contentLayout.setLayoutParams(params);

            // 使用 RelativeLayout 布局进行拆分
            layoutHeight = DensityUtil2.dpToPx(getContext(), 70);
            // 创建 RelativeLayout.LayoutParams 实例
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidthDp);
            // iv_new2 spans the width minus 70dp on each side, is screenWidthDp pixels tall, sits
            // above the content and overlaps it through the -22dp bottom margin.
            params.rightMargin = layoutHeight;
            params.leftMargin = layoutHeight;
            params.bottomMargin = DensityUtil2.dpToPx(getContext(), -22);
            params.addRule(RelativeLayout.ABOVE, contentLayoutId);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // 应用布局参数到 iv_new2
            iv_new2.setLayoutParams(params);

        }

        // 设置 Dialog 的窗口属性
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Same ordering as the split path: the no-title request must precede this call.
        setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        configureWindow();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Expects a non-null title; an empty one keeps the current text, and nothing happens when
        // txt_title was never found.
        if (title.length() > 0 && txt_title != null) {
            txt_title.setText(title);
        }
    }

    /**
     * 设置按钮动作
     *
     * @param listener 按钮1接口
     */
    public void setPositiveListener(View.OnClickListener listener) {
        // A null listener hides firstButton and a non-null one shows it, so the button is visible
        // exactly when a handler exists; firstButton must have been found by the chosen layout.
        int visibility = View.VISIBLE;
        if (listener == null) {
            visibility = View.GONE;
        }
        firstButton.setVisibility(visibility);
        this.positiveListener = listener;
    }

    /**
     * 设置按钮动作
     *
     * @param listener 按钮2接口
     */
    public void setNegativeListener(View.OnClickListener listener) {
        // Follows the same rule as setPositiveListener, applied to secondaryButton and
        // negativeListener.
        int visibility = View.VISIBLE;
        if (listener == null) {
            visibility = View.GONE;
        }
        secondaryButton.setVisibility(visibility);
        this.negativeListener = listener;

    }

    /**
     * 设置进度
     *
     * @param progress 进度值
     */
    public void setProgress(float progress) {
        // Progress is a fraction: 0.456 shows 45 because the int cast truncates 45.6. Values of 0
        // or below leave the views as they are, so this method never hides them; both views come
        // from initDefaultLayout.
        if (progress > 0) {
            tv_progress_txt.setText(EncodedStringDecoder.decodeString(new byte[]{}, 116) + (int) (progress * 100) + EncodedStringDecoder.decodeString(new byte[]{}, 220));
            tv_progress_txt.setVisibility(View.VISIBLE);
            iv_progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置对话框样式
     */
    public final void configureWindow() {
        // 获取窗口
        Window window = getWindow();
        // Called after setContentView on the split and stacked paths. FLAG_FULLSCREEN hides the
        // status bar, and FLAG_DIM_BEHIND darkens the activity beneath by the 0.5 dim amount. Zero
        // decor padding, a transparent background and a MATCH_PARENT window let the content reach
        // every screen edge.
        if (window != null) {
            // 全屏并使背后内容变暗
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // 设置窗口的填充为 0，以确保没有额外的边距
            window.getDecorView().setPadding(0, 0, 0, 0);

            // 设置背景为透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // 确保窗口覆盖整个屏幕
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            // 添加半透明背景效果
            window.setDimAmount(0.5f);
        }
    }

}
