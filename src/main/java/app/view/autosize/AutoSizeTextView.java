/*
 * A TextView that shrinks its text to fit the width it is given. onMeasure records the measured
 * width less a margin. onDraw compares the text's pixel width against that width, scales the size
 * down in proportion and clamps it between a minimum and a maximum. It then applies the size in
 * pixels and draws. The bounds and margin start as dp-based defaults, which styled attributes or
 * the setters can replace.
 */
package app.view.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.display.DensityUtil2;
import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.zf.myds.vivo.R;

/**
 * 自动调整字体大小 TextView
 */
@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {


    /**
     * 最小字体大小
     */
    private float minTextSize = 4.0f;
    /**
     * Upper bound in pixels; every constructor path runs initAttributes, which replaces this 10.
     */
    private float maxTextSize = 10.0f;

    /**
     * 内边距，字体会根据该值留出内边距
     */
    private float margin = 6;

    /**
     * 最后一次调用 onMeasure 方法时测量到的，AutoSizeTextView 的可用宽度
     */
    private int lastAvailableWidth;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr 默认样式
     */
    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 初始化属性
     *
     * @param context 上下文
     * @param attrs   属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // The defaults are converted from dp to pixels for the current density, so at density 3
        // the bounds become 24px and 42px and the margin 18px.
        minTextSize = DensityUtil2.dpToPxFloat(context, 8);
        maxTextSize = DensityUtil2.dpToPxFloat(context, 14);
        margin = DensityUtil2.dpToPxFloat(context, 6);
        if (attrs != null) {
            // The indices below are positions in this array: entry 2 gives the minimum, entry 1
            // the maximum and entry 0 the margin. An attribute left unset keeps the default just
            // computed.
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.vzx, R.attr.kgk, R.attr.qu8});
            this.minTextSize = mTypedArray.getDimension(2, this.minTextSize);
            this.maxTextSize = mTypedArray.getDimension(1, this.maxTextSize);
            this.margin = mTypedArray.getDimension(0, this.margin);
            // The TypedArray must be recycled after reading so the framework can reuse it.
            mTypedArray.recycle();
        }
    }

    /**
     * 测量文字的宽度
     *
     * @param paint          画笔
     * @param rawString      文字
     * @return 文字宽度
     */
    public int measureTextWidth(Paint paint, String rawString) {
        if (rawString == null || rawString.length() <= 0) {
            return 0;
        }
        int width = 0;
        int len = rawString.length();
        float[] widths = new float[len];
        // Each glyph width is rounded up before summing, so the total can exceed the paint's
        // fractional width; three glyphs of 10.2px give 33 rather than 30.6.
        paint.getTextWidths(rawString, widths);
        for (int j = 0; j < len; j++) {
            width += (int) Math.ceil(widths[j]);
        }
        return width;

    }

    public float getMargin() {
        return margin;
    }



    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        float textLength = measureTextWidth(getPaint(), getText().toString());
        if (textLength > lastAvailableWidth) {
            // Scales by pixels per unit of size: at size 40px a 400px line gives 10px per unit, so
            // 300px available yields size 30px. Before any onMeasure the available width is 0, so
            // non-empty text drops to the minimum.
            textSize = lastAvailableWidth / (textLength / textSize);
        }
        // 小于最小字体大小，设置为最小字体大小
        if (textSize < minTextSize) {
            textSize = minTextSize;
        }
        // 大于最大字体大小，设置为最大字体大小
        if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }

        String textSizeMessage = StringDecoder.decodeString(new byte[]{}, 94) + textSize;
        Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 106), textSizeMessage);
        String maxSizeMessage = EncodedStringDecoder.decodeString(new byte[]{}, 131) + maxTextSize;
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 197), maxSizeMessage);
        // The size is applied in pixels because the bounds are pixel values, and it stays set, so
        // the next draw measures at this size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The available width is the spec size minus the margin, truncated to an int: 320 minus an
        // 18px margin gives 302.
        lastAvailableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
    }



    /**
     * The setters only store the value; a new margin takes effect at the next measure, and new
     * bounds at the next draw.
     */
    public void setMargin(float mMargin) {
        this.margin = mMargin;
    }

    public void setMaxTextSize(float mMaxTextSize) {
        this.maxTextSize = mMaxTextSize;
    }



    public void setMinTextSize(float mMinTextSize) {
        this.minTextSize = mMinTextSize;
    }
}
