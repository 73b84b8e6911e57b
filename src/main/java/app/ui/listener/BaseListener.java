package app.ui.listener;

/**
 * 基本的事件控制接口
 *
 */
public interface BaseListener {
}
