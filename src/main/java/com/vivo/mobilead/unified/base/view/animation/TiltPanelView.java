/*
 * Stacks two same-size image layers, each a scaled bitmap inside a padded FrameLayout, and puts
 * added content in the right layer. startAnimation animates a property on each layer, from 0 to 5
 * on rightLayer and from 0 to -5 on leftLayer, over animDuration. Only the rightLayer animator
 * carries the listener from setAnimatorListener. The layers exist only with the (Context, float)
 * constructor; otherwise addContent and startAnimation return early.
 */
package com.vivo.mobilead.unified.base.view.animation;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

public class TiltPanelView extends BaseAdLayout {

    private FrameLayout leftLayer;
    private FrameLayout rightLayer;
    private ObjectAnimator leftAnimator;
    private ObjectAnimator rightAnimator;
    /**
     * Animation length in milliseconds; set to 0 when animation is disabled.
     */
    private int animDuration = 200;
    /**
     * Multiplies every dp size here and is also the bitmap scale factor.
     */
    private float scale;

    /**
     * Returns a new filtered bitmap resized by the same factor on both axes; for example, 0.5
     * turns 400 by 600 into 200 by 300.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    /**
     * scale must be assigned before initLayers, which reads it for every size.
     */
    public TiltPanelView(Context context, float scale) {
        this(context, null);
        this.scale = scale;
        initLayers();
    }

    public TiltPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initLayers() {

        // Each layer's image is 268 by 479.3 dp times scale, and each layer has 24 dp scaled
        // padding on every side.
        int leftPadding = DensityUtils.dip2px(getContext(), 24f * scale);
        int materialContainerWidth = DensityUtils.dip2px(getContext(), 268f * scale);
        int materialContainerHeight = DensityUtils.dip2px(getContext(), 479.3f * scale);

        final FrameLayout.LayoutParams leftLp = new FrameLayout.LayoutParams(materialContainerWidth, materialContainerHeight);

        leftLayer = new FrameLayout(getContext());

        //左层
        leftLayer.addView(new ImageView(getContext()) {
            {
                setScaleType(ScaleType.FIT_XY);
                String leftImageName = EncodedStringDecoder.decodeString(new byte[]{}, 58);

                // The bitmap is scaled by the same factor as the layout sizes.
                Bitmap leftBitmap = scaleBitmap(DrawableUtils.loadBitmap(getContext(), leftImageName), scale);

                setImageBitmap(leftBitmap);
            }
        }, leftLp);
        leftLayer.setPadding(leftPadding, leftPadding, leftPadding, leftPadding);

        this.addView(leftLayer);

        //右层
        String rightImageName = EncodedStringDecoder.decodeString(new byte[]{}, 27);
        final Bitmap rightBitmap = scaleBitmap(DrawableUtils.loadBitmap(getContext(), rightImageName), scale);
        final FrameLayout.LayoutParams rightLp = new FrameLayout.LayoutParams(materialContainerWidth, materialContainerHeight);
        rightLayer = new FrameLayout(getContext());

        rightLayer.addView(new ImageView(getContext()) {
            {
                setScaleType(ScaleType.FIT_XY);
                setImageBitmap(rightBitmap);
            }
        }, rightLp);

        rightLayer.setPadding(leftPadding, leftPadding, leftPadding, leftPadding);

        this.addView(rightLayer);

    }

    @Override
    public void addContent(View view) {
        if (rightLayer == null || view == null) {
            return;
        }

        // Content gets 35.6 dp scaled padding at top and bottom and is drawn over the right
        // layer's image.
        int padding = DensityUtils.dip2px(getContext(), 35.6f * scale);

        FrameLayout contentContainer = new FrameLayout(getContext());
        contentContainer.addView(view);
        contentContainer.setPadding(0, padding, 0, padding);
        rightLayer.addView(contentContainer);
    }

    @Override
    public void setAnimationEnable(boolean enabled) {
        super.setAnimationEnable(enabled);
        if (!enabled) {
            // Zero duration plus an immediate start moves both layers to their end values without
            // visible motion.
            animDuration = 0;
            startAnimation();
        }
    }

    @Override
    public void startAnimation() {
        //动画中
        if (leftAnimator != null && leftAnimator.isStarted()) {
            return;
        }

        //已倾斜时不再动画
        if (leftLayer == null || leftLayer.getRotation() == 5) {
            return;
        }

        // Also skips when leftLayer already sits at -5, the value its animator ends on.
        if (leftLayer.getRotation() == -5) {
            return;
        }

        // Both layers are given hardware layers before they are animated.
        rightLayer.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        leftAnimator = ObjectAnimator.ofFloat(rightLayer, StringDecoder.decodeString(new byte[]{}, 68), 0, 5);
        leftAnimator.setDuration(animDuration);
        // Only this animator gets the listener, so the end callback follows the rightLayer
        // animation.
        leftAnimator.addListener(animatorListener);

        leftLayer.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        rightAnimator = ObjectAnimator.ofFloat(leftLayer, StringDecoder.decodeString(new byte[]{}, 152), 0, -5);
        rightAnimator.setDuration(animDuration);

        leftAnimator.start();
        rightAnimator.start();

    }


    @Override
    public void stopAnimation() {
        // Cancels both animators, but only the one holding the listener detaches it. The
        // references are kept, and a cancelled animator no longer counts as started.
        if (leftAnimator != null) {
            leftAnimator.cancel();
            leftAnimator.removeListener(animatorListener);
        }
        if (rightAnimator != null) {
            rightAnimator.cancel();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        // Stored for the next startAnimation; an animator created earlier keeps the listener it
        // was given.
        this.animatorListener = animatorListener;
    }
}
