package ad.adapter.app.util.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/** View helpers of the ad agents: takes an ad view out of its parent; tells the screen's orientation. */
public class AdViewRemover {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** Stops what the ad view still runs from its previous host. */
    public static void clean(View view) {
        view.clearAnimation();
    }
}
