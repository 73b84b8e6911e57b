/*
 * Tests two small activities: the auth dialog finishes when its confirm button is clicked, and
 * MessageActivity shows the text from its intent extra and finishes on a touch outside its window.
 */
package com.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.lorvavik.AuthDialogActivity;
import com.zf.myds.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @Test
    public void authConfirmClosesMessageShowsTextAndClosesOnOutsideTouch() {
        Activity auth = Robolectric.setupActivity(AuthDialogActivity.class);
        auth.findViewById(R.id.vivo_auth_confirm).performClick();
        assertTrue(auth.isFinishing());

        Intent intent = new Intent().putExtra("", "Hello"); // the extra's key is hidden: ""
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        assertEquals("Hello", message.messageView.getText().toString());
        // The arguments are down time 0, event time 0, ACTION_OUTSIDE, x 0, y 0 and meta state 0.
        // ACTION_OUTSIDE is what a window receives for a touch that lands outside it, and here it
        // is sent through the decor view.
        message.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(message.isFinishing());
    }
}
