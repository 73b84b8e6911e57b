package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for vivo's DialogView: title, content and one or two buttons, built in code. */
public class DialogView extends LinearLayout {
    public enum Style { TWO_BUTTONS, SINGLE_BUTTON }

    private final TextView title, content, left, right;

    public DialogView(Context context) {
        this(context, Style.TWO_BUTTONS);
    }

    public DialogView(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        addView(title = new TextView(context));
        addView(content = new TextView(context));
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(left = new TextView(context));
        buttons.addView(right = new TextView(context));
        left.setVisibility(style == Style.SINGLE_BUTTON ? GONE : VISIBLE);
        addView(buttons);
    }

    public TextView getTitleTextView() {
        return title;
    }

    public TextView getContentView() {
        return content;
    }

    public TextView getLeftButton() {
        return left;
    }

    public TextView getRightButton() {
        return right;
    }

    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
