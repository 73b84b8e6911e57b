package ad.sdk.core.api.impl.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for ad.sdk.core.api.impl.view.AdViewTracker, the GDT-like ad SDK's exposure tracker: keeps the views it is told to unbind. */
public class AdViewTracker {
    private static final AdViewTracker instance = new AdViewTracker();
    public final List<View> unbound = new ArrayList<>();

    public static AdViewTracker getInstance() {
        return instance;
    }

    public void unbindView(View view) {
        unbound.add(view);
    }
}
