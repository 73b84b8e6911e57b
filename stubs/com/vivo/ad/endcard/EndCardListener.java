package com.vivo.ad.endcard;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.WidgetClickListener;

import java.io.File;

/** Stand-in for the vivo ad SDK's end-card interface: what the SDK's ad presenter sets on an end card. */
public interface EndCardListener {
    void moveInstallButton();

    void setAppSize(long appSize);

    void setBg(Bitmap bitmap);

    void setBgClick(WidgetClickListener listener);

    void setCloseClick(View.OnClickListener listener);

    void setDesc(String text);

    void setDownloadCount(String downloadCount);

    void setIcon(Bitmap bitmap);

    void setRewardText(String text);

    void setScore(float score);

    void setScoreState(boolean scoreState);

    void setTitle(String title);

    void pauseReward();

    void reattachViews();

    void resumeReward();

    void loadIcon(byte[] data, File imgFile);

    void setBottomAd(String text, String src, String iconUrl);

    void resetCard();
}
