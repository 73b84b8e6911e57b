package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The frame that holds an ad's media: with an aspect ratio set, a vertical container takes its height from its width
 * and a horizontal one its width from its height.
 */
public class AdContainer extends FrameLayout {
    public float aspectRatio;
    public int orientation = LinearLayout.VERTICAL;

    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public void setRatio(float ratio) { setAspectRatio(ratio); }

    public String describe() {
        return "ratio " + aspectRatio + " orientation " + orientation;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (aspectRatio > 0 && orientation == LinearLayout.VERTICAL) {
            heightSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthSpec) / aspectRatio), MeasureSpec.EXACTLY);
        } else if (aspectRatio > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightSpec) * aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
