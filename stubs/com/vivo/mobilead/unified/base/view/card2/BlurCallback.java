package com.vivo.mobilead.unified.base.view.card2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

/** Stand-in for the vivo ad SDK's blur callback of its card: the blurred image, with round corners, becomes the card's background. */
public class BlurCallback implements BitmapUtils.BlurCallback {
    private final AdCardView view;
    private final Context context;

    public BlurCallback(AdCardView view, Context context, Bitmap source) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        view.setBackground(new BitmapDrawable(context.getResources(), AdCardView.roundCorners(view, bitmap, DensityUtils.dp2px(context, 16))));
    }

    @Override
    public void onBlurFailed() {
    }
}
