/*
 * Extends BaseCardView to place an AppInfoCard beside the content area: on the right at 70% of
 * screen width in landscape, or along the bottom at 70% of screen height in portrait. The content
 * layout is anchored left of or above the card through the card's fixed id, and the close view is
 * brought to the front. Each layout method creates, adds and binds the card, then adds the base
 * class's action view after a 100 ms delay. Two listeners turn button clicks and card-background
 * clicks into clickCallback calls with different extra codes.
 */
package com.vivo.mobilead.unified.base.view.card;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class EndCardContainer extends BaseCardView {

    public EndCardContainer(Context context) {
        super(context);
    }

    /**
     * Scene 3 for rewarded video, 1 otherwise. It is set before bindData, which reads it.
     */
    private void createAppInfoCard() {
        appInfoCard = new AppInfoCard(context);
        appInfoCard.setScene(isRewardVideo ? 3 : 1);
        // The fixed id is what the LEFT_OF and ABOVE rules in the layout methods refer to.
        appInfoCard.setId(BaseCardView.CARD_VIEW_ID);
        appInfoCard.setDialogListener(dialogListener);
        // setBtnClick goes to the action button, so bgClickListener handles button clicks;
        // setBgClick goes to the card and icon, handled by endCardClickListener.
        appInfoCard.setBtnClick(bgClickListener);
        appInfoCard.setBgClick(endCardClickListener);
    }

    /**
     * After 100 ms, the action view is prepared, given a fresh id and pinned to the bottom, but
     * only if its params are RelativeLayout params. The rule is added to the existing params
     * object before the view joins contentLayout.
     */
    private void addActionViewDelayed() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(IdUtils.generateViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionView.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    /**
     * The default tip is shown only when tipMode is 1.
     */
    @Override
    public void showCard() {
        if (tipMode == 1 && appInfoCard != null) {
            appInfoCard.showDefaultTip();
        }
    }

    @Override
    public void hideCard() {
        super.hideCard();
        if (appInfoCard != null) {
            appInfoCard.setVisibility(GONE);
        }
    }

    /**
     * No null check on appInfoCard, so one of the layout methods must have created it first.
     * Auto-click mode skips the highlighted tip.
     */
    @Override
    public void bindCard() {
        if (!isAutoClick) {
            appInfoCard.showHighlightedTip(adModel);
        }
    }

    @Override
    public void layoutHorizontal() {
        // E.g. a 2400px-wide screen gives a 1680px-wide card.
        int cardWidth = (int) (PackageUtil.getScreenWidth() * 0.7f);
        createAppInfoCard();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cardWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(appInfoCard, lp);
        appInfoCard.bindData(adModel, adTag);
        lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.addRule(RelativeLayout.LEFT_OF, appInfoCard.getId());
        contentLayout.setLayoutParams(lp);
        closeView.setCloseTexts(EncodedStringDecoder.decodeString(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 178), EncodedStringDecoder.decodeString(new byte[]{}, 83));
        closeView.setTopOffset(getContext(), DensityUtils.dp2px(getContext(), 20));
        // Brought to the front because the card is added after it and would otherwise draw over
        // it.
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        addActionViewDelayed();
    }

    @Override
    public void layoutPortrait() {
        // E.g. a 2400px-tall screen gives a 1680px-tall card.
        int cardHeight = (int) (PackageUtil.getScreenHeight() * 0.7f);
        createAppInfoCard();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cardHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(appInfoCard, lp);
        appInfoCard.bindData(adModel, adTag);
        lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ABOVE, appInfoCard.getId());
        contentLayout.setLayoutParams(lp);
        // The offset is the card height minus 6.67dp, e.g. 1680 − 20 = 1660px at density 3.
        closeView.setTopOffset(getContext(), cardHeight - DensityUtils.dp2px(getContext(), 6.67f));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        addActionViewDelayed();
    }

    @Override
    public void resetBackground() {
        super.resetBackground();
        // The base reset runs first, then the background is forced to white.
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Button clicks are forwarded with extra 3 in auto-click mode and 0 otherwise, after both
     * offsets are set to 0.
     */
    public final WidgetClickListener bgClickListener = new WidgetClickListener() {
        @Override
        public void onClick(View widget, AdClickInfo widgetClickInfo) {
            if (clickCallback != null && adModel != null && widgetClickInfo != null) {
                int extra = isAutoClick ? 3 : 0;
                widgetClickInfo.setOffsetY(0.0).setOffsetX(0.0);
                clickCallback.onButtonClick(widgetClickInfo, extra);
            }
        }
    };

    public final WidgetClickListener endCardClickListener = new WidgetClickListener() {
        @Override
        public void onClick(View widget, AdClickInfo widgetClickInfo) {
            // Card clicks are forwarded with extra 4 only while bgClickEnabled is true, and only
            // when the callback, model and click info are all non-null.
            if (clickCallback != null && bgClickEnabled && adModel != null && widgetClickInfo != null) {
                clickCallback.onCardClick(widgetClickInfo, 4);
            }
        }
    };

}
