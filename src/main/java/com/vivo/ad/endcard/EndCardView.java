/*
 * Lays out an ad end card: a full-size, center-cropped background image and a 313 dp app info
 * panel pinned to the right edge. A bottom bar sits under the panel. The mode given at
 * construction decides the top-right control: a skip button for 0, a reward badge for 1. Most
 * callback methods just forward their data to the info panel. The coordinates of the last
 * ACTION_UP are stored so the background click handler can build click info from them.
 */
package com.vivo.ad.endcard;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.widget.InfoTagView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.types.ClickTrigger;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;
import com.vivo.mobilead.unified.base.view.BottomBarView;
import com.vivo.mobilead.unified.base.view.card.RewardCardView;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.ClickAreaUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class EndCardView extends BaseAdView implements EndCardListener, S3View {
    private ImageView bgImageView;
    private AppInfoCard infoCard;
    private RelativeLayout contentLayout;
    /**
     * Position of the latest ACTION_UP, both relative to this view and on screen. The background
     * click handler reads these when a click fires.
     */
    private int touchX;
    private int touchY;
    private int rawTouchX;
    private int rawTouchY;
    /**
     * 0 creates the skip button and 1 the reward view. With any other value neither is created,
     * and the methods that check mode do nothing.
     */
    private int mode = 0;
    private InfoTagView bottomView;

    private String firstText = EncodedStringDecoder.decodeString(new byte[]{}, 81);
    private String secondText = StringDecoder.decodeString(new byte[]{}, 68);
    private String thirdText = EncodedStringDecoder.decodeString(new byte[]{}, 213);
    /**
     * Kept so updateAdState can hand it to AdClickBinder. It stays null until setBtnClick runs.
     */
    private WidgetClickListener btnClickListener;

    public EndCardView(Context context, int mode) {
        super(context, null);
        initViews(context, mode);
    }

    /**
     * Takes the install button out of the card's button row and re-adds it directly to this layout
     * at the same size, aligned right with a 73 dp margin. A blank 167 x 33 dp view, the install
     * size set in initViews, fills the gap so the row keeps its height. The button must be removed
     * before it is added again, because a view can have only one parent. Its top margin is the
     * card's top plus the row's top, both 0 before layout, so the position matches the row only
     * once layout has run.
     */
    @Override
    public void moveInstallButton() {
        LinearLayout btnLayout = infoCard.getEndingCardBtnLayout();
        btnLayout.removeView(infoCard.getAdInstallView());
        btnLayout.addView(new View(getContext()), new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 167),
                DensityUtils.dip2px(getContext(), 33)));
        LinearLayout.LayoutParams installParams = (LinearLayout.LayoutParams) infoCard.getAdInstallView()
                .getLayoutParams();
        LayoutParams lp = new LayoutParams(installParams.width, installParams.height);
        lp.topMargin = infoCard.getTop() + btnLayout.getTop();
        lp.rightMargin = DensityUtils.dip2px(getContext(), 73);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(infoCard.getAdInstallView(), lp);
    }

    /**
     * The coordinates are saved before super.onTouchEvent, where a click is triggered from
     * ACTION_UP, so the click handler sees this release point. Other actions leave the stored
     * values unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAppSize(long appSize) {
        infoCard.setAppSize(appSize);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        bgImageView.setImageBitmap(bitmap);
    }

    /**
     * The whole view becomes the background click target. Click info is built from the stored
     * touch points with the BACKGROUND trigger, plus the area and jump flag from NativeManager,
     * and is then reported. If building or reporting throws, the error is swallowed and the
     * listener still runs; it gets a blank AdClickInfo if creation itself failed. The same
     * listener is also set on the card's icon.
     */
    @Override
    public void setBgClick(final WidgetClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickInfo clickInfo = new AdClickInfo();
                try {
                    clickInfo = AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickTrigger.BACKGROUND)
                            .setArea(NativeManager.getInstance().getArea(v)).setHandlerJump(NativeManager.getInstance().handlerJump(v));
                    ClickReporter.report(v, clickInfo);
                } catch (Throwable e) {
                }
                if (listener != null) {
                    listener.onClick(v, clickInfo);
                }
            }
        });
        if (infoCard != null)
            infoCard.setIconClick(listener);
    }

    /**
     * Gives the listener to the base class and to the card's install button, and stores it for
     * updateAdState. It must therefore be called before updateAdState for the binder to receive
     * it.
     */
    @Override
    public void setBtnClick(WidgetClickListener listener) {
        super.setBtnClick(listener);
        btnClickListener = listener;
        infoCard.setBtnClick(listener);
    }

    /**
     * After the base button and the card button both have their text, btnView and the card's
     * install view are passed with the model to ClickAreaUtils.
     */
    @Override
    public void setBtnText(AdModel model) {
        super.setBtnText(model);
        infoCard.setBtnText(model);
        ClickAreaUtils.bindClickArea(getContext(), btnView, model, infoCard.getAdInstallView());
    }

    /**
     * Mode 0 sends the close listener to the skip button and mode 1 to the reward view. Any other
     * mode drops it.
     */
    @Override
    public void setCloseClick(OnClickListener listener) {
        if (mode == 0) {
            skipButton.setOnClickListener(listener);
        }
        if (mode == 1) {
            rewardView.setCloseListener(listener);
        }
    }

    @Override
    public void setDesc(String text) {
        infoCard.setDesc(text);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        infoCard.setDownloadCount(downloadCount);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        infoCard.setIcon(bitmap);
    }

    @Override
    public void setRewardText(String text) {
        if (mode == 1) {
            rewardView.setRewardText(text);
        }
    }

    @Override
    public void setScore(float score) {
        infoCard.setScore(score);
    }

    @Override
    public void setScoreState(boolean scoreState) {
        infoCard.setLlScoreState(scoreState);
    }

    @Override
    public void setTitle(String title) {
        infoCard.setTitle(title);
    }

    /**
     * Views are added in drawing order: background, content panel, bottom bar, then the skip
     * button or reward view last, so it is drawn over the rest.
     */
    private void initViews(Context context, int mode) {
        this.mode = mode;

        bgImageView = new ImageView(context);
        LayoutParams bgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bgImageView.setLayoutParams(bgParams);
        bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        contentLayout = new RelativeLayout(context);
        // The generated id lets the bottom bar's ALIGN_LEFT rule refer to this layout, since
        // RelativeLayout rules anchor on view ids.
        contentLayout.setId(IdUtils.generateId());

        infoCard = new AppInfoCard(context);
        infoCard.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 202)));
        infoCard.setTitleTextSize(20);
        infoCard.setTitleTextColor(StringDecoder.decodeString(new byte[]{}, 218));
        infoCard.setTitleTop(DensityUtils.dip2px(context, 12));
        infoCard.setDescTextSize(14);
        infoCard.setDescTextColor(StringDecoder.decodeString(new byte[]{}, 194));
        infoCard.setDescTop(DensityUtils.dip2px(context, 4));

        infoCard.setDownloadCountTextSize(13);
        infoCard.setDownloadTextColor(EncodedStringDecoder.decodeString(new byte[]{}, 139));
        infoCard.setAppSizeTextColor(StringDecoder.decodeString(new byte[]{}, 176));
        Drawable downloadIconDrawable = DrawableUtils.loadDrawable(context, StringDecoder.decodeString(new byte[]{}, 24));
        if (downloadIconDrawable != null) {
            downloadIconDrawable.setBounds(0, 0, DensityUtils.dip2px(context, downloadIconDrawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, downloadIconDrawable.getIntrinsicHeight()));
            infoCard.setDownloadIcon(downloadIconDrawable);
        }

        infoCard.setInfoTextSizes(13, 14);

        infoCard.setScoreTop(DensityUtils.dip2px(context, 27));
        infoCard.setInstallTop(DensityUtils.dip2px(context, 15));
        // The install button is 167 x 33 dp. moveInstallButton uses the same size for its
        // placeholder.
        infoCard.setInstallButtonSize(DensityUtils.dip2px(context, 167), DensityUtils.dip2px(context, 33));
        infoCard.setPadding(DensityUtils.dip2px(context, 34), 0, DensityUtils.dip2px(context, 34), 0);
        // The card is 313 dp wide, the same as the content layout it sits in. Its 34 dp side
        // padding leaves 313 - 68 = 245 dp for its content.
        LayoutParams cardParams = new LayoutParams(DensityUtils.dip2px(context, 313), LayoutParams.MATCH_PARENT);
        contentLayout.addView(infoCard, cardParams);


        if (mode == 0) {
            skipButton = new TextView(getContext());
            skipButton.setBackground(DrawableFactory.createRoundRect(context, 18, EncodedStringDecoder.decodeString(new byte[]{}, 142)));
            skipButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            skipButton.setPadding(DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7), DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7));
            skipButton.setTextColor(Color.WHITE);
            skipButton.setText(StringDecoder.decodeString(new byte[]{}, 142));
            LayoutParams infoViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            infoViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            infoViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            infoViewParams.rightMargin = DensityUtils.dip2px(context, 15);
            infoViewParams.topMargin = DensityUtils.dip2px(context, 15);
            skipButton.setLayoutParams(infoViewParams);
        }

        if (mode == 1) {
            rewardView = new RewardCardView(context);
            LayoutParams rewardParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rewardParams.rightMargin = DensityUtils.dip2px(getContext(), 15);
            rewardParams.topMargin = DensityUtils.dip2px(getContext(), 24);
            rewardView.setBackground(DrawableFactory.createTwoColorRoundRect(getContext(), 20, EncodedStringDecoder.decodeString(new byte[]{}, 51), EncodedStringDecoder.decodeString(new byte[]{}, 214), 0.33f));
            rewardView.setPadding(DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4), DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4));
            rewardParams.addRule(ALIGN_PARENT_RIGHT);
            rewardParams.addRule(ALIGN_PARENT_TOP);
            rewardView.setLayoutParams(rewardParams);
            // The reward view is resumed as soon as it is created. pauseReward and resumeReward
            // switch it later.
            rewardView.resume();
        }

        this.addView(bgImageView);
        // The content panel is pinned to the right edge at 313 dp wide, so the background stays
        // visible to its left.
        LayoutParams bottomParams = new LayoutParams(DensityUtils.dip2px(context, 313), LayoutParams.MATCH_PARENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(contentLayout, bottomParams);

        bottomBarView = new BottomBarView(context);
        LayoutParams bottomBarParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomBarParams.leftMargin = DensityUtils.dip2px(context, 37.33f);
        bottomBarParams.rightMargin = DensityUtils.dip2px(context, 37.33f);
        bottomBarParams.bottomMargin = DensityUtils.dip2px(context, 23);
        bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The bottom bar's left edge aligns with the content layout and its right edge with the
        // parent. It spans the panel width minus 37.33 dp on each side, about 313 - 74.66 ≈ 238
        // dp.
        bottomBarParams.addRule(RelativeLayout.ALIGN_LEFT, contentLayout.getId());
        addView(bottomBarView, bottomBarParams);

        if (mode == 0) {
            this.addView(skipButton);
        }
        if (mode == 1) {
            this.addView(rewardView);
        }
    }

    /**
     * Builds an info tag and places it top-left with 20 dp top and left margins. Each call adds
     * another tag; the field keeps only the latest, and that is the one reattachViews moves.
     */
    public void addBottomView(String text, String src, String iconUrl) {
        bottomView = new InfoTagView.Builder(getContext(), text, src, iconUrl).build();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.topMargin = params.leftMargin = DensityUtils.dip2px(getContext(), 20);
        addView(bottomView, params);
    }

    @Override
    public void pauseReward() {
        if (mode == 1) {
            rewardView.pause();
        }
    }

    /**
     * Re-adds the reward view, the skip button and the bottom view so that they are drawn on top.
     */
    @Override
    public void reattachViews() {
        // Posted, so the re-adding runs later on the UI thread instead of inside the caller's
        // work. Each view is detached from its current parent first, because a view with a parent
        // cannot be added again. addView without params reuses the view's existing LayoutParams,
        // so its alignment rules carry over. The bottom view is added last and ends up topmost.
        post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (rewardView != null) {
                    if (rewardView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) rewardView.getParent()).removeView(rewardView);
                    }
                    addView(rewardView);
                }

                if (skipButton != null) {
                    if (skipButton.getParent() instanceof ViewGroup) {
                        ((ViewGroup) skipButton.getParent()).removeView(skipButton);
                    }
                    addView(skipButton);
                }


                if (bottomView != null) {
                    if (bottomView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) bottomView.getParent()).removeView(bottomView);
                    }
                    addView(bottomView);
                }
            }
        });

    }

    @Override
    public void resumeReward() {
        if (mode == 1) {
            rewardView.resume();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void loadIcon(byte[] data, File imgFile) {
        infoCard.loadIcon(data, imgFile);
    }

    @Override
    public void setBottomAd(String text, String src, String iconUrl) {
        addBottomView(text, src, iconUrl);
    }

    /**
     * After the base update, the bottom bar is bound to the same ad. AdClickBinder then receives
     * the previous binder and the stored button listener, and its result replaces clickBinder.
     */
    @Override
    public void updateAdState(AdModel adModel, boolean isVideo, String prevPage) {
        super.updateAdState(adModel, isVideo, prevPage);
        if (bottomBarView != null) {
            bottomBarView.bindAd(adModel, isVideo, prevPage);
        }
        clickBinder = AdClickBinder.bind(getContext(), true, this, adModel, clickBinder,
                btnClickListener);
    }

    @Override
    public void updateAppInfo(AdModel adModel, String prevPage) {
        super.updateAppInfo(adModel, prevPage);
        infoCard.bindAppInfo(adModel, prevPage, false);
    }

    /**
     * Only mode 1 resets the card. In every other mode this does nothing.
     */
    @Override
    public void resetCard() {
        if (mode == 1) {
            infoCard.reset();
        }
    }
}
