/*
 * Static wrappers that hide a view fully and ask a container to re-measure.
 */
package app.ui.helper;

import android.view.View;
import android.view.ViewGroup;

public class LayoutUtils {

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void requestLayout(ViewGroup parent) {
        parent.requestLayout();
    }
}
