/*
 * Stateless static helpers used by the UI layer; each method stands alone and shares nothing with
 * the others. Most of them check their input first, returning early on a null view or context, or
 * substituting a decoded fallback string for empty text or a non-positive timestamp. reflectLookup
 * turns every reflection failure into an empty string.
 */
package app.ui.helper;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * 在 API 21 及以上为指定 id 的子 view 设置背景资源
     */
    public static void setViewBackground(View view, int id, int backgroundRes) {
        if (view == null) {
            return;
        }
        View child = view.findViewById(id);
        if (child == null) {
            return;
        }
        // Below API 21 the child is found but left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            child.setBackgroundResource(backgroundRes);
        }
    }

    /**
     * null值容错处理
     *
     * @param in 输入字符串
     * @return 如果输入字符串为empty，则返回默认字符串，否则返回输入字符串
     */
    public static String defaultIfEmpty(String in) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one yields the decoded
        // default.
        if (TextUtils.isEmpty(in)) {
            return StringDecoder.decode(new byte[]{}, 216);
        }
        return in;
    }

    /**
     * 复制文本到剪切板
     *
     * @param context 上下文
     * @param content 内容
     */
    public static void copyToClipboard(Context context, String content) {
        if (context == null) return;
        ClipboardManager manager =
                (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 99));
        // Plain-text clip with an empty label; setting it replaces whatever the primary clip held
        // before.
        ClipData clipData = ClipData.newPlainText("", content);
        manager.setPrimaryClip(clipData);
    }

    /**
     * 通过反射调用方法按 key 查询字符串值，失败时返回空串
     *
     * @param key 参数
     */
    public static String reflectLookup(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        Class clazz;
        try {
            // The class name is decoded at run time; if the class cannot be loaded, the lookup
            // yields "" instead of throwing.
            clazz = Class.forName(StringDecoder.decode(new byte[]{}, 128));
        } catch (Throwable throwable) {
            return "";
        }
        String methodName = EncodedStringDecoder.decodeString(new byte[]{}, 112);
        try {
            Method getter = clazz.getMethod(methodName, String.class);
            // The method must be public and take one String. Passing clazz as receiver works only
            // for a static method; for an instance method invoke throws, and that error, or a
            // ClassCastException from a non-String result, is caught below and turned into "".
            return (String) getter.invoke(clazz, key);
        } catch (Throwable throwable) {
            //ignored
            return "";
        }
    }

    /**
     * point 是否在 view 的矩形范围内
     *
     * @param view 待判断位置的view
     * @param x    父 view 坐标系中的x
     * @param y    父 view 坐标系中的Y
     * @return 如果在矩形范围内返回 true, 否则返回 false
     */
    public static boolean containsPoint(View view, int x, int y) {
        Rect rect = new Rect();
        // getHitRect gives bounds in the parent's coordinates, with left and top inclusive and
        // right and bottom exclusive. For example, a view at left 10 with width 50 contains x 30
        // but not x 60.
        view.getHitRect(rect);
        return rect.contains(x, y);
    }

    /**
     * 格式化日期
     *
     * @param millis  时间戳
     * @param pattern 转换规则
     * @return 转换后的日期字符
     */
    public static String formatDate(long millis, String pattern) {
        // Zero or negative timestamps, including an unset 0, give a decoded placeholder instead of
        // a formatted epoch date.
        if (millis <= 0) {
            return StringDecoder.decode(new byte[]{}, 16);
        }
        Date date = new Date(millis);
        // A new SimpleDateFormat on each call means no formatter instance is shared between
        // threads; the device locale shapes month and day names.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 格式化日期
     *
     * @param timestamp 时间戳
     * @return 日期的字符串
     */
    public static String formatTimestamp(long timestamp) {
        // Uses a fixed decoded pattern, so the non-positive placeholder rule of formatDate applies
        // here too.
        return formatDate(timestamp, StringDecoder.decode(new byte[]{}, 243));
    }

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        // A null or empty message shows a decoded fallback text instead of an empty toast.
        Toast.makeText(context, TextUtils.isEmpty(msg) ? StringDecoder.decode(new byte[]{}, 8) : msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断手机是否处于横屏状态
     *
     * @return 是横屏, 则返回true
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        final Configuration cfg = context.getResources().getConfiguration();
        return (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }
}
