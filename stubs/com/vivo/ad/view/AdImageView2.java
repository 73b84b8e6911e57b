package com.vivo.ad.view;

import android.content.Context;

/** Stand-in for the vivo ad SDK's AdImageView2: the image view of its material areas, with one corner radius or the first of its radii. */
public class AdImageView2 extends AdImageView {
    public AdImageView2(Context context, int radius) {
        super(context, radius);
    }

    public AdImageView2(Context context, float[] radii) {
        super(context, radii.length > 0 ? (int) radii[0] : 0);
    }
}
