package com.vivo.mobilead.unified.base.virtual.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** Stand-in for the vivo ad SDK's mute button of its templates: shows the muted or the unmuted of its two icons. */
public class MuteButton extends NativeViewBase {
    public String muteIcon = "", unmuteIcon = "";
    private Bitmap[] icons;

    public MuteButton(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new ImageView(context.forViewConstruction());
    }

    public String getMuteIcon() { return muteIcon; }
    public String getUnmuteIcon() { return unmuteIcon; }
    public void setIcons(Bitmap[] icons) { this.icons = icons; }

    public void showMuted() {
        show(0);
    }

    public void showUnmuted() {
        show(1);
    }

    private void show(int index) {
        if (icons != null) {
            ((ImageView) __mNative).setImageBitmap(icons[index]);
        }
    }
}
