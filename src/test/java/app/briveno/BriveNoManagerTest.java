/*
 * Robolectric test of the floating log window: attaching the manager to a GameActivity, filling a
 * FenmeNixView list with 30 items and pressing its toolbar buttons with synthetic touch-down
 * events, then checking that the popup factory calls a listener when a keyed popup is hidden and
 * shown again.
 */
package app.briveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.fenmenix.ui.BriveNoView;
import app.fenmenix.ui.FenmeNixView;
import app.ui.listener.PopupListener;
import app.ui.model.ItemInfo;

import com.zf.myds.vivo.GameActivity;
import com.zf.myds.vivo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BriveNoManagerTest {
    /**
     * One ACTION_DOWN event at (0,0), reused for every button press passed to onTouch.
     */
    private static final MotionEvent DOWN = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);

    /**
     * Measures and lays out a view at exactly 400x600 so the RecyclerView creates children and its
     * layout manager can report visible positions; it is called again after each change that must
     * show.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);
    }

    @Test
    public void logWindowListAndTips() {
        Activity activity = Robolectric.setupActivity(GameActivity.class);
        BriveNoManager.getInstance().attachToActivity(activity);
        assertFalse(BriveNoManager.getInstance().shown); // the system property it needs has a hidden name

        FenmeNixView list = new FenmeNixView(activity);
        for (int i = 0; i < 30; i++) {
            // i % 3 == 0 holds for 0, 3, ..., 27, ten of the 30 indices, which is the click count
            // asserted below; the other twenty get the path "show".
            list.addItem(new ItemInfo.ItemInfoBuilder().withTitle("ad" + i).withPath(i % 3 == 0 ? "" : "show").build());
        }
        layout(list);
        LinearLayoutManager manager = (LinearLayoutManager) list.recyclerView.getLayoutManager();
        assertEquals(29, manager.findLastVisibleItemPosition()); // scrolled to the newest
        assertEquals("30", list.totalCountView.getText().toString());
        assertEquals("10", list.clickCountView.getText().toString()); // items whose path is the hidden ("") click name
        // The to-top button scrolls back, and the list must be laid out again before the first
        // visible position and first child reflect it.
        list.onTouch(list.toTopButton, DOWN);
        layout(list);
        assertEquals(0, manager.findFirstVisibleItemPosition());
        // After the scroll, child 0 must show the first added title, so items keep insertion
        // order.
        assertEquals("ad0", ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.float_ad_item_pos)).getText().toString());
        try {
            list.onTouch(list.copyAllButton, DOWN);
            fail();
        } catch (NullPointerException e) { // the clipboard service's name is hidden
        }
        // Clear must empty the list: the total count drops to 0 and the empty-state layout is
        // shown.
        list.onTouch(list.clearButton, DOWN);
        assertEquals("0", list.totalCountView.getText().toString());
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());

        List<String> calls = new ArrayList<>();
        // The listener records only shown and detached callbacks, in order, so the expected list
        // fixes the sequence.
        PopupListener listener = new PopupListener() {
            public void onPopupClick(View view) { }
            public void onPopupShown(View view) { calls.add("shown"); }
            public void onPopupDetached(View view) { calls.add("detached"); }
            public void onPopupTouch(View view, MotionEvent event) { }
            public void dismiss() { }
        };
        // The popup is registered under the key "log", which hidePopup and showPopup then look up;
        // the first show() adds nothing to calls, since the assertion expects only two entries.
        BriveNoFactory.create(activity).setKey("log").setListener(listener).setView(new BriveNoView(activity)).show();
        BriveNoFactory.hidePopup("log");
        BriveNoFactory.showPopup("log");
        assertEquals(List.of("detached", "shown"), calls); // hidden, then shown again
    }
}
