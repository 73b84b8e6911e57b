package com.vivo.ad.endcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;

/** Stand-in for the vivo ad SDK's end-card app card: the first commit's AppInfoView plus an install button and style setters. */
public class AppInfoCard extends AppInfoView {
    private final LinearLayout btnLayout;
    private final TextView installView;

    public AppInfoCard(Context context) {
        super(context);
        btnLayout = new LinearLayout(context);
        installView = new TextView(context);
        installView.setGravity(Gravity.CENTER);
        btnLayout.addView(installView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(btnLayout);
    }

    // AppInfoView's fifth child is its score row: rating, divider, download count, divider, app size
    private LinearLayout scoreLayout() {
        return (LinearLayout) getChildAt(4);
    }

    private TextView scoreText(int index) {
        return (TextView) scoreLayout().getChildAt(index);
    }

    private static void setTop(View view, int px) {
        ((MarginLayoutParams) view.getLayoutParams()).topMargin = px;
        view.requestLayout();
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    public View getAdInstallView() {
        return installView;
    }

    public void setBtnClick(final WidgetClickListener listener) {
        installView.setOnClickListener(v -> listener.onClick(v, AdClickInfo.create(0, 0, 0, 0, false, 0)));
    }

    public void setBtnText(AdModel model) {
        installView.setText(model != null && model.getAppInfo() != null ? "Install" : "Open");
    }

    public void setTitleTextSize(int sp) {
        getTvTitle().setTextSize(sp);
    }

    public void setTitleTextColor(String color) {
        getTvTitle().setTextColor(Color.parseColor(color));
    }

    public void setTitleTop(int px) {
        setTop(getTvTitle(), px);
    }

    public void setDescTextSize(int sp) {
        getDescView().setTextSize(sp);
    }

    public void setDescTextColor(String color) {
        getDescView().setTextColor(Color.parseColor(color));
    }

    public void setDescTop(int px) {
        setTop(getDescView(), px);
    }

    public void setDownloadCountTextSize(int sp) {
        scoreText(2).setTextSize(sp);
    }

    public void setDownloadTextColor(String color) {
        scoreText(2).setTextColor(Color.parseColor(color));
    }

    public void setAppSizeTextColor(String color) {
        scoreText(4).setTextColor(Color.parseColor(color));
    }

    public void setDownloadIcon(Drawable icon) {
        scoreText(2).setCompoundDrawables(null, null, icon, null);
    }

    public void setInfoTextSizes(int countSp, int sizeSp) {
        scoreText(2).setTextSize(countSp);
        scoreText(4).setTextSize(sizeSp);
    }

    public void setScoreTop(int px) {
        setTop(scoreLayout(), px);
    }

    public void setInstallTop(int px) {
        setTop(btnLayout, px);
    }

    public void setInstallButtonSize(int width, int height) {
        installView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public void bindAppInfo(AdModel model, String prevPage, boolean highlight) {
        AdAppInfo info = model == null ? null : model.getAppInfo();
        if (info != null) {
            setTitle(info.getAppName());
            setAppSize(info.getFileSize());
        }
    }

    public void reset() {
        setTitle("");
        setDesc("");
    }
}
