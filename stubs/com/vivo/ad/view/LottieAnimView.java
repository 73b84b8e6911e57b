package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

import com.vivo.mobilead.lottie.TextDelegate;

/** Stand-in for the vivo ad SDK's view of the repackaged Lottie library: no animation engine here; it keeps the animation file, its kind, loop and play state. */
public class LottieAnimView extends ImageView {
    public String animationPath, cacheKey;
    public int type;
    public boolean looping, playing;
    public ShakeManager shakeManager;
    public TextDelegate textDelegate;

    public LottieAnimView(Context context) {
        super(context);
    }

    public void setAnimation(String path, String cacheKey) {
        animationPath = path;
        this.cacheKey = cacheKey;
        playing = true;
    }

    public void setType(int type) { this.type = type; }
    public void loop(boolean loop) { looping = loop; }
    public void setShakeManager(ShakeManager manager) { shakeManager = manager; }
    public void setTextDelegate(TextDelegate delegate) { textDelegate = delegate; }
    public void pauseAnimation() { playing = false; }
    public void resumeAnimation() { playing = animationPath != null; }
    public void stopAnimation() { playing = false; }
}
