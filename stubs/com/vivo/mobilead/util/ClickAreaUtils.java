package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's ClickAreaUtils: widens the area that takes a view's clicks by the given dp once it is laid out, or makes a click on an extra area a click on the ad's button. */
public class ClickAreaUtils {
    public static void setClickArea(final Context context, final int dp, AdModel adModel, final View view) {
        view.post(() -> {
            if (view.getParent() instanceof View) {
                Rect rect = new Rect();
                view.getHitRect(rect);
                int px = DensityUtils.dp2px(context, dp);
                rect.inset(-px, -px);
                ((View) view.getParent()).setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    public static void apply(Context context, int dp, AdModel adModel, View view) {
        setClickArea(context, dp, adModel, view);
    }

    public static void setup(Context context, int dp, AdModel adModel, View view) {
        setClickArea(context, dp, adModel, view);
    }

    public static void bindClickArea(Context context, final View button, AdModel adModel, View area) {
        if (button != null && area != null) {
            area.setOnClickListener(v -> button.performClick());
        }
    }
}
