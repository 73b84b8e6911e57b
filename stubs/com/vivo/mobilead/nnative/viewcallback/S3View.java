package com.vivo.mobilead.nnative.viewcallback;

import android.view.View;

/** Stand-in for the vivo ad SDK's S3View: an ad view that hands out its root view (itself unless it has another). */
public interface S3View {
    default View getView() {
        return (View) this;
    }
}
