package com.vivo.mobilead.nnative.viewcallback;

import android.view.View;

/** Stand-in for the vivo ad SDK's S3View: an ad view that hands out its root view. */
public interface S3View {
    View getView();
}
