package com.vivo.mobilead.unified.base.view.endcard;

import android.content.DialogInterface;

/** Stand-in for the vivo ad SDK's EndCardDialog: the dialog shown at the end of a reward video for an ad. */
public interface EndCardDialog<T> {
    void setAdModel(T adModel);

    void setOnEndCardClickListener(EndCardContract.OnClickListener listener);

    void setOnShowListener(DialogInterface.OnShowListener listener);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void show();
}
