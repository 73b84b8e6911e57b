package app.ad.nativead;

import android.view.View;

/** A NativeAdListener2 that is told which view was clicked. */
public interface NativeAdClickListener extends NativeAdListener2 {
    void onADClicked(View view);
}
