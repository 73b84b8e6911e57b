/*
 * Drags a popup window by the raw screen distance the finger moves. A down event only goes to the
 * tip's listener; every event updates lastX and lastY, so each move measures from the previous
 * event.
 */
package app.ui.helper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.briveno.PopupState;

/** Moves a tip's window with the finger that drags it. */
public class TipOverlay {
    public final PopupState tip;
    public float lastX;
    public float lastY;

    public TipOverlay(Context context, PopupState tip) {
        this.tip = tip;
    }

    public void handleTouch(View layout, MotionEvent event, WindowManager windowManager, WindowManager.LayoutParams params) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (tip.listener != null) {
                tip.listener.onPopupTouch(layout, event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // For example, a last raw x of 100 and a new one of 130 add 30 to params.x; the int
            // cast drops fractions at each step.
            params.x += (int) (event.getRawX() - lastX);
            params.y += (int) (event.getRawY() - lastY);
            windowManager.updateViewLayout(layout, params);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
    }
}
