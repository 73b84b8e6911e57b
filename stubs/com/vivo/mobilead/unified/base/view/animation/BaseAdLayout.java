package com.vivo.mobilead.unified.base.view.animation;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the vivo ad SDK's animated material frame: its subclasses run the animation; content goes in as a child. */
public abstract class BaseAdLayout extends FrameLayout {
    public Animator.AnimatorListener animatorListener;
    public boolean animationEnabled = true;

    public BaseAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimationEnable(boolean enabled) {
        animationEnabled = enabled;
    }

    public void addContent(View view) {
        addView(view);
    }

    public abstract void startAnimation();

    public abstract void stopAnimation();

    public abstract void setAnimatorListener(Animator.AnimatorListener listener);
}
