/*
 * Builds stacked paragraphs of justified text inside a LinearLayout and reports screen dimensions.
 * addMultilineText may rewrite the text, then splits it and appends one JustifiedTextView per
 * piece through appendTextView and createTextView. Line spacing is carried between calls in the
 * static lastSpacing field. Screen size comes from window metrics on API 30 and later and from the
 * display's real size on API 21 to 29; it is (0, 0) otherwise.
 */
package app.view.autosize;

import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.widget.JustifiedTextView;

public class ViewUtils {
    /**
     * Shared across all calls: it is -1 until addMultilineText has appended a view, then holds the
     * latest view's line spacing extra. It serves as the bottom margin for the views added by the
     * next call.
     */
    public static float lastSpacing = -1;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Size getRealScreenSize(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 45));
        if (windowManager != null) {
            final Point realSize = new Point();
            // getRealSize includes system decoration areas such as the navigation bar, unlike
            // getSize.
            windowManager.getDefaultDisplay().getRealSize(realSize);
            return new Size(realSize.x, realSize.y);
        }
        return new Size(0, 0);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static JustifiedTextView appendTextView(String text, View view, float lastSpacing) {
        // Only a LinearLayout receives the new view; any other view yields null and nothing is
        // added.
        if (view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            JustifiedTextView createTextView = createTextView(linearLayout.getContext(), lastSpacing);
            createTextView.setText(text);
            linearLayout.addView(createTextView);
            return createTextView;
        }
        return null;
    }

    public static Pair<Integer, Integer> getScreenSize(Context context) {
        int width = -1;
        int height = -1;
        if (Build.VERSION.SDK_INT >= 30) {
            final Size windowSize = getWindowSize(context);
            width = windowSize.getWidth();
            height = windowSize.getHeight();
        } else if (Build.VERSION.SDK_INT >= 21) {
            final Size realScreenSize = getRealScreenSize(context);
            width = realScreenSize.getWidth();
            height = realScreenSize.getHeight();
        }
        // The -1 sentinels remain only below API 21; a missing window manager already yields (0,
        // 0).
        if (width != -1 && height != -1) {
            return new Pair<>(width, height);
        }
        return new Pair<>(0, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public static Size getWindowSize(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 238));
        if (windowManager != null) {
            // The bounds cover the current window, so in multi-window mode they can be smaller
            // than the display.
            final Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            return new Size(bounds.width(), bounds.height());
        }
        return new Size(0, 0);
    }

    public static void appendText(String text, View view) {
        appendTextView(text, view, 0);
    }

    public static void addMultilineText(String text, View view) {
        if (view == null) {
            return;
        }
        // When the text contains the marker, every occurrence of one string is replaced by another
        // before the separator check.
        if (!TextUtils.isEmpty(text) && text.contains(StringDecoder.decodeString(new byte[]{}, 216))) {
            text = text.replace(StringDecoder.decodeString(new byte[]{}, 175), StringDecoder.decodeString(new byte[]{}, 15));
        }
        // Text without the separator is logged and appended as a single view with no bottom
        // margin.
        if (!text.contains(StringDecoder.decodeString(new byte[]{}, 78))) {
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 92), EncodedStringDecoder.decodeString(new byte[]{}, 28));
            appendText(text, view);
            return;
        }
        final String[] split = text.split(EncodedStringDecoder.decodeString(new byte[]{}, 1));
        // split drops trailing empty strings, so text made only of separator matches yields an
        // empty array and falls through to the single-view path below.
        if (split.length > 0) {
            TextView textView = null;
            for (String str : split) {
                // Each piece gets as bottom margin the spacing left by the previous piece or call;
                // the first piece of the first call uses -1, which adds no margin.
                final TextView appendTextView = appendTextView(str, view, lastSpacing);
                if (textView == null) {
                    textView = appendTextView;
                }
                if (appendTextView != null) {
                    lastSpacing = appendTextView.getLineSpacingExtra();
                }
            }
            // The first view created gets new layout params whose bottom margin is the last view's
            // spacing, which createTextView sets to 10dp in pixels.
            if (textView != null && lastSpacing > 0.0f) {
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.setMargins(0, 0, 0, (int) lastSpacing);
                textView.setLayoutParams(layoutParams);
            }
            return;
        }
        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 31), EncodedStringDecoder.decodeString(new byte[]{}, 2));
        appendText(text, view);
    }

    public static JustifiedTextView createTextView(Context context, float bottomMargin) {
        final JustifiedTextView justifiedTextView = new JustifiedTextView(context);
        // Extra line spacing of 10dp in pixels with a multiplier of 1; addMultilineText reads this
        // back as the gap between pieces.
        justifiedTextView.setLineSpacing(dpToPx(context, 10.0f), 1.0f);
        justifiedTextView.setTextColor(Color.BLACK);
        // The single-argument setTextSize uses sp units.
        justifiedTextView.setTextSize(16.0f);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the text.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        if (bottomMargin > 0.0f) {
            layoutParams.setMargins(0, 0, 0, (int) bottomMargin);
        }
        justifiedTextView.setLayoutParams(layoutParams);
        return justifiedTextView;
    }

}
