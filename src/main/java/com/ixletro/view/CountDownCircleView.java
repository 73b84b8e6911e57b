/*
 * Draws a circular countdown: a filled disc, an arc that grows clockwise from the top, and
 * centered text showing whole seconds left. Styled attributes set the colors, stroke width, text
 * and text size, and initPaints turns them into paints and a text layout that is used only for
 * measuring. startCountDown runs a timer that ticks every 50 ms, recomputing sweepAngle and text
 * from duration and the time left, then calling invalidate so onDraw repaints from those fields.
 * Call setDuration before starting, because every angle is a fraction of duration.
 */
package com.ixletro.view;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;
import app.util.Logger;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zf.myds.vivo.R;

public class CountDownCircleView extends View {
    //圆形背景色
    private int fillColor;
    //圆弧描边宽度
    private float strokeWidth;
    //圆弧颜色
    private int arcColor;
    //中间文本
    private String text;
    //中间文本默认值
    private String defaultText = "";
    //中间文本大小
    private float textSize;
    //中间文本颜色
    private int textColor;

    /**
     * -1 as an ARGB int is opaque white, so text with no color attribute is drawn white.
     */
    private static final int NO_COLOR = -1;
    private static final float DEFAULT_TEXT_SIZE = 50;
    private static final float DEFAULT_STROKE_WIDTH = 5;
    private static final int DEFAULT_ARC_COLOR = 0xff6adbfe;
    private static final int DEFAULT_FILL_COLOR = 0x50555555;

    private Paint fillPaint;
    private TextPaint textPaint;
    private Paint arcPaint;


    private StaticLayout textLayout;
    private float sweepAngle = 0;
    private long duration = 5000;
    private CountDownListener listener;
    private static final String TAG = CountDownCircleView.class.getSimpleName();

    public CountDownCircleView(Context context) {
        this(context, null);
    }

    public CountDownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read by position in this array, not by attribute id: 0 fill color, 1 arc
        // color, 2 stroke width, 3 text, 4 text color, 5 text size.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.yq3, R.attr.kvr, R.attr.kzf, R.attr.znb, R.attr.s68, R.attr.v8t});
        fillColor = ta.getColor(0, DEFAULT_FILL_COLOR);
        strokeWidth = ta.getDimension(2, DEFAULT_STROKE_WIDTH);
        arcColor = ta.getColor(1, DEFAULT_ARC_COLOR);
        text = ta.getString(3);
        if (text == null) {
            text = defaultText;
        }
        textSize = ta.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = ta.getColor(4, NO_COLOR);
        ta.recycle();
        initPaints();
    }

    /**
     * 初始化 Paint
     */
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL); //设置画笔为填充

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER); //设置居中对齐

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);// 设置画笔抗锯齿
        arcPaint.setDither(true); //防止抖动
        arcPaint.setColor(arcColor);// 设置画笔颜色
        arcPaint.setStrokeWidth(strokeWidth); // 设置圆弧画笔的宽度
        arcPaint.setStyle(Paint.Style.STROKE);// 设置为描边

        // The layout is as wide as the starting text and is built only here, so later text changes
        // do not resize it; onMeasure reads its size.
        int width = (int) textPaint.measureText(text);
        //StaticLayout通常用于多行文本,如果只有一行文本的话可以直接使用Canvas.drawText(CharSequence text, Paint paint)
        textLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    }

    /**
     * Stops the timer without calling either listener method and without resetting the arc or the
     * text.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void startCountDown(long millisInFuture) {
        // onCancel fires on every start while a listener is set, even when no timer was running.
        if (listener != null) {
            listener.onCancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (millisInFuture > 0) {
            // Seeds the first frame before the first tick: with duration 5000 and 3500 left, 1500
            // / 5000 * 360 = 108 degrees and the text is "3".
            sweepAngle = 1.0F * (this.duration - millisInFuture) / this.duration * 360;
            text = String.valueOf(millisInFuture / 1000);
            if (text.equals(EncodedStringDecoder.decodeString(new byte[]{}, 217)) && millisInFuture / 50 > 0) {
                text = StringDecoder.decodeString(new byte[]{}, 112);
            }
            invalidate();
        } else {
            // A non-positive start is clamped to 0, and CountDownTimer then calls onFinish at
            // once, which fills the arc and notifies the listener.
            sweepAngle = 0F;
            millisInFuture = 0L;
        }

        Logger.logInfo(TAG, EncodedStringDecoder.decodeString(new byte[]{}, 49) +
                this.duration + StringDecoder.decodeString(new byte[]{}, 77) + millisInFuture);

        timer = new CountDownTimer(millisInFuture, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Same formula as the seed step: 1250 ms left of 5000 gives 270 degrees and the
                // text "1".
                sweepAngle = 1.0F * (CountDownCircleView.this.duration - millisUntilFinished) / CountDownCircleView.this.duration * 360;
                text = String.valueOf(millisUntilFinished / 1000);
                // When the whole-second text equals one fixed value while at least 50 ms remain, a
                // different fixed label is shown instead.
                if (text.equals(StringDecoder.decodeString(new byte[]{}, 16)) && millisUntilFinished / 50 > 0) {
                    text = EncodedStringDecoder.decodeString(new byte[]{}, 26);
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // Ticks stop short of zero, so the arc is forced to a full circle here before the
                // listener hears of completion.
                sweepAngle = 360;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public CountDownTimer timer;

    public void setLabel(String label) {
        text = label;
        if (textPaint != null && !TextUtils.isEmpty(label)) {
            // Only one specific label shrinks the text to 35 pixels, and nothing restores the size
            // for later labels.
            if (label.equals(StringDecoder.decodeString(new byte[]{}, 200))) {
                textPaint.setTextSize(35);
            }
        }
        invalidate();
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }


    @Override
    public void onDraw(Canvas canvas) {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int diameter = Math.min(measuredWidth, measuredHeight);
        int cx = measuredWidth / 2;
        int cy = measuredHeight / 2;
        int radius = diameter / 2;

        // 画圆
        canvas.drawCircle(cx, cy, radius, fillPaint);

        // 画弧
        // 竖屏
        RectF rectF;
        // The arc box is a centered square with the diameter as its side, inset by half the stroke
        // so the stroke stays inside the disc; in portrait the width is the diameter.
        if (measuredWidth <= measuredHeight) {
            rectF = new RectF(
                    strokeWidth / 2,
                    cy - radius + strokeWidth / 2,
                    measuredWidth - strokeWidth / 2,
                    cy - strokeWidth / 2 + radius
            );
        }
        // 横屏
        else {
            rectF = new RectF(
                    cx - radius + strokeWidth / 2,
                    0 + strokeWidth / 2,
                    cx + radius - strokeWidth / 2,
                    measuredHeight - strokeWidth / 2
            );
        }

        // -90 degrees starts the arc at the top. For the text, adding half the text size and
        // subtracting the descent lowers the baseline so the glyphs sit roughly centered on cy.
        canvas.drawArc(rectF, -90, sweepAngle, false, arcPaint);
        // text垂直居中和水平居中,注意x和y是text的中心坐标
        canvas.drawText(this.text, cx, cy - this.textPaint.descent() + this.textPaint.getTextSize() / 2, this.textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Any mode except EXACTLY falls back to the layout size, so wrap_content gives a box about
        // the size of the starting text.
        int width = widthMode != MeasureSpec.EXACTLY ? textLayout.getWidth() : widthSize;
        int height = heightMode != MeasureSpec.EXACTLY ? textLayout.getHeight() : heightSize;
        setMeasuredDimension(width, height);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // Shows the new duration in whole seconds, so 5000 shows "5"; sweepAngle is left as it
        // was.
        this.text = String.valueOf(duration / 1000);
        invalidate();
    }

    public interface CountDownListener {
        void onCancel();

        void onFinish();
    }
}
