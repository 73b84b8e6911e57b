/*
 * Clips an ImageView's drawing to a rounded rectangle covering the whole view, with the corner
 * radius from setRadius. A radius of 0 leaves square corners.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

/** An image view clipped to rounded corners of the radius set. */
public class RoundImageView extends ImageView {
    public final Path path = new Path();
    public float radius;

    public RoundImageView(Context context) {
        super(context);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Resetting drops the previous frame's rectangle. Rebuilding from the current size on each
        // draw keeps the clip right after a resize.
        path.reset();
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
