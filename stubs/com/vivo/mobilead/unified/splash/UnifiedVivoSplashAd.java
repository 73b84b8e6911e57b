package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's UnifiedVivoSplashAd: loads a splash view showing the position id, with a skip mark,
 * on the main looper (no position id, no ad). On screen it reports its show, then its time over after 5 s unless skipped.
 */
public class UnifiedVivoSplashAd {
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        main.post(() -> {
            if (TextUtils.isEmpty(params.getPositionId())) {
                listener.onAdFailed(new VivoAdError(40201, "no position id"));
                return;
            }
            final Runnable timeOver = listener::onAdTimeOver;
            FrameLayout view = new FrameLayout(activity);
            TextView content = new TextView(activity);
            content.setText(params.getPositionId());
            view.addView(content);
            TextView skip = new TextView(activity);
            skip.setText("skip");
            view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            view.setOnClickListener(v -> listener.onAdClick());
            skip.setOnClickListener(v -> {
                main.removeCallbacks(timeOver);
                listener.onAdSkip();
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    main.post(listener::onAdShow);
                    main.postDelayed(timeOver, 5000);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    main.removeCallbacks(timeOver);
                }
            });
            listener.onAdReady(view);
        });
    }
}
