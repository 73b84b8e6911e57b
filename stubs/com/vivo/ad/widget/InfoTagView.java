package com.vivo.ad.widget;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the vivo ad SDK's ad tag view: shows the ad's tag text and its source. */
public class InfoTagView extends TextView {
    InfoTagView(Context context, String text, String src) {
        super(context);
        setText(text + " " + src);
    }

    public static class Builder {
        private final Context context;
        private final String text, src;

        public Builder(Context context, String text, String src, String iconUrl) {
            this.context = context;
            this.text = text;
            this.src = src;
        }

        public InfoTagView build() {
            return new InfoTagView(context, text, src);
        }
    }
}
