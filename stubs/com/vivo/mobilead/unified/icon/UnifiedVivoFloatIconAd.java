package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's UnifiedVivoFloatIconAd: loads an icon ad for the position id on the main looper (no
 * position id, no ad); shown, it floats over the activity's content at x, y with a close mark, and reports show, click, close.
 */
public class UnifiedVivoFloatIconAd {
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private View icon;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (TextUtils.isEmpty(params.getPositionId())) {
                listener.onAdFailed(new VivoAdError(40201, "no position id"));
            } else {
                listener.onAdReady();
            }
        });
    }

    public void showAd(Activity activity, int x, int y) {
        FrameLayout view = new FrameLayout(activity);
        TextView content = new TextView(activity);
        content.setText(params.getPositionId());
        view.addView(content);
        TextView close = new TextView(activity);
        close.setText("x");
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        view.setOnClickListener(v -> listener.onAdClick());
        close.setOnClickListener(v -> listener.onAdClose());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        lp.setMargins(x, y, 0, 0);
        destroy();
        icon = view;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, lp);
        main.post(listener::onAdShow);
    }

    public void destroy() {
        if (icon != null && icon.getParent() != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
    }
}
