package app.ui.listener;

import android.view.MotionEvent;

/**
 * View 触摸事件监听
 *
 */
public interface TouchListener {
    /**
     * View 触摸事件监听
     *
     * @param event 触摸事件
     */
    void onTouch(MotionEvent event);
}
