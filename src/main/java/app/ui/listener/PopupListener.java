/*
 * Callbacks for a popup's owner: clicks, touches, the popup view being shown or detached, and a
 * request to dismiss.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * popup 相关的 view 事件监听
 *
 */
public interface PopupListener {
    /**
     * view点击处理
     */
    void onPopupClick(View view);

    void onPopupShown(View popupView);

    void onPopupDetached(View popupView);

    void onPopupTouch(View view, MotionEvent event);

    void dismiss();
}
