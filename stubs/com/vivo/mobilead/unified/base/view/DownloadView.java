package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the vivo ad SDK's download button: shows the download's state text. */
public class DownloadView extends TextView {
    public DownloadView(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
