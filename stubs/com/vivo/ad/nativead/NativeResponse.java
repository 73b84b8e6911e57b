package com.vivo.ad.nativead;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vivo ad SDK's NativeResponse: an ad made from the position id. The id's last digit d, when it ends
 * in one, is the material mode (1 pictures, 4 video, others the SDK's other modes) and the ad carries d pictures
 * (addresses under the id, on a host that does not resolve); an id that ends in no digit is a text ad with none.
 * Registered on a container, it adds its close mark there and reports show (once on screen), click and close to the
 * load's listener.
 */
public class NativeResponse {
    private final String positionId;
    private final NativeAdListener listener;
    private final int materialMode;

    public NativeResponse(String positionId, NativeAdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
        char last = positionId.isEmpty() ? ' ' : positionId.charAt(positionId.length() - 1);
        materialMode = Character.isDigit(last) ? last - '0' : -1;
    }

    public String getTitle() {
        return positionId;
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getAdMarkUrl() {
        return "";
    }

    public List<String> getImgUrl() {
        List<String> pictures = new ArrayList<>();
        for (int i = 1; i <= materialMode; i++) {
            pictures.add("https://ad.invalid/" + positionId + "/" + i + ".png");
        }
        return pictures;
    }

    public int getMaterialMode() {
        return materialMode;
    }

    public int getAPPStatus() {
        return 0;
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Runnable show = () -> listener.onAdShow(this);
        clickView.setOnClickListener(v -> listener.onClick(this));
        TextView close = new TextView(container.getContext());
        close.setText("x");
        close.setOnClickListener(v -> listener.onAdClose());
        container.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        if (container.isAttachedToWindow()) {
            main.post(show);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                container.removeOnAttachStateChangeListener(this);
                main.post(show);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
