package com.vivo.ad.endcard;

import android.content.Context;
import android.widget.RatingBar;

/** Stand-in for the vivo ad SDK's star rating view: a five-star rating bar. */
public class StarRatingView extends RatingBar {
    public StarRatingView(Context context) {
        super(context);
        setNumStars(5);
    }
}
