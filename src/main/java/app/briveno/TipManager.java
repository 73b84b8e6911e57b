/*
 * Process-wide registry of `TipPopup` objects keyed by `PopupState.key`, held in a concurrent map;
 * `instance` and `INSTANCE` are the same object. A key is shown once through `addPopup`, toggled
 * by `show` and `hide`, and `remove` drops it and detaches its window view.
 */
package app.briveno;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

import app.ui.helper.CommonUtils;
import app.ui.listener.BaseListener;

public class TipManager implements BaseListener {
    public final ConcurrentHashMap<String, TipPopup> popups = new ConcurrentHashMap<>();
    public static final TipManager instance = new TipManager();
    public static final TipManager INSTANCE = instance;

    /**
     * Returns true, doing nothing, if the key is already registered; otherwise it creates and
     * shows the popup and returns false. `showTip` may post its attach, so a new entry can be
     * registered before its window exists.
     */
    public boolean addPopup(Context context, @NonNull PopupState tip) {
        boolean exist = popups.containsKey(tip.key);
        if (!exist) {
            TipPopup popup = new TipPopup(context, tip);
            popup.showTip();
            popups.put(tip.key, popup);
            return false;
        }
        return true;
    }

    public void show(String key) {
        if (getPopup(key) != null) {
            getPopup(key).setTipVisibility(View.VISIBLE);
        }
    }

    public void hide(String key) {
        if (getPopup(key) != null) {
            getPopup(key).setTipVisibility(View.GONE);
        }
    }

    /**
     * The key is passed through `CommonUtils.defaultIfEmpty` before lookup.
     */
    public TipPopup getPopup(String key) {
        return popups.get(CommonUtils.defaultIfEmpty(key));
    }

    public void remove(String key) {
        // The entry is dropped even when its view is not attached; `removeViewImmediate` detaches
        // synchronously, firing `TipLayout`'s dismiss callback.
        TipPopup popup = popups.remove(key);
        if (popup != null && popup.tipLayout != null && popup.tipLayout.isAttachedToWindow()) {
            popup.windowManager.removeViewImmediate(popup.tipLayout);
        }
    }
}
