package app.ui.listener;

/**
 * view 点击事件监听
 *
 */

public interface ClickListener {
    /**
     * view 点击事件
     */
    void onClick();
}
