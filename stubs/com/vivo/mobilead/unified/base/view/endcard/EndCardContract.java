package com.vivo.mobilead.unified.base.view.endcard;

import com.vivo.mobilead.model.ReportConstants;

/** Stand-in for the vivo ad SDK's EndCardContract: the clicks of an end card (501 close, 503 its button). */
public class EndCardContract {
    public interface OnClickListener {
        void onClick(int what, ClickData.Point point, ReportConstants.ClickType type);
    }
}
