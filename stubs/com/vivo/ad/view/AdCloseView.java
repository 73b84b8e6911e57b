package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.vivo.ad.model.AdWidgetModel;

/** Stand-in for the vivo ad SDK's AdCloseView: the image view of an ad's close and interaction widgets, sized by their widget model. */
public class AdCloseView extends AdImageView {
    public AdCloseView(Context context) {
        super(context, 0);
    }

    public AdCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, 0);
    }

    /** Takes the widget's size. */
    public void setDataToView(AdWidgetModel widget) {
        setLayoutParams(new ViewGroup.LayoutParams(widget.getWidth(getContext(), 16), widget.getHeight(getContext(), 16)));
    }
}
