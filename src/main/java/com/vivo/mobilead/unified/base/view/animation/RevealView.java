/*
 * Reveals its content outward from the vertical center. draw clips the canvas to a band whose
 * height grows as progress goes from 0 to 1, then draws bottomEdge, the children, and topEdge
 * strips at the band's top and bottom. startAnimation runs a 200 ms ValueAnimator from the current
 * progress to 1, and each value goes to setProgress, which triggers a redraw. Disabling animation
 * jumps straight to progress 1.
 */
package com.vivo.mobilead.unified.base.view.animation;

import app.util.crypto.StringDecoder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.vivo.mobilead.unified.base.annotation.FloatRange;
import com.vivo.mobilead.util.DrawableUtils;
import com.zf.myds.vivo.R;

public class RevealView extends BaseAdLayout {
    private final Drawable topEdge;
    private final Drawable bottomEdge;
    private final Rect clipBounds = new Rect();
    private ValueAnimator progressAnimator;
    /**
     * Starts at 0, so only the central band shows until the animation runs or is disabled.
     */
    private float progress = 0.0f;

    public RevealView(Context context) {
        this(context, null);
    }

    public RevealView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.topEdge = DrawableUtils.loadDrawable(context, StringDecoder.decodeString(new byte[]{}, 238));
        this.bottomEdge = getResources().getDrawable(R.drawable.ew4);
        setBackgroundColor(0);
    }

    /**
     * Draws bottomEdge at full height, inset by 5% of the width on each side (40 px of an 800 px
     * width). The clip set in draw limits it to the revealed band.
     */
    private void drawEdges(Canvas canvas) {
        int marginX = (int) (getWidth() * 0.05);

        bottomEdge.setBounds(marginX, 0, getWidth() - marginX, getHeight());
        bottomEdge.draw(canvas);
    }

    @Override
    public void setAnimationEnable(boolean enabled) {
        super.setAnimationEnable(enabled);
        if (!enabled) {
            // With animation off, the view shows fully revealed at once.
            setProgress(1);
        }
    }

    @Override
    public void stopAnimation() {
        // Cancelling before removing the listener means a running animator still reports its end
        // to it. Dropping the reference lets the next start resume from the saved progress.
        if (this.progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeListener(this.animatorListener);
            progressAnimator = null;
        }

    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
        if (this.progressAnimator != null) {
            this.progressAnimator.addListener(this.animatorListener);
        }
    }

    @Override
    public void startAnimation() {
        // A running animator is left alone. When progress is already 1, no animator is created and
        // the listener is not called.
        if (this.progressAnimator != null && progressAnimator.isStarted()) {
            return;
        }
        if (this.progress < 1.0f) {
            this.progressAnimator = ValueAnimator.ofFloat(this.progress, 1);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setProgress((Float) animation.getAnimatedValue());
                }
            });
            progressAnimator.addListener(this.animatorListener);
            Path path = new Path();
            // A cubic from (0,0) with control points (0,0) and (0.5,0.78) to (1,1) sets the
            // easing.
            path.cubicTo(0.00f, 0.00f, 0.50f, 0.78f, 1f, 1f);
            progressAnimator.setInterpolator(new PathInterpolator(path));
            progressAnimator.setDuration(200);

            progressAnimator.start();
        }

    }

    /**
     * Stores the value and invalidates; draw reads it on the next frame.
     */
    public void setProgress(@FloatRange(
            from = 0.0,
            to = 1.0
    ) float progress) {
        this.progress = progress;
        this.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        int checkpoint = canvas.save();
        //box 高度
        final int lh = getHeight();
        final int lw = getWidth();

        final int centerY = lh >> 1;

        //边缘高度取宽度的6%
        int extraHeight = (int) (lw * 0.06f);
        final float halfHeight = centerY - extraHeight;
        // For a 300 by 400 px view: centerY is 200, extraHeight 18 and halfHeight 182. Progress 0
        // gives a band from 182 to 218, and progress 1 gives 0 to 400.
        clipBounds.top = (int) ((1 - this.progress) * halfHeight);//top
        clipBounds.bottom = (int) (centerY + extraHeight + this.progress * halfHeight);//bottom
        clipBounds.left = 0;
        clipBounds.right = lw;

        //裁剪图片
        canvas.clipRect(clipBounds);
        drawEdges(canvas);
        super.draw(canvas);

        // The same topEdge drawable is drawn as an extraHeight-tall strip at the band's top and
        // again at its bottom. It is drawn after the children, so it covers them.
        topEdge.setBounds(clipBounds.left, clipBounds.top, clipBounds.right, clipBounds.top + extraHeight);
        topEdge.draw(canvas);

        topEdge.setBounds(clipBounds.left, clipBounds.bottom - extraHeight, clipBounds.right, clipBounds.bottom);
        topEdge.draw(canvas);

        canvas.restoreToCount(checkpoint);
    }

}
