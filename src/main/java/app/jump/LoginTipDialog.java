/*
 * Wraps a non-cancelable two-button AlertDialog that forwards each button press to a JumpCallback
 * set through setListener.
 */
package app.jump;

import app.jump.callback.JumpCallback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Asks the player to sign in: OK opens the login, cancel closes the game. */
public class LoginTipDialog {
    public final AlertDialog dialog;
    public JumpCallback listener;

    public LoginTipDialog(Context context) {
        // setCancelable(false) keeps back presses and outside taps from dismissing it, so the
        // buttons are the only way out.
        dialog = new AlertDialog.Builder(context).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The listener is read at click time, so setListener must be called before
                        // the player can press a button.
                        listener.onOpened();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onClosed();
                    }
                }).create();
    }

    public void setListener(JumpCallback listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
