package app.ads.core.util;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * <p>日志记录（空实现）</p>
 */
public class AppLog {

    static {
        new ReentrantReadWriteLock();
    }

    /**
     * 记录信息
     *
     * @param tag 标签
     */
    public static void logInfo(String tag) {
    }

    /**
     * 记录错误
     *
     * @param tag 标签
     * @param msg 消息
     */
    public static void logError(String tag, String msg) {
        logException(tag, msg, null);
    }

    /**
     * 记录警告
     *
     * @param tag 标签
     * @param e   异常
     */
    public static void logWarning(String tag, Throwable e) {
    }

    /**
     * 记录调试
     *
     * @param tag 标签
     * @param msg 消息
     */
    public static void logDebug(String tag, String msg) {
    }

    /**
     * 记录异常
     *
     * @param tag 标签
     * @param msg 消息
     * @param e   异常
     */
    public static void logException(String tag, String msg, Throwable e) {
    }

    /**
     * 记录格式化
     *
     * @param tag     标签
     * @param msg     消息
     * @param objects 对象
     */
    public static void logFormat(String tag, String msg, Object... objects) {
    }

    /**
     * 记录调试格式化
     *
     * @param tag     标签
     * @param objects 对象
     */
    public static void debugFormat(String tag, Object... objects) {
    }
}
