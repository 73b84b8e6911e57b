package com.vivo.mobilead.lottie;

import com.vivo.ad.view.LottieAnimView;

/** Stand-in for the repackaged Lottie library's TextDelegate: the texts put in an animation, cached or not. */
public class TextDelegate {
    public final LottieAnimView view;
    public boolean cacheText;

    public TextDelegate(LottieAnimView view) {
        this.view = view;
    }

    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }
}
