package com.vivo.mobilead.unified.base.view;

import android.content.Context;

/** Stand-in for the vivo ad SDK's template end card: the default end card, with its template's name and the time the ad was shown. */
public class TemplateEndCardDialog extends DefaultEndCardDialog {
    public final String template;
    public long showTime;

    public TemplateEndCardDialog(Context context, String template) {
        super(context);
        this.template = template;
    }

    public void setShowTime(long time) {
        showTime = time;
    }
}
