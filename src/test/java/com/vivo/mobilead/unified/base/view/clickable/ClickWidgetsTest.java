/*
 * Sends a touch and a click to each clickable ad widget and checks the click record handed to its
 * listener. It checks the touch point, that the record is the one last reported, and that unset
 * values read -1. The listener is attached through whichever setter the widget's class offers, so
 * one loop covers all seven widgets.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.AdWidgetLinearLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;
import com.vivo.mobilead.unified.base.view.BaseClickView;
import com.vivo.mobilead.util.ClickReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClickWidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<AdClickInfo> clicks = new ArrayList<>();
    /**
     * Every listener call appends its record, so the list length counts clicks.
     */
    private final WidgetClickListener listener = (view, info) -> clicks.add(info);

    /**
     * Down and then up at the same point, 9 ms apart; a view with no window offset sees the same
     * x, y and raw values.
     */
    private static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void eachWidgetReportsAClickRecordWithItsTouchPointToItsListener() {
        View[] widgets = {new TrackDirectClickView(context, 4), new JumpAreaView(context, 4), new AttributedTrackClickView(context),
                new ClickLayerView(context), new SimpleClickView(context), new JumpClickS9View(context), new JumpClickView2(context)};
        for (View widget : widgets) {
            if (widget instanceof AdImageView) ((AdImageView) widget).setOnADWidgetClickListener(listener);
            if (widget instanceof AdWidgetLinearLayout) ((AdWidgetLinearLayout) widget).setOnADWidgetClickListener(listener);
            if (widget instanceof BaseClickView) ((BaseClickView) widget).setOnAWClickListener(listener);
            // Laid out at 100 × 100, so the point 30, 40 falls inside.
            widget.layout(0, 0, 100, 100);
            touch(widget, 30, 40);
            // Touch then performClick must yield exactly one record per widget, which the total
            // count after the loop confirms.
            widget.performClick();
            AdClickInfo info = clicks.get(clicks.size() - 1);
            assertEquals(widget + " x", 30, info.x);
            assertEquals(widget + " y", 40, info.rawY);
            // The reporter holds the same record object that went to the listener.
            assertSame(info, ClickReporter.lastReport);
            // Only BaseClickView subclasses are checked for secondaryValue, which stays at -1 when
            // nothing sets it.
            if (widget instanceof BaseClickView) assertEquals(widget + " values unset", -1.0, info.secondaryValue, 0);
        }
        assertEquals(widgets.length, clicks.size());
    }

    @Test
    public void touchLayoutTellsARealTouchAndClick() {
        TouchLinearLayout2 layout = new TouchLinearLayout2(context);
        layout.setClickable(true);
        // Before any touch the layout reports itself not touchable.
        assertFalse(layout.isTouchable());
        touch(layout, 5, 5);
        assertTrue(layout.isTouchable());
        assertTrue(layout.isClicked());
        // The touch time recorded from the touch is positive.
        assertTrue(layout.getTouchTime() > 0);
    }
}
