/*
 * Base dialog that uses a DialogView as its whole content and binds that view's title, content and
 * two button text views. Setters for these views are exposed to subclasses. The constructor runs
 * initContentView and then bindViews, so an override of initContentView must assign dialogView or
 * every bound view stays null. Title and content text are parsed as HTML.
 */
package com.vivo.sdkplugin.dialog;

import app.util.crypto.StringDecoder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class CommonDialog extends Dialog {
    /**
     * Subclass click handlers set this flag, and this class only clears it in resetActionFlag.
     */
    public boolean actionTriggered = false;
    public Context context;
    public DialogView dialogView;
    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        initContentView();
        bindViews();
        clearDecorBackground();
    }

    private void bindViews() {
        // With no dialogView all four view fields stay null, and only the title and content
        // setters check for that.
        if (dialogView != null) {
            titleView = dialogView.getTitleTextView();
            contentView = dialogView.getContentView();
            leftButton = dialogView.getLeftButton();
            rightButton = dialogView.getRightButton();
        }
    }

    private void clearDecorBackground() {
        try {
            // Any failure, such as an unknown identifier or a missing view, is swallowed so the
            // dialog still opens.
            findViewById(getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 40), null, null)).setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
        }
    }

    public void setContentText(String str) {
        if (contentView != null) {
            contentView.setText(Html.fromHtml(str));
        }
    }

    /**
     * Requires bindViews to have found a left button, and returns it so the caller can attach a
     * click listener.
     */
    public TextView setLeftButtonText(String str) {
        leftButton.setText(str);
        return leftButton;
    }

    /**
     * Runs from the constructor, so an override executes before subclass field initialisers and
     * can rely only on context, which is already set.
     */
    public void initContentView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogView dialogView = new DialogView(context);
        setContentView(dialogView, dialogView.getDefaultLayoutParams());
        this.dialogView = dialogView;
    }

    public void resetActionFlag() {
        actionTriggered = false;
    }

    public View getContentView() {
        return contentView;
    }

    public Context getDialogContext() {
        return context;
    }

    public void setTitleText(String str) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(str));
        }
    }

    public TextView setRightButtonText(String str) {
        rightButton.setText(str);
        return rightButton;
    }
}
