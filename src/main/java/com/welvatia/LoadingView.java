/*
 * Draws a loading indicator made of a solid center circle, two ring circles, a centered bold white
 * label and three small dots on the right, each ring and dot driven by its own looping animation.
 * The constructor only creates and adds the child views. Sizes and animations are set once, on the
 * first onMeasure that has exact width and height, which calls layoutViews to size the children
 * and start every AnimatorSet. Detaching from the window cancels and clears the animators. Colors
 * are set with setCenterColor and setRingColor, and callers reach the label through getLabel.
 */
package com.welvatia;

import app.display.DensityUtil2;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.RoundImageView;
import com.zf.myds.vivo.R;

import java.util.ArrayList;
import java.util.List;

public class LoadingView extends RelativeLayout {
    /**
     * Exact sizes taken from onMeasure. They stay 0 until an EXACTLY spec arrives, and layout
     * waits for both to be positive.
     */
    private int measuredWidth;
    private int measuredHeight;
    private TextView label;
    /**
     * Set before layoutViews runs, so later measure passes don't add and start a second batch of
     * animators.
     */
    private boolean measured;
    private RoundImageView outerCircle;
    private RoundImageView middleCircle;
    private RoundImageView centerCircle;
    private ImageView firstDot;
    private ImageView secondDot;
    private ImageView thirdDot;
    /**
     * Every started AnimatorSet is kept here so onDetachedFromWindow can cancel them.
     */
    private List<AnimatorSet> animators = new ArrayList<>();

    /**
     * Relies on the RelativeLayout params that addView attached in initViews. It centers the
     * circle and sets the radius to half the height, so the short sides come out fully rounded.
     */
    private void layoutCircle(RoundImageView circle, int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) circle.getLayoutParams();
        params.width = width;
        params.height = height;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        circle.setLayoutParams(params);
        circle.setRadius(height / 2);
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private AnimatorSet createPulseAnimator(View target, long delay, int radius) {
        AnimatorSet animatorSet = new AnimatorSet();
        float distance = radius;
        // Example with radius 300: tailLength is 10 and growStep is 29*10/35 ≈ 8.29, so frames
        // 0–34 run from 0 to about 281.7. The five tail frames are 292, 294, 296, 298 and 300,
        // ending exactly at the distance.
        float tailLength = distance / 30.0f;
        float growStep = 29.0f * tailLength / 35.0f;

        // 35 evenly spaced frames, then 5 frames covering the last part of the distance
        float[] growthKeyframes = new float[40];
        for (int i = 0; i < 35; i++)
            growthKeyframes[i] = i * growStep;

        float tailStep = tailLength / 5.0f;
        for (int i = 0; i < 5; i++)
            growthKeyframes[35 + i] = distance - tailLength + (i + 1) * tailStep;

        byte[] growthKey = {};
        ObjectAnimator radiusAnimator = ObjectAnimator.ofFloat(target,
                StringDecoder.decode(growthKey, 35), growthKeyframes);

        // 40 values, the same count as growthKeyframes, so both animators step together. The
        // values rise from 0 to 1 over the first 11 frames, hold at 1 for 5 more, then fall by
        // 1/24 per frame to 0.
        float[] alphaKeyframes = {
                0.0F, 0.15F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1.0F,
                1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
                0.9583334F, 0.9166667F, 0.875F, 0.8333334F, 0.7916667F,
                0.75F, 0.7083334F, 0.6666667F, 0.625F, 0.5833334F,
                0.5416667F, 0.5F, 0.45833334F, 0.4166667F, 0.375F,
                0.33333334F, 0.2916667F, 0.25F, 0.20833334F, 0.16666667F,
                0.125F, 0.083333336F, 0.041666668F, 0.0F
        };
        byte[] alphaKey = {};
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target,
                StringDecoder.decode(alphaKey, 57), alphaKeyframes);

        // Each child repeats forever. The set's 2000 ms duration applies to both children, and the
        // start delay only offsets the first run, which staggers sibling dots.
        int infiniteRepeat = ValueAnimator.INFINITE;
        radiusAnimator.setRepeatCount(infiniteRepeat);
        alphaAnimator.setRepeatCount(infiniteRepeat);

        animatorSet.setDuration(2000L);
        animatorSet.setStartDelay(delay);
        animatorSet.play(radiusAnimator).with(alphaAnimator);
        return animatorSet;
    }

    private void initViews() {
        outerCircle = new RoundImageView(getContext());
        middleCircle = new RoundImageView(getContext());
        centerCircle = new RoundImageView(getContext());
        label = new TextView(getContext());
        firstDot = new ImageView(getContext());
        secondDot = new ImageView(getContext());
        thirdDot = new ImageView(getContext());

        addView(outerCircle);
        addView(middleCircle);
        addView(centerCircle);
        addView(label);
        addView(firstDot);
        addView(secondDot);
        addView(thirdDot);
        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(R.id.sg9);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil2.dpToPx(this.getContext(), 9.0F));
    }

    /**
     * All three dots get identical params and so sit at the same spot; only their delays differ.
     * Example: measuredWidth 1000, width 800, height 200 gives a 40 px dot and rightMargin
     * (1000-400)/2-50 = 250. With a 30 px margin, the distance passed is 250-100-30 = 120.
     */
    private void setupDot(ImageView target, long delay, int width, int height) {
        int margin = DensityUtil2.dpToPx(getContext(), 10.0F);
        int dotSize = height / 5;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dotSize, dotSize);
        layoutParams.rightMargin = (measuredWidth - width / 2) / 2 - height / 4;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        target.setLayoutParams(layoutParams);
        animators.add(createPulseAnimator(target, delay, layoutParams.rightMargin - (measuredWidth - width) / 2 - margin));
    }

    /**
     * Must run after measuredWidth and measuredHeight are set, because the ring and dot math reads
     * them. The center circle gets no animator. The two rings share one animation offset by 1000
     * ms, half of the 2000 ms cycle.
     */
    private void layoutViews(int width, int height) {
        layoutCircle(centerCircle, width, height);
        layoutCircle(outerCircle, width, height);
        animators.add(createRingAnimator(outerCircle, 0, width, height));
        layoutCircle(middleCircle, width, height);
        animators.add(createRingAnimator(middleCircle, 1000, width, height));

        // The label gets the same centered box as the circles so its text sits over them. Its
        // params come from addView in initViews.
        RelativeLayout.LayoutParams params = (LayoutParams) label.getLayoutParams();
        params.height = height;
        params.width = width;
        params.addRule(CENTER_IN_PARENT);
        label.setLayoutParams(params);

        firstDot.setImageResource(R.drawable.s7t);
        secondDot.setImageResource(R.drawable.s7t);
        thirdDot.setImageResource(R.drawable.s7t);
        setupDot(firstDot, 0, width, height);
        setupDot(secondDot, 400, width, height);
        setupDot(thirdDot, 800, width, height);
        // Starting the animators here means they begin during the first qualifying measure pass,
        // not on attach.
        for (AnimatorSet animatorSet : animators) {
            animatorSet.start();
        }
    }

    private AnimatorSet createRingAnimator(RoundImageView target, long delay, int width, int height) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Example: measuredHeight 300, height 200 gives extraScale 66 by integer division. With
        // width 800, maxScaleX = 866/800 ≈ 1.08 and maxScaleY = 266/200 = 1.33, because both sides
        // grow by the same pixels. The middle keyframe is two thirds of the way: about 1.055 and
        // 1.22.
        int extraScale = (measuredHeight - height) * 2 / 3;
        float maxScaleX = (width + extraScale) * 1f / width;
        float maxScaleY = (height + extraScale) * 1f / height;

        float midScaleX = 1f + (maxScaleX - 1f) * 2 / 3;
        float midScaleY = 1f + (maxScaleY - 1f) * 2 / 3;

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, EncodedStringDecoder.decodeString(new byte[]{}, 118),
                new float[]{1f, midScaleX, maxScaleX});

        byte[] key = {};
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target,
                StringDecoder.decode(key, 58),
                new float[]{1f, midScaleY, maxScaleY});

        byte[] alphaKey = {};
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(target,
                StringDecoder.decode(alphaKey, 18),
                new float[]{1f, 0.7f, 0f});

        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorAlpha.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(delay);
        animatorSet.play(animatorX).with(animatorY).with(animatorAlpha);
        return animatorSet;
    }

    public void setCenterColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        centerCircle.setImageDrawable(colorDrawable);
    }

    public TextView getLabel() {
        return label;
    }

    /**
     * One drawable instance is shared by both rings.
     */
    public void setRingColor(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        outerCircle.setImageDrawable(drawable);
        middleCircle.setImageDrawable(drawable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any exception while cancelling is ignored. The list is emptied, and since measured stays
        // true, reattaching won't rebuild or restart the animations.
        try {
            for (AnimatorSet animatorSet : animators) {
                animatorSet.cancel();
            }
            animators.clear();
        } catch (Exception e) {
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Only EXACTLY specs update the stored sizes. A view that never receives exact specs never
        // sizes its children or starts animating.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        }

        if (!measured && measuredWidth > 0 && measuredHeight > 0) {
            measured = true;
            // Example: 1000x300 gives targetSize 200, 200*5 = 1000 and 1000*4/5 = 800. The min,
            // 800, makes the circles 800x200: five times the height unless that exceeds four
            // fifths of the width.
            int targetSize = measuredHeight * 2 / 3;
            int candidateIncreased = targetSize * 5;
            int candidateConstrained = measuredWidth * 4 / 5;
            int finalTarget = Math.min(candidateIncreased, candidateConstrained);
            layoutViews(finalTarget, targetSize);
        }
    }

}
