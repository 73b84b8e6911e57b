package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.dialog.DialogListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.view.BaseClickView;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Stand-in for the vivo ad SDK's end card base: a layout with the ad's content area, its close view and an action button;
 * the SDK's core sets the ad and callbacks and calls layoutPortrait or layoutHorizontal for the screen's orientation.
 */
public abstract class BaseCardView extends RelativeLayout {
    public static final int CARD_VIEW_ID = 0x7f0a0101;

    /** What the SDK's core hears of clicks on the card. */
    public interface ClickCallback {
        void onButtonClick(AdClickInfo clickInfo, int area);

        void onCardClick(AdClickInfo clickInfo, int area);
    }

    /** The card's close (skip) view. */
    public static class CloseView extends TextView {
        public CloseView(Context context) {
            super(context);
        }

        public void setCloseTexts(String close, String skip, String reward) {
            setText(close);
        }

        public void setTopOffset(Context context, int px) {
            ((MarginLayoutParams) getLayoutParams()).topMargin = px;
            requestLayout();
        }

        public void setRewardCloseBg(Drawable background) {
            setBackground(background);
        }
    }

    public final Context context;
    public final RelativeLayout contentLayout;
    public final CloseView closeView;
    public AppInfoCard appInfoCard;
    public AdModel adModel;
    public String adTag;
    public View actionView;
    public ClickCallback clickCallback;
    public DialogListener dialogListener;
    public boolean isRewardVideo, isAutoClick, bgClickEnabled = true;
    public int tipMode;

    public BaseCardView(Context context) {
        super(context);
        this.context = context;
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeView = new CloseView(context);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public abstract void showCard();

    public abstract void bindCard();

    public abstract void layoutHorizontal();

    public abstract void layoutPortrait();

    public void hideCard() {
        contentLayout.setVisibility(GONE);
    }

    public void resetBackground() {
        setBackground(null);
    }

    /** The ad's action button, at the bottom of the content area. */
    public void prepareActionView() {
        BaseClickView button = new BaseClickView(context);
        button.setText(adModel);
        button.applyDefaultStyle();
        button.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 44)));
        actionView = button;
    }

    public View getActionView() {
        return actionView;
    }
}
