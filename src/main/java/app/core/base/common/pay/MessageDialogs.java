package app.core.base.common.pay;

import android.app.Activity;
import android.app.AlertDialog;

/** Shows the pay module's notice text over an activity. */
public class MessageDialogs {
    public static void show(Activity activity, String text) {
        new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }
}
