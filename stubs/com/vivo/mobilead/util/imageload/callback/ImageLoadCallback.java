package com.vivo.mobilead.util.imageload.callback;

import com.vivo.mobilead.util.imageload.core.callback.ImageCallback;

/** Stand-in for the vivo ad SDK's image load callback: the same role as ImageCallback, under another package. */
public interface ImageLoadCallback extends ImageCallback {
}
