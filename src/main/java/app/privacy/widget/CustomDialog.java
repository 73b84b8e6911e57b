package app.privacy.widget;

import android.app.Dialog;
import android.content.Context;

import app.display.DensityUtil2;

/** A dialog of the given theme and layout, its window sized in dp (a negative size is a LayoutParams constant). */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, float width, float height, int layout, int theme) {
        super(context, theme);
        setContentView(layout);
        getWindow().setLayout(size(context, width), size(context, height));
    }

    public static int size(Context context, float dp) {
        return dp < 0 ? (int) dp : DensityUtil2.dpToPx(context, dp);
    }
}
