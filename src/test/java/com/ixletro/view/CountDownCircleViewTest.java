/*
 * Robolectric tests of several custom views and dialogs. The draw helper measures, lays out and
 * renders a view into an off-screen bitmap, so onMeasure, onLayout and onDraw run as they would on
 * screen. Where the drawn text itself matters, a test passes in a Canvas subclass that records
 * each drawText call instead of painting. One test walks the exit dialog, the count-down circle
 * timed on the paused main looper, the loading view, justified text, auto-size text and the
 * display-cutout helper. The last test repeats some of these checks at density 2.
 */
package com.ixletro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.display.cutout.compat.DisplayCompat;
import app.ui.dialog.ExitConfirmDialog;
import app.view.autosize.AutoSizeTextView;

import com.welvatia.LoadingView;
import com.widget.JustifiedTextView;
import com.zf.myds.vivo.GameActivity;
import com.zf.myds.vivo.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CountDownCircleViewTest {

    /**
     * The width is always EXACTLY, while the caller picks the height mode. AT_MOST lets the view
     * choose its own height up to the bound, yet the bitmap is still made at the full height.
     */
    private static void draw(View view, int width, int height, int heightMode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, heightMode));
        view.layout(0, 0, width, height);
        view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theCountDownLabelIsDrawnOnce() {
        CountDownCircleView circle = new CountDownCircleView(Robolectric.setupActivity(Activity.class));
        circle.setLabel("5");
        circle.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        circle.layout(0, 0, 100, 100);
        List<String> drawn = new ArrayList<>();
        // All four text paths are overridden. Whichever one the view uses, the label is recorded,
        // so a list holding one "5" shows it was drawn exactly once.
        circle.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.add(text.subSequence(start, end).toString());
            }

            @Override
            public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                drawn.add(new String(text, index, count));
            }

            @Override
            public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
                drawn.add(text.subSequence(start, end).toString());
            }
        });
        assertEquals(List.of("5"), drawn);
    }

    @Test
    public void exitDialogAndCustomViews() throws Exception {
        Activity activity = Robolectric.setupActivity(GameActivity.class);
        ExitConfirmDialog dialog = new ExitConfirmDialog(activity);
        dialog.show();
        // Clicking confirm closes the dialog and writes a true boolean to shared preferences,
        // under the file name "" and the key "".
        dialog.findViewById(R.id.btn_exit_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.getSharedPreferences("", 0).getBoolean("", false)); // hidden file and key

        List<String> events = new ArrayList<>();
        CountDownCircleView circle = new CountDownCircleView(activity);
        circle.setListener(new CountDownCircleView.CountDownListener() {
            public void onCancel() { events.add("cancel"); }
            public void onFinish() { events.add("finish"); }
        });
        circle.setDuration(3000);
        circle.startCountDown(3000);
        // The paused main looper moves time forward only inside idleFor. After 1000 ms the
        // listener has heard only onCancel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of("cancel"), events);
        // This brings the total to 3100 ms, just past the 3000 ms duration, so onFinish arrives
        // after the earlier onCancel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(List.of("cancel", "finish"), events);
        // The circle is drawn after it finished, to check that rendering the ended state does not
        // throw.
        draw(circle, 100, 100, View.MeasureSpec.EXACTLY);

        LoadingView loading = new LoadingView(activity);
        loading.getLabel().setText("Loading");
        draw(loading, 300, 90, View.MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams label = loading.findViewById(R.id.sg9).getLayoutParams();
        // In a 300 by 90 view the label ends up 240 by 60, sizes the view sets itself during
        // measure and layout.
        assertEquals(240, label.width);
        assertEquals(60, label.height);

        JustifiedTextView justified = new JustifiedTextView(activity);
        justified.setText("First line\nsecond line\nthird");
        // Width 120 with height AT_MOST 1000: the two newlines give three lines, and the height
        // check shows the view takes only what its layout needs, not the 1000 px on offer.
        draw(justified, 120, 1000, View.MeasureSpec.AT_MOST);
        assertEquals(3, justified.getLayout().getLineCount());
        assertEquals(justified.getLayout().getHeight(), justified.getMeasuredHeight()); // its own layout of the three lines

        AutoSizeTextView auto = new AutoSizeTextView(activity);
        auto.setText("Auto");
        auto.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 40);
        draw(auto, 100, 100, View.MeasureSpec.EXACTLY);
        // The tolerance is zero, so after drawing in 100 by 100 the text size must equal
        // getMaxTextSize exactly, whatever the 40 px set above did.
        assertEquals(auto.getMaxTextSize(), auto.getTextSize(), 0); // drawn at no more than its largest size

        assertFalse(DisplayCompat.hasDisplayCutout(activity)); // no cutout here: the safe area is the visible frame
        assertEquals(DisplayCompat.INSTANCE.getVisibleFrame(activity), DisplayCompat.getSafeAreaRect(activity));
        // This activity is only created, never resumed, so there is no attached window;
        // hasDisplayCutout must then answer false rather than fail.
        assertFalse(DisplayCompat.hasDisplayCutout(Robolectric.buildActivity(Activity.class).create().get())); // before its window is attached
    }

    /**
     * The xhdpi qualifier runs this test at density 2, so dp sizes double in pixels.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void theLoadingLabelIsNineDpAndAParagraphsLastLineIsNotStretched() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertEquals(18f, ((TextView) new LoadingView(activity).findViewById(R.id.sg9)).getTextSize(), 0.5f); // 9dp at density 2

        JustifiedTextView justified = new JustifiedTextView(activity);
        justified.setText("First line\nsecond line\nthird");
        justified.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        // The layout height is the measured height, so the view draws exactly the lines it
        // measured at 1000 px wide.
        justified.layout(0, 0, 1000, justified.getMeasuredHeight());
        List<List<Float>> lines = new ArrayList<>(); // the x of each piece drawn, a line each
        justified.draw(new Canvas(Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // A drawText call at x == 0 starts a new line, so each line's first piece must be
                // drawn at the left edge, with no padding.
                if (lines.isEmpty() || x == 0) lines.add(new ArrayList<>());
                lines.get(lines.size() - 1).add(x);
            }
        });
        // "second line" ends its paragraph, so it keeps its own width instead of spreading over the 1000 px
        assertTrue(lines.get(1).stream().allMatch(x -> x < 500));
    }
}
