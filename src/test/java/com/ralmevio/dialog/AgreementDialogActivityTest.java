/*
 * Tests AgreementDialogActivity, whose colour strings are empty and make some steps throw.
 * expectHiddenColour runs a step and passes only if that step throws
 * StringIndexOutOfBoundsException. Because the texts and visibility are set before the colour
 * step, the views stay readable after onCreate stops part way.
 */
package com.ralmevio.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.TextView;

import app.privacy.PermissionChecker;
import app.util.MmkvStorage;

import com.zf.myds.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogActivityTest {

    private static void expectHiddenColour(Runnable run) {
        try {
            run.run();
            // fail() throws an AssertionError, which the catch below does not take, so a step that
            // finishes normally fails the test.
            fail();
        } catch (StringIndexOutOfBoundsException e) { // Color.parseColor of a hidden ("") colour
        }
    }

    @Test
    public void showsTipsStopsAtHiddenColoursAcceptMarksAccepted() {
        ActivityController<AgreementDialogActivity> controller = Robolectric.buildActivity(AgreementDialogActivity.class);
        AgreementDialogActivity activity = controller.get();
        // get() already returned the instance before create runs, so the activity can still be
        // checked after create breaks off.
        expectHiddenColour(controller::create);
        assertEquals("Notice 2:text 2", ((TextView) activity.findViewById(R.id.ye6)).getText().toString()); // no tags
        assertEquals(View.GONE, activity.findViewById(R.id.yz0).getVisibility());

        View reject = activity.findViewById(R.id.hhu);
        reject.setTag(3); // the tags onCreate sets after the texts
        expectHiddenColour(() -> activity.onClick(reject)); // mode 6 (none set): the confirm dialog's texts

        View accept = activity.findViewById(R.id.x5f);
        accept.setTag(2);
        activity.onClick(accept);
        // The default of 0 is returned if nothing was stored, so a match proves that onClick wrote
        // ACCEPTED under PermissionChecker.STATE.
        assertEquals(PermissionChecker.ACCEPTED, MmkvStorage.getInt(PermissionChecker.STATE, 0));
        assertTrue(activity.isFinishing());
    }
}
