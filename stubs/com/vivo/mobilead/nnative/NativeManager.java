package com.vivo.mobilead.nnative;

import android.view.View;

/** Stand-in for the vivo ad SDK's NativeManager: a click's area is the clicked view's id; a clickable view handles its jump. */
public class NativeManager {
    private static final NativeManager instance = new NativeManager();

    public static NativeManager getInstance() {
        return instance;
    }

    public int getArea(View v) {
        return v.getId();
    }

    public boolean handlerJump(View v) {
        return v.isClickable();
    }
}
