package com.vivo.mobilead.nnative;

import android.view.View;

/** Stand-in for the vivo ad SDK's NativeManager: what a clicked view is, for the click record (1 when it handles the click itself; its area in px). */
public class NativeManager {
    private static final NativeManager instance = new NativeManager();

    public static NativeManager getInstance() {
        return instance;
    }

    public int handlerJump(View view) {
        return view.hasOnClickListeners() ? 1 : 0;
    }

    public int getArea(View view) {
        return view.getWidth() * view.getHeight();
    }
}
