/*
 * Runs a full-screen rewarded video ad that is built from a virtual-view template. bindAdData
 * copies the ad's material settings into fields, looks up the named template views, starts the
 * player and registers this object for template events. The callbacks in videoStatusListener then
 * report playback, run a countdown, detect stalled playback and grant the reward, either when the
 * position reaches rewardSeconds or when the video completes. Clicks arrive through process and
 * the virtual-view callbacks and go to AdClickHandler. Once the video ends or the user leaves
 * early, control passes to end-card dialogs, the NativeAdViewBinder or an end page. When exposure
 * is reported depends on playStage: after the first progress poll, at video start, or on the first
 * draw.
 */
package com.vivo.mobilead.unified.base.view.card;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.dialog.info.AdInfoDialogBuilder;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideo;
import com.vivo.ad.model.ClickStrategy;
import com.vivo.ad.view.AppDetailDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache.BitmapCache;
import com.vivo.mobilead.internal.config.RenderConfig;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ReportConstants;
import com.vivo.mobilead.model.VirtualViewHolder;
import com.vivo.mobilead.nnative.ExposureNotifier;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodeMessages;
import com.vivo.mobilead.unified.base.view.DefaultEndCardDialog;
import com.vivo.mobilead.unified.base.view.TemplateEndCardDialog;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.overlay.NativeAdViewBinder;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;
import com.vivo.mobilead.unified.base.view.endcard.ClickData;
import com.vivo.mobilead.unified.base.view.endcard.EndCardContract;
import com.vivo.mobilead.unified.base.view.endcard.EndCardDialog;
import com.vivo.mobilead.unified.base.virtual.RewardAdView;
import com.vivo.mobilead.unified.base.virtual.data.ActionParamUtils;
import com.vivo.mobilead.unified.base.virtual.view.InteractiveView;
import com.vivo.mobilead.unified.base.view.LottieAdView;
import com.vivo.mobilead.unified.base.virtual.view.MuteButton;
import com.vivo.mobilead.unified.base.virtual.view.NativeVideoView;
import com.vivo.mobilead.unified.base.virtual.view.RatingView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AppInfoUtils;
import com.vivo.mobilead.util.AppUtils;
import com.vivo.mobilead.util.ClickUtils;
import com.vivo.mobilead.util.DelayReportManager;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.MonitorReporter;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.RewardUtils;
import com.vivo.mobilead.util.StringUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

// ViewBase visibility values: 1 = visible, 2 = gone.
public class RewardVideoView extends RewardVideoBaseView implements IEventProcessor, RewardAdView {

    /**
     * Total video length in milliseconds from the latest progress callback; used as the fallback
     * duration once videoView has been released.
     */
    public long duration;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardVideoListener;
    public ViewBase closeView;
    /**
     * Set to null by releaseVideoView, so every method checks it and falls back to currentPosition
     * or duration.
     */
    public NativeVideoView videoView;
    public InteractiveView interactiveView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage bannerImage;
    private NativeText hintText;
    private NativeText countdownText;
    private NativeLine divider;
    public LottieAdView overlayView;
    public MuteButton soundButton;
    public AdModel adModel;
    public BackUrlInfo backUrlInfo;
    /**
     * Recreated by each startProgressPolling call; resetPlayback shuts down the latest instance.
     */
    private ScheduledExecutorService pollExecutor;
    public String sourceAppend;
    /**
     * Despite the name, this only guards the buffering report, so that only the first buffering
     * start is reported.
     */
    private boolean clickReported;
    public int requestIndex;
    /**
     * Result of the most recent AdClickHandler.handleClickWithCallback call; it is copied into
     * later click reports as the jump result.
     */
    public int adClickResult;
    private boolean windowFocused;
    public String adToken;
    private String traceId;
    /**
     * Screen coordinates of the latest touch, recorded by dispatchTouchEvent and reused by
     * openLandingPage, which has no event of its own.
     */
    private int rawTouchX;
    private int rawTouchY;
    /**
     * Holds the video URL set in setupPlayer. It is sent with the buffering report, and an empty
     * value forces playStage to 0.
     */
    private String tagText;
    public boolean playFinished;
    /**
     * Exposure stage from the material: 0 and 1 are handled when polling first sees a positive
     * position, 2 at video start, 3 on the first pre-draw. setupPlayer resets it to 0 unless the
     * ad type is 9 with a video URL.
     */
    private int playStage;
    private boolean pageEnded;
    private boolean skipPending;
    /**
     * True while an end card, info or detail dialog is up; onResume does nothing in that state.
     */
    public boolean dialogShowing;
    /**
     * When set, handleCloseAction opens the end card before the reward is granted instead of
     * ending playback.
     */
    public boolean endCardMode;
    /**
     * Set when playback could not go on (offline error, or a network change without window focus);
     * the next focus gain or onResume restarts the video.
     */
    private boolean pendingResume;
    private AppDetailDialog adDialog;
    /**
     * Playback position captured at a video error; onResume replays from here when pendingResume
     * is set.
     */
    private long resumePosition;
    public long currentPosition;
    /**
     * Read from RewardUtils at bind time. It sends clicks and video end to the binder's own views
     * through updatePlayerState instead of the end page.
     */
    private boolean closeOnFinish;
    public boolean muted;
    /**
     * Set by handleVideoEnd; once true, back presses no longer show a tip.
     */
    private boolean videoFinished;
    /**
     * endPageFailed and endPageLoaded come from the web callback. updatePlayerState uses them to
     * choose between the binder's video view and its main view while the end delay runs.
     */
    private boolean endPageFailed;
    private boolean endPageLoaded;
    /**
     * Guards the single reward grant. Every grant path checks and sets it before calling
     * onRewardVerify. It is volatile so that writes are visible across threads.
     */
    public volatile boolean rewardVerified;
    /**
     * Marks that the end-percent layout switch has happened, or that a video error occurred; in
     * both cases a later close opens the end card instead of ending.
     */
    private boolean skipClicked;
    public boolean webViewLoaded;
    /**
     * Percentage of playback after which the countdown area changes layout; defaults to 80 until
     * the material overrides it.
     */
    private int showEndPercent;
    /**
     * Number of progress callbacks between stall checks; defaults to 5.
     */
    private int progressInterval;
    /**
     * Seconds of playback needed for the reward; 0 grants it at video start.
     */
    private int rewardSeconds;
    private int elapsedTicks;
    private long lastCheckPosition;
    /**
     * Length of the countdown in seconds, computed when the video is prepared.
     */
    private int remainingSeconds;
    private Handler mainHandler;
    /**
     * Seconds the binder waits before switching to its video view in updatePlayerState; 0 switches
     * at once.
     */
    private long endDelaySeconds;
    /**
     * Gate for process: template events are swallowed while false, which happens near the end of
     * the video and until the video is prepared.
     */
    private boolean progressTracking;
    /**
     * Only gates the mute toggle in process; resetPlayback sets it back to true.
     */
    private boolean clickable;
    /**
     * Despite the name, this ensures the VIDEO_START monitor event is sent only on the first video
     * start.
     */
    private boolean endCardReported;
    /**
     * True when the binder was opened by the end of the video rather than by a click;
     * handleBackAction reads it to decide between resuming and closing.
     */
    private boolean autoEndCard;
    private boolean autoPlay;
    /**
     * Time at which exposure was recorded. It also serves as the key under which
     * DelayReportManager schedules, flushes and cancels the delayed exposure report.
     */
    public long startTime;
    private AdClickHandler.ClickCallback clickListener;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;
    public MediaCallback videoStatusListener;
    private AppDetailDialog.DialogListener dialogCallback;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private Context context;
    private VirtualViewHolder vafHost;
    private int adTypeField;
    /**
     * True only for ad type 45; it changes how web load errors and binder clicks are handled.
     */
    private boolean isDoubleType;
    private TipView tipView;
    /**
     * Starts as the default dialog; bindAdData may replace it with a template dialog chosen from
     * the material.
     */
    private EndCardDialog<AdModel> endCardView;
    public NativeAdViewBinder playerView;

    /**
     * The constructor only sets defaults and builds listeners. Nothing plays until bindAdData
     * binds a model, finds the template views and starts the player.
     */
    public RewardVideoView(Context context, VirtualViewHolder vafHost, int adType) {
        super(context);
        this.closeOnFinish = false;
        this.muted = false;
        this.videoFinished = false;
        this.endPageFailed = false;
        this.endPageLoaded = false;
        this.rewardVerified = false;
        this.skipClicked = false;
        this.webViewLoaded = false;
        this.showEndPercent = 80;
        this.progressInterval = 5;
        this.rewardSeconds = 30;
        this.elapsedTicks = 0;
        this.lastCheckPosition = 0L;
        this.remainingSeconds = 0;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.endDelaySeconds = 0L;
        this.progressTracking = false;
        this.clickable = true;
        this.endCardReported = false;
        this.autoEndCard = false;
        this.autoPlay = true;
        this.startTime = 0L;
        // Callback handed to AdClickHandler. Returning true from interceptClick takes over the
        // click: with closeOnFinish the binder's views are shown, and for app ads the end page is
        // opened.
        this.clickListener = new AdClickHandler.ClickCallback() {
            @Override
            public void onClickHandled(AdModel adModel) {
                if (RewardVideoView.this.closeOnFinish) {
                    RewardVideoView.this.updatePlayerState(false, 1);
                } else {
                    RewardVideoView.this.showPlayerState(false, 1);
                }
            }

            @Override
            public boolean interceptClick(AdModel adModel) {
                if (RewardVideoView.this.closeOnFinish) {
                    RewardVideoView.this.updatePlayerState(false, 1);
                    return true;
                } else if (adModel.isAppAd()) {
                    RewardVideoView.this.skipPending = true;
                    RewardVideoView.this.showPlayerState(false, 1);
                    return true;
                } else {
                    AdAppInfo adAppInfo = adModel.getAppInfo();
                    if (RewardVideoView.this.closeOnFinish && adAppInfo != null && adAppInfo.getAppType() == 1) {
                        RewardVideoView.this.updatePlayerState(false, 1);
                        return true;
                    } else if (adAppInfo == null || adAppInfo.getAppType() != 1 || !adModel.isAppAd()
                            || AppUtils.isAppInstalled(RewardVideoView.this.context, adAppInfo.getPackageName())) {
                        // Returning false leaves the click to the handler instead of taking it
                        // over here.
                        return false;
                    } else {
                        RewardVideoView.this.skipPending = true;
                        RewardVideoView.this.showPlayerState(false, 1);
                        return true;
                    }
                }
            }
        };
        // Both dialog listeners pause playback while a dialog is shown and resume it on dismiss,
        // through onDialogShown and onDialogDismissed.
        this.showListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                RewardVideoView.this.onDialogShown();
            }
        };
        this.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                RewardVideoView.this.onDialogDismissed();
            }
        };
        // Player callbacks run the whole playback life cycle: countdown, stall detection, reward
        // grant, layout switching and reporting.
        this.videoStatusListener = new MediaCallback() {
            // Makes sure the re-enable task after the near-end pause of tracking is posted only
            // once per listener.
            private boolean reported = false;
            private Runnable checkRunnable = new Runnable() {
                @Override
                public void run() {
                    RewardVideoView.this.enableProgressTracking();
                }
            };

            @Override
            public void onVideoError(int what, int extra, String msg) {
                RewardVideoView.this.skipClicked = true;
                RewardVideoView.this.pageEnded = true;
                RewardVideoView.this.enableProgressTracking();
                RewardVideoView.this.switchToVideoLayout();
                MediaListener listener = RewardVideoView.this.mediaListener;
                if (listener != null) {
                    listener.onVideoError(new VivoAdError(ErrorCodeMessages.parseErrorCode(what), msg));
                }
                NativeVideoView video = RewardVideoView.this.videoView;
                if (video != null) {
                    RewardVideoView.this.resumePosition = video.getLastPosition();
                }
                if (!NetworkUtils.isNetworkAvailable(RewardVideoView.this.getContext())) {
                    RewardVideoView.this.pendingResume = true;
                }
                ReportUtil.reportVideoError(RewardVideoView.this.adModel, 1, RewardVideoView.this.sourceAppend, RewardVideoView.this.adToken);
            }

            @Override
            public void onPrepared() {
                RewardVideoView.this.updateRemainingSeconds();
                RewardVideoView.this.updateCountdown(RewardVideoView.this.remainingSeconds, 0L);
                RewardVideoView.this.enableProgressTracking();
            }

            @Override
            public void onVideoCompletion() {
                RewardVideoView.this.onVideoCompleted();
            }

            @Override
            public void onVideoPause() {
                MediaListener listener = RewardVideoView.this.mediaListener;
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                MediaListener listener = RewardVideoView.this.mediaListener;
                if (listener != null) {
                    listener.onVideoPlay();
                }
            }

            @Override
            public void onVideoStart() {
                NativeVideoView video = RewardVideoView.this.videoView;
                if (video != null) {
                    video.hideCover();
                }
                MediaListener listener = RewardVideoView.this.mediaListener;
                if (listener != null) {
                    listener.onVideoStart();
                    RewardVideoView.this.mediaListener.onVideoPlay();
                }
                // For stage 0, onAdShow is sent here; stages 1 to 3 send it from startReward.
                if (RewardVideoView.this.playStage == 0) {
                    UnifiedVivoRewardVideoAdListener rewardListener = RewardVideoView.this.rewardVideoListener;
                    if (rewardListener != null) {
                        rewardListener.onAdShow();
                    }
                }
                if (!RewardVideoView.this.rewardVerified && RewardVideoView.this.rewardSeconds == 0) {
                    RewardVideoView.this.rewardVerified = true;
                    UnifiedVivoRewardVideoAdListener rewardListener = RewardVideoView.this.rewardVideoListener;
                    if (rewardListener != null) {
                        rewardListener.onRewardVerify();
                    }
                    RewardVideoView.this.switchToVideoLayout();
                }
                ReportUtil.reportVideoStart(RewardVideoView.this.adModel, RewardVideoView.this.sourceAppend, RewardVideoView.this.adToken, String.valueOf(RenderConfig.renderType));
                if (!RewardVideoView.this.endCardReported) {
                    RewardVideoView.this.endCardReported = true;
                    MonitorReporter.reportEvent(RewardVideoView.this.adModel, ReportConstants.Event.VIDEO_START, RewardVideoView.this.sourceAppend, null);
                }
                if (RewardVideoView.this.playStage == 2) {
                    RewardVideoView.this.startReward();
                }
                RewardVideoView.this.showEndCardText();
                RewardVideoView.this.startProgressPolling();
            }

            @Override
            public void onVideoProgress(long current, long total) {
                RewardVideoView.this.currentPosition = current;
                RewardVideoView.this.duration = total;
                // Within the last 500 ms, template events are ignored. They are re-enabled 500 ms
                // later, and only the first time this happens.
                if (total - current <= 500L) {
                    RewardVideoView.this.disableProgressTracking();
                    if (!this.reported) {
                        this.reported = true;
                        RewardVideoView.this.postDelayed(this.checkRunnable, 500L);
                    }
                }
                RewardVideoView.this.elapsedTicks = RewardVideoView.this.elapsedTicks + 1;
                // With interval 5, ticks 5, 10, 15 and so on compare the position with the last
                // check. At 12000 and then 12400 the difference is 400, which is under 1000, so
                // playback counts as stuck.
                if (RewardVideoView.this.elapsedTicks % RewardVideoView.this.progressInterval == 0) {
                    // playback has not moved since the last check: treat it as stuck
                    if (Math.abs(RewardVideoView.this.lastCheckPosition - current) < 1000L) {
                        // A stall is handled like an end of video: playback stops, error 40221
                        // goes to the media listener, the player is released and the end flow
                        // runs.
                        RewardVideoView.this.resetPlayback();
                        MediaListener listener = RewardVideoView.this.mediaListener;
                        if (listener != null) {
                            listener.onVideoError(new VivoAdError(40221, StringDecoder.decodeString(new byte[]{}, 218)));
                        }
                        NativeVideoView video = RewardVideoView.this.videoView;
                        if (video != null) {
                            video.release();
                        }
                        RewardVideoView.this.handleVideoEnd(RewardVideoView.this.adModel);
                        return;
                    }
                    RewardVideoView.this.lastCheckPosition = current;
                }
                // The position is in milliseconds, so 30000 / 1000 = 30 meets a rewardSeconds of
                // 30 and grants the reward.
                if (!RewardVideoView.this.rewardVerified && current / 1000L >= RewardVideoView.this.rewardSeconds) {
                    RewardVideoView.this.rewardVerified = true;
                    UnifiedVivoRewardVideoAdListener rewardListener = RewardVideoView.this.rewardVideoListener;
                    if (rewardListener != null) {
                        rewardListener.onRewardVerify();
                    }
                    RewardVideoView.this.switchToVideoLayout();
                }
                // The countdown shows remainingSeconds minus whole seconds elapsed, and stops
                // updating once the reward is granted.
                if (!RewardVideoView.this.rewardVerified) {
                    RewardVideoView.this.updateCountdown(RewardVideoView.this.remainingSeconds, current / 1000L);
                }
                // With total 30000 and showEndPercent 80, current 23001 gives 24001 / 30000 =
                // 0.80003, which is above 0.8 and triggers the switch. It happens only once,
                // because skipClicked is then set.
                if (!RewardVideoView.this.skipClicked && (float) (current + 1000L) / total > RewardVideoView.this.showEndPercent / 100.0F) {
                    RewardVideoView.this.skipClicked = true;
                    // After the reward, the countdown and divider are hidden. Without it they are
                    // shown alongside the hint.
                    if (RewardVideoView.this.rewardVerified) {
                        RewardVideoView.this.switchToVideoLayout();
                    } else {
                        RewardVideoView.this.switchToEndLayout();
                    }
                }
            }

            @Override
            public void onNetworkChanged(int type) {
                NativeVideoView video = RewardVideoView.this.videoView;
                if (video != null && type != 0) {
                    if (RewardVideoView.this.windowFocused) {
                        video.resume();
                    } else {
                        RewardVideoView.this.pendingResume = true;
                    }
                }
            }

            @Override
            public void onBufferingStart() {
                if (!RewardVideoView.this.clickReported) {
                    RewardVideoView.this.clickReported = true;
                    NativeVideoView video = RewardVideoView.this.videoView;
                    long bufferDuration = video == null ? 0L : video.getBufferDuration();
                    ReportUtil.reportVideoBuffer(RewardVideoView.this.adModel, RewardVideoView.this.sourceAppend, RewardVideoView.this.adToken, String.valueOf(RenderConfig.renderType), bufferDuration, RewardVideoView.this.tagText);
                }
            }
        };
        // Same hooks as the dialog listeners, used by AppDetailDialog so that playback pauses
        // behind the detail dialog.
        this.dialogCallback = new AppDetailDialog.DialogListener() {
            @Override
            public void dismiss() {
                RewardVideoView.this.onDialogDismissed();
            }

            @Override
            public void onShow() {
                RewardVideoView.this.onDialogShown();
            }
        };
        // Removes itself on the first pre-draw, so it runs at most once per attach. It reports
        // stage 3 exposure when the view is first drawn, and returns true so the frame is still
        // drawn.
        this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                RewardVideoView.this.getViewTreeObserver().removeOnPreDrawListener(RewardVideoView.this.preDrawListener);
                if (RewardVideoView.this.playStage == 3) {
                    RewardVideoView.this.startReward();
                }
                return true;
            }
        };
        this.context = context;
        this.vafHost = vafHost;
        this.adTypeField = adType;
        this.isDoubleType = adType == 45;
        this.tipView = new TipView(context);
        this.endCardView = new DefaultEndCardDialog(context);
        this.playerView = new NativeAdViewBinder(context);
    }

    private void disableProgressTracking() {
        this.progressTracking = false;
    }

    /**
     * Despite its name, this records exposure. It stamps startTime as a view tag and as the
     * model's exposure and show time, then reports the show with the view's on-screen bounds.
     */
    private void startReward() {
        UnifiedVivoRewardVideoAdListener listener = this.rewardVideoListener;
        if (listener != null) {
            listener.onAdShow();
        }
        setTag(538120228, Long.valueOf(this.startTime = System.currentTimeMillis()));
        this.adModel.setExposureTime(this.startTime);
        this.adModel.setShowTime(this.startTime);
        ReportUtil.reportAdShow(this.adModel, this.sourceAppend, this.adToken, String.valueOf(RenderConfig.renderType), 1, this.traceId, this.playStage);
        int[] loc = IdUtils.getViewLocation(this);
        MonitorReporter.reportEventWithBounds(this.adModel, ReportConstants.Event.SHOW, loc[0], loc[1], loc[2], loc[3], this.sourceAppend, null);
        ExposureNotifier.notifyShow();
    }

    /**
     * Back presses only show a tip while the video has not finished. The text depends on whether
     * the hint or the binder's click view is visible.
     */
    public void showTipIfNeeded() {
        if (!this.videoFinished && getContext() != null) {
            showTip(isHintShowing() ? StringDecoder.decodeString(new byte[]{}, 65)
                    : EncodedStringDecoder.decodeString(new byte[]{}, 98));
        }
    }

    /**
     * Layout used after the reward: countdown and divider hidden, hint shown. Each view is changed
     * only if it is not already in the target state.
     */
    public void switchToVideoLayout() {
        if (!(this.countdownText == null || this.countdownText.getVisibility() == 2)) {
            this.countdownText.setVisibility(2);
        }
        if (!(this.divider == null || this.divider.getVisibility() == 2)) {
            this.divider.setVisibility(2);
        }
        if (this.hintText != null && this.hintText.getVisibility() != 1) {
            this.hintText.setVisibility(1);
        }
    }

    public void showCloseButton() {
        if (this.closeView != null) {
            this.closeView.setVisibility(1);
        }
    }

    /**
     * Wires the end-card callbacks by code (501 finish, 502 resume, 503 area click, 504 close, 505
     * button click) and then shows the card. The show and dismiss listeners pause and resume
     * playback around it.
     */
    public void switchToCurrentFrame() {
        this.endCardView.setOnEndCardClickListener(new EndCardContract.OnClickListener() {
            @Override
            public void onClick(int what, ClickData.Point clickInfo, ReportConstants.ClickType resultSource) {
                RewardVideoView view = RewardVideoView.this;
                AdModel model = view.adModel;
                switch (what) {
                    case 501:
                        view.finishPage();
                        break;
                    case 502:
                        view.onResume();
                        break;
                    case 503:
                        if (model != null && clickInfo != null) {
                            view.handleActionClick(clickInfo.getX(), clickInfo.getY(), what, RewardVideoView.this.adModel, resultSource);
                        }
                        break;
                    case 504:
                        if (model != null) {
                            view.closeAndFinish();
                        }
                        break;
                    case 505:
                        if (model != null) {
                            view.handleActionClickAlt(clickInfo.getX(), clickInfo.getY(), what, model, resultSource);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        this.endCardView.setOnDismissListener(this.dismissListener);
        this.endCardView.setOnShowListener(this.showListener);
        this.endCardView.show();
    }

    /**
     * Layout used past showEndPercent before the reward: countdown, divider and hint all visible.
     */
    public void switchToEndLayout() {
        if (!(this.countdownText == null || this.countdownText.getVisibility() == 1)) {
            this.countdownText.setVisibility(1);
        }
        if (!(this.divider == null || this.divider.getVisibility() == 1)) {
            this.divider.setVisibility(1);
        }
        if (this.hintText != null && this.hintText.getVisibility() != 1) {
            this.hintText.setVisibility(1);
        }
    }

    public void showEndCardText() {
        TipView tipView = this.tipView;
        if (tipView == null) {
            return;
        }
        tipView.show(EncodedStringDecoder.decodeString(new byte[]{}, 98));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        this.rawTouchX = (int) event.getRawX();
        this.rawTouchY = (int) event.getRawY();
        return handled;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and removed on detach, in case the view is detached before
        // its first draw.
        getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        this.windowFocused = hasWindowFocus;
        if (hasWindowFocus) {
            NativeVideoView video = this.videoView;
            if (this.pendingResume && video != null) {
                video.resume();
                this.pendingResume = false;
            }
        }
    }

    @Override
    public boolean process(EventData data) {
        if (data != null) {
            ViewBase viewBase = data.mVB;
            if (viewBase != null && data.mContainer != null) {
                if (!this.progressTracking) {
                    return true;
                }
                String action = viewBase.getAction();
                int rawX = data.rawX;
                int rawY = data.rawY;
                int x = data.x;
                int y = data.y;
                String log = EncodedStringDecoder.decodeString(new byte[]{}, 185) + action + StringDecoder.decodeString(new byte[]{}, 142)
                        + data.mView.getVisibility() + EncodedStringDecoder.decodeString(new byte[]{}, 68) + data.mVB.decideFinalVisibility();
                VOpenLog.d(StringDecoder.decodeString(new byte[]{}, 40), log);
                // A click action pulls a URL out of the view's JSON action parameter and
                // dispatches a full click. Any other non-empty action is only reported as a click,
                // with a jump parameter, and does not open anything.
                boolean isClickAction = EncodedStringDecoder.decodeString(new byte[]{}, 236).equals(action);
                String jumpParam = "";
                if (isClickAction) {
                    boolean autoDL = data.mVB.isAutoDL();
                    String url;
                    if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                        String actionParam = data.mVB.getActionParam();
                        if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                            try {
                                JSONObject object = new JSONObject(actionParam);
                                // A missing or malformed action parameter leaves the URL empty;
                                // the click is still dispatched.
                                url = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 228), object);
                            } catch (Exception e) {
                                String msg = "" + e.getMessage();
                                LogUtils.e(EncodedStringDecoder.decodeString(new byte[]{}, 132), msg);
                                url = "";
                            }
                        } else {
                            url = "";
                        }
                    } else {
                        url = "";
                    }
                    UnifiedVivoRewardVideoAdListener listener = this.rewardVideoListener;
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    dispatchClick(null, new AdClickInfo().setAutoDownload(autoDL).setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                            .setClickType(ReportConstants.ClickType.NORMAL), url, this.traceId, this.clickListener);
                } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                    data.mVB.isAutoDL();
                    if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                        try {
                            JSONObject object = new JSONObject(data.mVB.getActionParam());
                            jumpParam = JsonParserUtil.getString(EncodedStringDecoder.decodeString(new byte[]{}, 115), object);
                        } catch (Exception e) {
                            String msg = StringDecoder.decodeString(new byte[]{}, 240) + e.getMessage();
                            LogUtils.e(StringDecoder.decodeString(new byte[]{}, 3), msg);
                        }
                    }
                    AdClickInfo clickInfo = new AdClickInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setJumpResult(this.adClickResult)
                            .setSourceAppend(this.sourceAppend).setToken(this.adToken).setScene(1).setClickType(ReportConstants.ClickType.NORMAL);
                    AdModel model = this.adModel;
                    String renderType = String.valueOf(RenderConfig.renderType);
                    ReportUtil.reportAdClick(model, clickInfo, jumpParam, renderType, EncodedStringDecoder.decodeString(new byte[]{}, 113), -1, this.traceId);
                }
                // The info action shows an ad info dialog only while bannerImage is visible. It
                // returns early, so none of the action checks below run for it.
                boolean isInfoAction = StringDecoder.decodeString(new byte[]{}, 190).equals(action);
                int gravity = Gravity.CENTER;
                if (isInfoAction) {
                    ViewBase banner = this.bannerImage;
                    if (banner != null && banner.getVisibility() == 1) {
                        float offset = 0.0F;
                        if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                            try {
                                JSONObject object = new JSONObject(data.mVB.getActionParam());
                                int position = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 16), object);
                                // Position 1 and any value other than 2 or 3 keep the dialog
                                // centred; 2 puts it at the bottom and 3 at the top.
                                if (position != 1) {
                                    if (position == 2) {
                                        gravity = Gravity.BOTTOM;
                                    } else if (position == 3) {
                                        gravity = Gravity.TOP;
                                    }
                                }
                                // If parsing the action parameter fails, the offset stays 0.
                                offset = JsonParserUtil.getFloat(EncodedStringDecoder.decodeString(new byte[]{}, 162), object);
                            } catch (Exception e) {
                                String msg = StringDecoder.decodeString(new byte[]{}, 129) + e.getMessage();
                                LogUtils.e(StringDecoder.decodeString(new byte[]{}, 65), msg);
                            }
                        }
                        new AdInfoDialogBuilder(this.context).setAdModel(this.adModel).setSourceAppend(this.sourceAppend)
                                .setOnShowListener(this.showListener).setOnDismissListener(this.dismissListener).show(gravity, offset);
                    }
                    return true;
                }
                // Play and pause actions find the player by name in the container's template, not
                // through the videoView field.
                if (StringDecoder.decodeString(new byte[]{}, 172).equals(action)) {
                    ViewBase virtualView = data.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase video = virtualView.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 74));
                        if (video instanceof NativeVideoView) {
                            ((NativeVideoView) video).play();
                        }
                    }
                } else if (StringDecoder.decodeString(new byte[]{}, 202).equals(action)) {
                    ViewBase virtualView = data.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase video = virtualView.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 103));
                        if (video instanceof NativeVideoView) {
                            ((NativeVideoView) video).pause();
                        }
                    }
                }
                if (StringDecoder.decodeString(new byte[]{}, 11).equals(action)) {
                    // The mute toggle is ignored while clickable is false.
                    if (!this.clickable) {
                        return true;
                    }
                    ViewBase virtualView = data.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase video = virtualView.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 98));
                        if (video instanceof NativeVideoView) {
                            ((NativeVideoView) video).setMute(this.muted ^= true);
                            ViewBase soundBtn = virtualView.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 242));
                            if (soundBtn instanceof MuteButton) {
                                MuteButton button = (MuteButton) soundBtn;
                                if (this.muted) {
                                    button.showMuted();
                                } else {
                                    button.showUnmuted();
                                }
                            }
                        }
                    }
                } else if (StringDecoder.decodeString(new byte[]{}, 89).equals(action)) {
                    ReportUtil.reportDetailClick(this.adModel, this.sourceAppend);
                    showAdDialog(1);
                } else if (StringDecoder.decodeString(new byte[]{}, 201).equals(action)) {
                    ReportUtil.reportDetailClick(this.adModel, this.sourceAppend);
                    showAdDialog(0);
                } else if (StringDecoder.decodeString(new byte[]{}, 22).equals(action)) {
                    VOpenLog.w(EncodedStringDecoder.decodeString(new byte[]{}, 209),
                            EncodedStringDecoder.decodeString(new byte[]{}, 231));
                    onCloseClick();
                } else if (EncodedStringDecoder.decodeString(new byte[]{}, 41).equals(action)) {
                    VOpenLog.w(StringDecoder.decodeString(new byte[]{}, 5), StringDecoder.decodeString(new byte[]{}, 183));
                    handleBackAction();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    @Override
    public void setMute(boolean muted) {
        this.muted = muted;
        if (muted) {
            this.soundButton.showMuted();
        } else {
            this.soundButton.showUnmuted();
        }
        NativeVideoView video = this.videoView;
        if (video != null) {
            video.setMute(this.muted);
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardVideoListener = listener;
    }

    private void startProgressPolling() {
        // Polls every 100 ms on a single background thread until the player reports a positive
        // position. It then handles exposure for stage 0 or 1 and shuts its own executor down.
        this.pollExecutor = new ScheduledThreadPoolExecutor(1);
        this.pollExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                NativeVideoView video = RewardVideoView.this.videoView;
                // Once the player has been released, the last position from the progress callback
                // is used instead.
                int position = video == null ? (int) RewardVideoView.this.currentPosition : video.getCurrentPosition();
                if (position > 0) {
                    if (RewardVideoView.this.playStage == 0) {
                        RewardVideoView.this.scheduleRewardTask();
                    }
                    if (RewardVideoView.this.playStage == 1) {
                        RewardVideoView.this.startReward();
                    }
                    RewardVideoView.this.pollExecutor.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Ends with a plain close report, as opposed to closeAd(true), which reports a skip.
     */
    private void finishPage() {
        closeAd(false);
    }

    private void enableProgressTracking() {
        this.progressTracking = true;
    }

    /**
     * Grants the reward if not yet granted. It returns true only when this call made the grant and
     * a listener was there to receive it; it returns false when the reward was already granted.
     */
    private boolean verifyReward() {
        boolean verified = this.rewardVerified;
        boolean notified = false;
        if (!verified) {
            this.rewardVerified = true;
            UnifiedVivoRewardVideoAdListener listener = this.rewardVideoListener;
            if (listener != null) {
                listener.onRewardVerify();
                notified = true;
            }
            switchToVideoLayout();
        }
        return notified;
    }

    /**
     * True when either the template hint or the binder's click view is visible.
     */
    private boolean isHintShowing() {
        ViewBase hint = this.hintText;
        if (hint != null && hint.getVisibility() == 1) {
            return true;
        }
        if (this.playerView.isClickVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Close handling. In endCardMode, a granted reward finishes the page; otherwise the video
     * pauses behind the end card. Outside endCardMode, a granted reward stops playback and runs
     * the end flow; a layout switch or error opens the end card; in all other cases the end flow
     * runs at once.
     */
    private void handleCloseAction() {
        if (this.endCardMode) {
            if (this.rewardVerified) {
                finishPage();
            } else {
                NativeVideoView video = this.videoView;
                if (video != null) {
                    video.pause();
                }
                switchToCurrentFrame();
            }
        } else {
            if (this.rewardVerified) {
                resetPlayback();
                handleVideoEnd(this.adModel);
                return;
            }
            if (this.skipClicked || this.pageEnded) {
                NativeVideoView video = this.videoView;
                if (video != null) {
                    video.pause();
                }
                switchToCurrentFrame();
                return;
            }
            resetPlayback();
            handleVideoEnd(this.adModel);
        }
    }

    /**
     * Stage 0 exposure. It reports the show request, then reports exposure either at once or
     * through DelayReportManager keyed by startTime. With a material delay, 100 ms is subtracted
     * and the result floored at 0: 1000 becomes 900, 50 becomes 0.
     */
    private void scheduleRewardTask() {
        AdMaterial2 material = this.adModel.getMaterial();
        ReportUtil.reportShowRequest(this.adModel, this.sourceAppend, this.adToken, String.valueOf(RenderConfig.renderType), 1, this.traceId);
        if (material != null && material.getExposureDelay() != 0) {
            long delay = material.getExposureDelay();
            long remainingTime;
            if (delay == 0L || (remainingTime = delay - 100L) <= 0L) {
                remainingTime = 0L;
            }
            setTag(538120228, Long.valueOf(this.startTime = System.currentTimeMillis()));
            this.adModel.setExposureTime(this.startTime);
            this.adModel.setShowTime(this.startTime);
            EndCardDialog<AdModel> endCard = this.endCardView;
            // A template end card gets the same show time, so its own reports line up with this
            // exposure.
            if (endCard instanceof TemplateEndCardDialog) {
                ((TemplateEndCardDialog) endCard).setShowTime(this.startTime);
            }
            DelayReportManager.getInstance().schedule(this.startTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    ReportUtil.reportAdExposure(RewardVideoView.this.adModel, RewardVideoView.this.sourceAppend, RewardVideoView.this.adToken,
                            String.valueOf(RenderConfig.renderType), 1, RewardVideoView.this.traceId, -1);
                    int[] loc = IdUtils.getViewLocation(RewardVideoView.this);
                    MonitorReporter.reportEventWithBounds(RewardVideoView.this.adModel, ReportConstants.Event.SHOW, loc[0], loc[1], loc[2], loc[3],
                            RewardVideoView.this.sourceAppend, null);
                }
            }, remainingTime, this.adModel);
        } else {
            ReportUtil.reportAdExposure(this.adModel, this.sourceAppend, this.adToken, String.valueOf(RenderConfig.renderType), 1, this.traceId, -1);
            int[] loc = IdUtils.getViewLocation(this);
            MonitorReporter.reportEventWithBounds(this.adModel, ReportConstants.Event.SHOW, loc[0], loc[1], loc[2], loc[3], this.sourceAppend, null);
        }
    }

    /**
     * Completion grants the reward if still pending, so a video shorter than rewardSeconds still
     * rewards. It then reports position and length, sends VIDEO_COMPLETE only once, stops playback
     * and runs the end flow.
     */
    public void onVideoCompleted() {
        if (!this.rewardVerified) {
            this.rewardVerified = true;
            UnifiedVivoRewardVideoAdListener listener = this.rewardVideoListener;
            if (listener != null) {
                listener.onRewardVerify();
            }
            switchToVideoLayout();
        }
        MediaListener listener = this.mediaListener;
        if (listener != null) {
            listener.onVideoCompletion();
        }
        NativeVideoView video = this.videoView;
        // Falls back to the recorded progress values once videoView is null.
        int currentPos = video == null ? (int) this.currentPosition : video.getCurrentPosition();
        int totalDuration = video == null ? (int) this.duration : video.getDuration();
        ReportUtil.reportVideoComplete(this.adModel, currentPos, totalDuration, 1, this.sourceAppend, this.adToken);
        if (!this.playFinished) {
            this.playFinished = true;
            MonitorReporter.reportEvent(this.adModel, ReportConstants.Event.VIDEO_COMPLETE, this.sourceAppend, null);
        }
        resetPlayback();
        handleVideoEnd(this.adModel);
    }

    public void dismissTip() {
        TipView tipView = this.tipView;
        if (tipView != null) {
            tipView.dismiss();
        }
    }

    public void onCloseClick() {
        handleCloseAction();
    }

    /**
     * Dismissing any dialog clears the flag and resumes playback; onResume still does nothing once
     * pageEnded is set.
     */
    public void onDialogDismissed() {
        this.dialogShowing = false;
        onResume();
    }

    public void closeAndFinish() {
        finishPage();
    }

    public void onDialogShown() {
        this.dialogShowing = true;
        onPause();
    }

    /**
     * When closeOnFinish is on and the binder was opened by a click rather than by the video end,
     * back returns to the video: overlay and player restart, the close button comes back and the
     * binder's main view is hidden. Otherwise the page closes with a skip report and an end-page
     * close report. Any exception is logged and swallowed.
     */
    public void handleBackAction() {
        try {
            if (!this.autoEndCard && this.closeOnFinish) {
                LottieAdView overlay = this.overlayView;
                if (overlay != null) {
                    overlay.resume();
                }
                NativeVideoView video = this.videoView;
                if (video != null) {
                    video.start();
                }
                showCloseButton();
                this.playerView.hideMain();
            } else {
                LottieAdView overlay = this.overlayView;
                if (overlay != null) {
                    overlay.stop();
                }
                closeAd(true);
                ReportUtil.reportEndPageClose(this.adModel, this.sourceAppend);
            }
        } catch (Exception e) {
            String msg = StringDecoder.decodeString(new byte[]{}, 20) + e.getMessage();
            LogUtils.e(StringDecoder.decodeString(new byte[]{}, 58), msg);
        }
    }

    public void hideCloseButton() {
        if (this.closeView != null) {
            this.closeView.setVisibility(2);
        }
    }

    /**
     * Stops the player, dismisses the tip and ends position polling, but keeps the videoView
     * reference; a failing shutdown is ignored.
     */
    public void resetPlayback() {
        this.clickable = true;
        dismissTip();
        NativeVideoView video = this.videoView;
        if (video != null) {
            video.stop();
        }
        try {
            ScheduledExecutorService executor = this.pollExecutor;
            if (executor != null) {
                executor.shutdown();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the player and drops the reference, so later reads use the recorded position and
     * duration fields.
     */
    public void releaseVideoView() {
        NativeVideoView video = this.videoView;
        if (video != null) {
            video.stop();
            video.setVisibility(2);
            this.videoView = null;
        }
    }

    /**
     * Leaves remainingSeconds unchanged when there is no player; the duration is converted from
     * milliseconds to whole seconds.
     */
    private void updateRemainingSeconds() {
        NativeVideoView video = this.videoView;
        if (video != null) {
            this.remainingSeconds = Math.min(video.getDuration() / 1000, this.rewardSeconds);
        }
    }

    @Override
    public void onDestroy() {
        LottieAdView overlay = this.overlayView;
        double accelerationX;
        double accelerationY;
        double accelerationZ;
        if (overlay != null) {
            accelerationX = overlay.getAccelerationX();
            accelerationY = this.overlayView.getAccelerationY();
            accelerationZ = this.overlayView.getAccelerationZ();
        } else {
            accelerationX = 0.0;
            accelerationY = 0.0;
            accelerationZ = 0.0;
        }
        ReportUtil.reportSensorData(this.adModel, this.sourceAppend, accelerationX, accelerationY, accelerationZ);
        resetPlayback();
        DelayReportManager.getInstance().cancel(this.startTime);
        this.playerView.destroyVideo();
        VirtualViewHolder holder = this.vafHost;
        if (holder != null) {
            holder.release();
        }
    }

    @Override
    public void onBackPressed() {
        showTipIfNeeded();
    }

    @Override
    public void onPause() {
        NativeVideoView video = this.videoView;
        if (video != null) {
            video.pause();
        }
        this.playerView.pauseVideo();
        this.playerView.setMuted(true);
    }

    @Override
    public void onResume() {
        if (!this.dialogShowing && !this.pageEnded) {
            NativeVideoView video = this.videoView;
            if (this.pendingResume && video != null) {
                this.pendingResume = false;
                video.stop();
                video.playFrom(this.resumePosition);
            }
            if (!this.playerView.isMainVisible()) {
                if (video != null) {
                    video.start();
                }
            } else {
                this.playerView.setPlaying(true);
                this.playerView.setMuted(this.muted);
            }
        }
    }

    /**
     * The autoEndCard argument is false with showSource 1 for clicks, and true with showSource 2
     * for video end. The video is paused only for clicks. With endDelaySeconds 3, the binder shows
     * its video view or main view first and switches to the video view after 3000 ms. Exceptions
     * are logged and swallowed.
     */
    private void updatePlayerState(boolean autoEndCard, int showSource) {
        try {
            this.autoEndCard = autoEndCard;
            if (!autoEndCard) {
                NativeVideoView video = this.videoView;
                if (video != null) {
                    video.pause();
                }
            }
            LottieAdView overlay = this.overlayView;
            if (overlay != null) {
                overlay.pause();
            }
            NativeAdViewBinder binder = this.playerView;
            if (binder != null) {
                if (this.endDelaySeconds > 0L) {
                    // The video view is shown during the delay only when the end page loaded
                    // without error; otherwise the main view is shown.
                    if (!this.endPageFailed && this.endPageLoaded) {
                        binder.showVideoView();
                    } else {
                        binder.showMainView();
                    }
                    hideCloseButton();
                    this.playerView.onAdShow();
                    this.playerView.setShowSource(showSource);
                    this.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RewardVideoView.this.playerView.showVideoView();
                        }
                    }, this.endDelaySeconds * 1000L);
                } else {
                    hideCloseButton();
                    this.playerView.onAdShow();
                    this.playerView.setShowSource(showSource);
                    this.playerView.showVideoView();
                }
            }
        } catch (Exception e) {
            String msg = StringDecoder.decodeString(new byte[]{}, 56) + e.getMessage();
            LogUtils.e(EncodedStringDecoder.decodeString(new byte[]{}, 145), msg);
        }
    }

    /**
     * Opens the end page through AppUtils. The flag passed as willReport is true only when this is
     * not a player-state call and the page has ended or playback finished. The stop reason differs
     * when playback finished without a page end.
     */
    private void showPlayerState(boolean showPlayerState, int clickResult) {
        String defaultReason = StringDecoder.decodeString(new byte[]{}, 241);
        boolean willReport = !showPlayerState && (this.pageEnded || this.playFinished);
        String stopReason = this.playFinished && !this.pageEnded ? StringDecoder.decodeString(new byte[]{}, 227) : defaultReason;
        NativeVideoView video = this.videoView;
        int position = video == null ? (int) this.currentPosition : video.getCurrentPosition();
        AppUtils.openEndPage(this.context, this.adModel, false, false, this.backUrlInfo, this.sourceAppend, -1, 1, this.requestIndex,
                willReport, stopReason, position, showPlayerState, clickResult);
    }

    /**
     * Notifies onAdClose, then reports either a close with code 7 or a skip with code 16 at the
     * current position. It cancels the delayed exposure, stops playback and finishes the hosting
     * Activity, if the context is one.
     */
    public void closeAd(boolean withAdClose) {
        UnifiedVivoRewardVideoAdListener listener = this.rewardVideoListener;
        if (listener != null) {
            listener.onAdClose();
        }
        NativeVideoView video = this.videoView;
        int position;
        if (video == null) {
            position = 0;
        } else {
            position = video.getCurrentPosition();
        }
        if (!withAdClose) {
            ReportUtil.reportAdClose(this.adModel, this.sourceAppend, this.adToken, 1, position, 7);
        } else {
            String defaultReason = EncodedStringDecoder.decodeString(new byte[]{}, 215);
            // The skip reason differs when playback finished normally without a page end.
            String skipVoidReason = this.playFinished && !this.pageEnded ? EncodedStringDecoder.decodeString(new byte[]{}, 188) : defaultReason;
            ReportUtil.reportAdSkip(this.adModel, this.sourceAppend, this.adToken, -1, position, 16, skipVoidReason, -1, null);
        }
        DelayReportManager.getInstance().cancel(this.startTime);
        resetPlayback();
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }

    /**
     * Binds title, icon and banner from inside the title layout. With no cached icon bitmap, a
     * shortened title is put in front of the description: Chinese titles over 4 characters keep 4,
     * others over 8 keep 8. For example, a 12-letter Latin title keeps its first 8 letters.
     */
    private void bindViews(ViewBase root, AdModel model, Context context) {
        ViewBase titleLayout = root.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 223));
        if (titleLayout != null) {
            ViewBase title = titleLayout.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 211));
            if (title instanceof NativeText) {
                this.titleText = (NativeText) title;
            }
            ViewBase icon = titleLayout.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 116));
            if (icon instanceof NativeImage) {
                this.iconImage = (NativeImage) icon;
            }
        }
        String title = model.getTitle();
        String text = model.getDescription();
        if (text == null) {
            text = "";
        }
        Bitmap bitmap = BitmapCache.getInstance().get(model.getIconUrl());
        // without an icon the shortened title is put in front of the description
        if (bitmap == null && !TextUtils.isEmpty(title)) {
            if (StringUtils.isChinese(title)) {
                if (title.length() > 4) {
                    title = title.substring(0, 4);
                }
            } else if (title.length() > 8) {
                title = title.substring(0, 8);
            }
            text = title + text;
        }
        setTitleAndIcon(text, bitmap);
        ViewBase banner = null;
        if (titleLayout != null) {
            banner = titleLayout.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 229));
        }
        if (banner instanceof NativeImage) {
            NativeImage image = (NativeImage) banner;
            this.bannerImage = image;
            // A banner with no source gets a bundled drawable. bannerImage is set only when the
            // banner exists, which the info dialog in process depends on.
            if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                image.setImageDrawable(DrawableUtils.getDrawable(context,
                        EncodedStringDecoder.decodeString(new byte[]{}, 54)), true);
            }
        }
        this.playerView.setImage(text, bitmap);
    }

    @Override
    public void bindAdData(AdModel adModel, BackUrlInfo backInfo, String source, int requestIndex, int displayMode, boolean mute) {
        this.adModel = adModel;
        this.backUrlInfo = backInfo;
        this.sourceAppend = source;
        this.adToken = adModel.getToken();
        this.requestIndex = requestIndex;
        this.closeOnFinish = RewardUtils.isCloseOnFinish(adModel);
        this.muted = mute;
        if (adModel != null) {
            if (adModel.getMaterial() != null && this.context != null) {
                // A template end card is used only for end-card type 1 with a style other than 1;
                // all other cases use the default dialog.
                if (adModel.getMaterial().getEndCardType() == 1 && adModel.getMaterial().getEndCardStyle() != 1) {
                    this.endCardView = new TemplateEndCardDialog(this.context, adModel.getMaterial().getEndCardTemplate());
                } else {
                    this.endCardView = new DefaultEndCardDialog(this.context);
                }
                this.muted = adModel.getMaterial().isMute();
            }
            EndCardDialog<AdModel> endCard = this.endCardView;
            if (endCard != null) {
                endCard.setAdModel(adModel);
            }
        }
        // Template events stay ignored until the video is prepared or an error occurs.
        disableProgressTracking();
        AdMaterial2 material = adModel.getMaterial();
        if (material != null) {
            // endCardMode is on when AppUtils.getFlag returns 1 for index 3 of the material flags.
            this.endCardMode = AppUtils.getFlag(material.getFlags(), 3) == 1;
            this.showEndPercent = material.getEndCardPercent();
            this.progressInterval = material.getStuckCheckInterval();
            material.getSkipSeconds();
            this.rewardSeconds = material.getRewardSeconds();
            this.endDelaySeconds = material.getEndCardDelay();
            this.autoPlay = material.isAutoPlay();
            this.playStage = material.getExposureStage();
            // When a material is present, its mute setting replaces the mute argument for both the
            // binder and the player.
            this.muted = material.isMute();
        }
        this.playerView.setAdInfo(adModel, source, backInfo, requestIndex, displayMode);
        bindAdView(adModel, null, this.context);
        this.playerView.setCloseVisible(this.closeOnFinish);
        this.playerView.setDoubleType(this.isDoubleType);
        this.playerView.setMuted(this.muted);
        NativeVideoView video = this.videoView;
        if (video != null) {
            video.setMute(this.muted);
        }
        this.playerView.setWebCallback(new WebCallback() {
            // Web callbacks from the binder. For the 45 type, a load error only clears
            // webViewLoaded. For other types it marks the end page as failed, so updatePlayerState
            // shows the main view, and reports the error only once.
            private boolean reported = false;

            @Override
            public void onLoadError(String error) {
                if (RewardVideoView.this.isDoubleType) {
                    RewardVideoView.this.webViewLoaded = false;
                } else {
                    RewardVideoView.this.endPageFailed = true;
                    if (!this.reported) {
                        AdModel model = RewardVideoView.this.adModel;
                        ReportUtil.reportWebEvent(model, EncodedStringDecoder.decodeString(new byte[]{}, 115), source, "");
                        this.reported = true;
                    }
                }
            }

            @Override
            public void onLoadFinished() {
                RewardVideoView.this.webViewLoaded = true;
                RewardVideoView.this.endPageLoaded = true;
            }

            @Override
            public void onClick(int relativeLayout, boolean adView, ReportConstants.ClickType resultSource) {
                // Only the 45 type reports binder clicks here, with -999 coordinates, trigger type
                // 6 and no jump, and then notifies onAdClick.
                if (RewardVideoView.this.isDoubleType) {
                    AdClickInfo clickInfo = new AdClickInfo().setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                            .setShakeX(0.0).setShakeY(0.0).setTriggerType(6).setClickScene(1).setClickType(resultSource);
                    RewardVideoView.this.reportAdEvent(clickInfo, false, "", -1);
                    UnifiedVivoRewardVideoAdListener listener = RewardVideoView.this.rewardVideoListener;
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            }

            @Override
            public void onClose() {
            }
        });
        this.playerView.onAdClick();
    }

    /**
     * Runs only while the hosting Activity is alive. Action type 2 marks the click as a deep link,
     * and the last recorded touch point is used. The click is reported with source -2.
     */
    private void openLandingPage(AdClickInfo adClickInfo) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean deepLink = adClickInfo.actionType == 2;
            adClickInfo.setSourceAppend(this.sourceAppend).setToken(this.adToken).setBackUrlInfo(this.backUrlInfo).setScene(1)
                    .setRequestIndex(this.requestIndex).setRawX(this.rawTouchX).setRawY(this.rawTouchY).setShakeY(0.0).setShakeX(0.0)
                    .setDeepLink(deepLink);
            this.adModel.isDeepLink();
            AdClickHandler.handleClick(context, this.adModel, adClickInfo);
            reportAdEvent(adClickInfo, false, EncodedStringDecoder.decodeString(new byte[]{}, 77), -2);
        }
    }

    /**
     * Fills the template in a fixed order: close button, binder views, player, sound button, text
     * and score views, interactive view and overlay. Events are registered, the root is added and
     * playback starts only when the holder has a VafContext; without one the view is never
     * attached.
     */
    private void bindAdView(AdModel adModel, AdParams adParams, Context context) {
        if (adParams != null) {
            this.sourceAppend = adParams.getSourceAppend();
        }
        if (adParams != null) {
            adParams.getVideoPolicy();
        }
        View root = this.vafHost.getView();
        if (root instanceof IContainer) {
            ViewBase vb = ((IContainer) root).getVirtualView();
            if (vb != null) {
                ViewBase close = vb.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 21));
                this.closeView = close;
                if (close != null) {
                    close.setVisibility(1);
                }
                this.playerView.findViews(this, vb);
                ViewBase video = vb.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 19));
                if (video instanceof NativeVideoView) {
                    NativeVideoView videoView = (NativeVideoView) video;
                    this.videoView = videoView;
                    // The template player is set to loop; end of playback is detected by
                    // onVideoCompleted and the stall check.
                    videoView.setLooping(true);
                    AdVideo videoInfo = adModel.getVideo();
                    if (videoInfo != null) {
                        videoView.setVideoId(videoInfo.getVideoId());
                        videoView.setCoverUrl(videoInfo.getCoverUrl());
                    }
                    videoView.setAdStyle(adModel.getAdStyle());
                    videoView.setMaterialType(adModel.getMaterialType());
                    if (!this.autoPlay) {
                        videoView.setAutoPlay(false);
                    }
                    videoView.setShowLoading(true);
                    videoView.setMute(this.muted);
                }
                // The sound button is shown only for render style 4 and is hidden otherwise.
                int showSoundButton = AdUtils.getRenderStyle(adModel) == 4 ? 1 : 0;
                ViewBase soundBtn = vb.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 193));
                if (soundBtn instanceof MuteButton) {
                    MuteButton button = this.soundButton = (MuteButton) soundBtn;
                    if (showSoundButton != 0) {
                        String mutedIcon = button.getMuteIcon();
                        String unMutedIcon = this.soundButton.getUnmuteIcon();
                        // If either template icon is missing, both bundled icons are used; new
                        // icons are set only when both bitmaps load.
                        if (com.vivo.advv.TextUtils.isEmpty(mutedIcon) || com.vivo.advv.TextUtils.isEmpty(unMutedIcon)) {
                            mutedIcon = EncodedStringDecoder.decodeString(new byte[]{}, 53);
                            unMutedIcon = EncodedStringDecoder.decodeString(new byte[]{}, 67);
                        }
                        Bitmap mutedBitmap = DrawableUtils.getBitmap(context, mutedIcon);
                        Bitmap unmutedBitmap = DrawableUtils.getBitmap(context, unMutedIcon);
                        if (mutedBitmap != null && unmutedBitmap != null) {
                            this.soundButton.setIcons(new Bitmap[]{mutedBitmap, unmutedBitmap});
                        }
                        if (this.muted) {
                            this.soundButton.showMuted();
                        } else {
                            this.soundButton.showUnmuted();
                        }
                    } else {
                        soundBtn.setVisibility(2);
                    }
                }
                bindViews(vb, adModel, context);
                bindHintViews(vb);
                bindDetailTexts(vb, adModel);
                bindScoreViews(vb, adModel, context);
                this.playerView.bindData(context);
                ViewBase interactive = vb.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 186));
                if (interactive instanceof InteractiveView) {
                    (this.interactiveView = (InteractiveView) interactive).setAd(adModel);
                }
                this.playerView.showClickView();
                ViewBase overlay = vb.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 227));
                if (overlay instanceof LottieAdView) {
                    // The overlay's source becomes traceId, which goes with exposure and click
                    // reports.
                    this.traceId = (this.overlayView = (LottieAdView) overlay).getSource();
                    this.overlayView.setClickListener(this);
                    ViewBase anchor = vb.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 166));
                    this.overlayView.bind(this.adModel, anchor);
                }
            }
            VirtualViewHolder holder = this.vafHost;
            if (holder != null) {
                VafContext vafContext = holder.getVafContext();
                if (vafContext != null) {
                    vafContext.getEventManager().register(0, this);
                    addView(root);
                    setupPlayer(adModel);
                }
            }
        }
    }

    /**
     * End-card button path. Code 505 clicks through with the intercepting callback and grants the
     * reward; any other code opens the landing page instead. onAdClick is sent in both cases.
     */
    public void handleActionClickAlt(int x, int y, int serialNumber, AdModel adModel, ReportConstants.ClickType resultSource) {
        boolean autoDownload = ClickUtils.isButtonAutoDownload(adModel);
        if (serialNumber == 505) {
            clickAdInfo(new AdClickInfo().setAutoDownload(autoDownload).setTriggerType(4).setClickArea(1).setClickScene(1).setX(x).setY(y)
                    .setClickType(resultSource), false, serialNumber, this.clickListener);
            verifyReward();
        } else {
            openLandingPage(new AdClickInfo().setAutoDownload(autoDownload).setTriggerType(4).setClickArea(1).setClickScene(1).setX(x).setY(y)
                    .setClickType(resultSource));
        }
        UnifiedVivoRewardVideoAdListener listener = this.rewardVideoListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * End flow. With no end URL, closeOnFinish opens the binder as an automatic end (source 2), an
     * app ad opens the end page and closes with a skip report, and any other ad hides close and
     * shows the binder's main view. With an end URL, the end page opens and the page finishes with
     * a close report.
     */
    private void handleVideoEnd(AdModel model) {
        LottieAdView overlay = this.overlayView;
        if (overlay != null) {
            overlay.stop();
        }
        this.videoFinished = true;
        if (TextUtils.isEmpty(model.getEndUrl())) {
            releaseVideoView();
            if (this.closeOnFinish) {
                updatePlayerState(true, 2);
            } else if (model.isAppAd()) {
                showPlayerState(true, 2);
                closeAd(true);
            } else {
                ViewBase close = this.closeView;
                if (close != null) {
                    close.setVisibility(2);
                }
                this.playerView.showMainView();
                ReportUtil.reportWebEvent(model, EncodedStringDecoder.decodeString(new byte[]{}, 59), this.sourceAppend, "");
            }
        } else {
            releaseVideoView();
            AppUtils.showEndPage(getContext(), model, false, false, this.backUrlInfo, this.sourceAppend, -1, 1, this.requestIndex, false, "", -1, false);
            finishPage();
        }
    }

    /**
     * All three views start hidden and are shown by the layout switches and updateCountdown. An
     * empty hint gets a default text.
     */
    private void bindHintViews(ViewBase root) {
        ViewBase hint = root.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 134));
        if (hint instanceof NativeText) {
            hint.setVisibility(2);
            if (com.vivo.advv.TextUtils.isEmpty((this.hintText = (NativeText) hint).getText())) {
                this.hintText.setText(StringDecoder.decodeString(new byte[]{}, 246));
            }
        }
        ViewBase line = root.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 122));
        if (line instanceof NativeLine) {
            line.setVisibility(2);
            this.divider = (NativeLine) line;
        }
        ViewBase countdown = root.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 109));
        if (countdown instanceof NativeText) {
            countdown.setVisibility(2);
            this.countdownText = (NativeText) countdown;
        }
    }

    /**
     * Without a bitmap the icon is hidden; an empty text leaves the title as the template had it.
     */
    public void setTitleAndIcon(String text, Bitmap bitmap) {
        if (bitmap != null) {
            if (this.iconImage != null) {
                this.iconImage.setBitmap(bitmap);
            }
        } else {
            ViewBase icon = this.iconImage;
            if (icon != null) {
                icon.setVisibility(2);
            }
        }
        if (this.titleText != null && !TextUtils.isEmpty(text)) {
            this.titleText.setText(text);
        }
    }

    /**
     * Fills rating, score, download count and app icon from the app info, and only where the
     * template left them empty. A score of 3.2 becomes 4.0, 4.6 stays 4.6 and 7 becomes 5.0.
     * Without app info, all five views are hidden.
     */
    private void bindScoreViews(ViewBase root, AdModel model, Context context) {
        AdAppInfo appInfo = model.getAppInfo();
        ViewBase ratingBase = root.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 80));
        ViewBase scoreBase = root.findViewBaseByName(StringDecoder.decodeString(new byte[]{},
                38));
        ViewBase scoreLabelBase = root.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 161));
        ViewBase downloadBase = root.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 113));
        ViewBase iconBase = root.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 88));
        if (appInfo != null) {
            // score is clamped to the range 4..5
            float score = 5.0F;
            float clamped = 4.0F;
            if (appInfo != null) {
                float value = appInfo.getScore();
                if (!(value < 4.0F)) {
                    clamped = value;
                }
                if (!(clamped > 5.0F)) {
                    score = clamped;
                }
            } else {
                score = 4.0F;
            }
            if (ratingBase instanceof RatingView) {
                ((RatingView) ratingBase).setRating(score);
            }
            if (scoreBase instanceof NativeText) {
                NativeText text = (NativeText) scoreBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(String.valueOf(score));
                }
            }
            if (downloadBase instanceof NativeText) {
                NativeText text = (NativeText) downloadBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    String count = appInfo.getDownloadCount();
                    if (!com.vivo.advv.TextUtils.isEmpty(count)) {
                        text.setText(count + StringDecoder.decodeString(new byte[]{}, 133));
                    }
                }
            }
            if (iconBase instanceof NativeImage) {
                NativeImage image = (NativeImage) iconBase;
                if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                    image.setImageDrawable(DrawableUtils.getDrawable(context,
                            EncodedStringDecoder.decodeString(new byte[]{}, 252)), true);
                }
            }
        } else {
            if (ratingBase != null) {
                ratingBase.setVisibility(2);
            }
            if (scoreBase != null) {
                scoreBase.setVisibility(2);
            }
            if (scoreLabelBase != null) {
                scoreLabelBase.setVisibility(2);
            }
            if (downloadBase != null) {
                downloadBase.setVisibility(2);
            }
            if (iconBase != null) {
                iconBase.setVisibility(2);
            }
        }
    }

    /**
     * Starts playback only when there is both a video URL and a template player, and it attaches
     * videoStatusListener at that point. Exposure stages other than 0 survive only for ad type 9
     * with a video URL.
     */
    private void setupPlayer(AdModel model) {
        AdVideo video = model.getVideo();
        this.tagText = "";
        if (video != null) {
            String url = this.tagText = video.getVideoUrl();
            NativeVideoView videoView = this.videoView;
            if (!TextUtils.isEmpty(url) && videoView != null) {
                videoView.setVideoId(video.getVideoId());
                videoView.setCoverUrl(video.getCoverUrl());
                videoView.setAdStyle(model.getAdStyle());
                videoView.setMaterialType(model.getMaterialType());
                videoView.setMute(this.muted);
                videoView.setMediaCallback(this.videoStatusListener);
                videoView.resume();
                videoView.play();
            }
        }
        if (model.getAdType() != 9 || TextUtils.isEmpty(this.tagText)) {
            this.playStage = 0;
        }
    }

    /**
     * Fills the six app detail texts where the template left them empty, or hides them all when
     * AppInfoUtils says not to show app info. The size is shown divided by 1024, so 52428800
     * becomes 51200.
     */
    private void bindDetailTexts(ViewBase root, AdModel model) {
        ViewBase nameBase = root.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 79));
        ViewBase versionBase = root.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 151));
        ViewBase sizeBase = root.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 51));
        ViewBase privacyBase = root.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 178));
        ViewBase permissionBase = root.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 16));
        ViewBase developerBase = root.findViewBaseByName(EncodedStringDecoder.decodeString(new byte[]{}, 140));
        if (!AppInfoUtils.shouldShowAppInfo(model)) {
            if (nameBase != null) {
                nameBase.setVisibility(2);
            }
            if (versionBase != null) {
                versionBase.setVisibility(2);
            }
            if (sizeBase != null) {
                sizeBase.setVisibility(2);
            }
            if (privacyBase != null) {
                privacyBase.setVisibility(2);
            }
            if (permissionBase != null) {
                permissionBase.setVisibility(2);
            }
            if (developerBase != null) {
                developerBase.setVisibility(2);
            }
        } else {
            // Assumes app info is present whenever AppInfoUtils allows showing it, since it is
            // used without a null check.
            AdAppInfo appInfo = model.getAppInfo();
            if (nameBase instanceof NativeText) {
                NativeText text = (NativeText) nameBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getAppName());
                }
            }
            if (versionBase instanceof NativeText) {
                NativeText text = (NativeText) versionBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(EncodedStringDecoder.decodeString(new byte[]{}, 232) + appInfo.getVersionName());
                }
            }
            if (sizeBase instanceof NativeText) {
                NativeText text = (NativeText) sizeBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getSize() / 1024L + StringDecoder.decodeString(new byte[]{}, 155));
                }
            }
            if (privacyBase instanceof NativeText) {
                NativeText text = (NativeText) privacyBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(EncodedStringDecoder.decodeString(new byte[]{}, 79));
                }
            }
            if (permissionBase instanceof NativeText) {
                NativeText text = (NativeText) permissionBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(StringDecoder.decodeString(new byte[]{}, 7));
                }
            }
            if (developerBase instanceof NativeText) {
                NativeText text = (NativeText) developerBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getDeveloper());
                }
            }
        }
    }

    /**
     * Builds a new detail dialog each time. Its callback pauses playback while it is shown, and
     * show is called only if the new dialog is not already showing.
     */
    private void showAdDialog(int type) {
        if (this.adModel == null) {
            return;
        }
        AppDetailDialog dialog = this.adDialog = new AppDetailDialog(getContext(), this.adModel, this.sourceAppend);
        AppDetailDialog.DialogListener callback = this.dialogCallback;
        if (callback != null) {
            dialog.setDialogListener(callback);
        }
        Dialog shown = this.adDialog;
        if (shown != null && !shown.isShowing()) {
            this.adDialog.show(type);
        }
    }

    /**
     * Shared click path for end-card codes. It runs only while the Activity is alive and lets
     * clickListener take over the click. It reports with the given source, which reportAdEvent
     * uses to add end-card parameters.
     */
    private void clickAdInfo(AdClickInfo adClickInfo, boolean result, int source, AdClickHandler.ClickCallback callback) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean deepLink = adClickInfo.actionType == 2;
            adClickInfo.setSourceAppend(this.sourceAppend).setToken(this.adToken).setBackUrlInfo(this.backUrlInfo).setScene(1)
                    .setRequestIndex(this.requestIndex).setDeepLink(deepLink);
            this.adModel.isDeepLink();
            AdClickHandler.handleClickWithCallback(context, this.adModel, adClickInfo, callback);
            reportAdEvent(adClickInfo, result, "", source);
        }
    }

    /**
     * End-card area path. Code 503 clicks through with the intercepting callback and grants the
     * reward. Other codes open the landing page with click area 2 and scene 2; onAdClick is sent
     * either way.
     */
    public void handleActionClick(int x, int y, int serialNumber, AdModel adModel, ReportConstants.ClickType resultSource) {
        boolean autoDownload = ClickUtils.isAreaAutoDownload(adModel);
        if (serialNumber == 503) {
            clickAdInfo(new AdClickInfo().setX(x).setY(y).setTriggerType(4).setClickArea(1).setClickScene(1).setClickType(resultSource)
                    .setAutoDownload(autoDownload), false, serialNumber, this.clickListener);
            verifyReward();
        } else {
            openLandingPage(new AdClickInfo().setX(x).setY(y).setTriggerType(4).setClickArea(2).setClickScene(2).setClickType(resultSource)
                    .setAutoDownload(autoDownload));
        }
        UnifiedVivoRewardVideoAdListener listener = this.rewardVideoListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void showTip(String text) {
        TipView tipView = this.tipView;
        if (tipView != null) {
            tipView.show(text);
        }
    }

    /**
     * Makes the countdown visible and shows total minus elapsed, for example 30 and 12 give 18.
     * Negative inputs leave it untouched.
     */
    public void updateCountdown(long total, long elapsed) {
        if (total >= 0L && elapsed >= 0L) {
            ViewBase countdown = this.countdownText;
            if (countdown != null) {
                if (countdown.getVisibility() != 1) {
                    this.countdownText.setVisibility(1);
                }
                this.countdownText.setText(StringDecoder.decodeString(new byte[]{}, 132) + (total - elapsed)
                        + EncodedStringDecoder.decodeString(new byte[]{}, 170));
            }
        }
    }

    @Override
    public void onVirtualViewClick(ViewBase base, boolean autoDownload, String url, int rawX, int rawY, int x, int y) {
        AdClickInfo clickInfo = new AdClickInfo();
        clickInfo.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickType(ReportConstants.ClickType.NORMAL);
        dispatchClick(null, clickInfo, url, this.traceId, this.clickListener);
    }

    @Override
    public void onVirtualViewInteract(ViewBase base, boolean autoDownload, String url, int type, double value, int rawX, int rawY, int x, int y) {
        AdClickInfo clickInfo = new AdClickInfo();
        clickInfo.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickType(ReportConstants.ClickType.INTERACTIVE);
        dispatchClick(null, clickInfo, url, this.traceId, this.clickListener);
    }

    @Override
    public void onVirtualViewWidgetClick(ViewBase base, AdInfo adInfo, boolean autoDownload) {
        String url = ActionParamUtils.getJumpUrl(base);
        AdClickInfo clickInfo = new AdClickInfo();
        clickInfo.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setClickType(ReportConstants.ClickType.INTERACTIVE);
        dispatchClick(adInfo, clickInfo, url, this.traceId, this.clickListener);
    }

    /**
     * onAdClick is sent before the Activity check, so it fires even when the click itself is
     * dropped. The handler's result is kept in adClickResult for this report and for later ones.
     */
    private void dispatchClick(AdInfo adInfo, AdClickInfo adClickInfo, String url, String traceId, AdClickHandler.ClickCallback callback) {
        UnifiedVivoRewardVideoAdListener listener = this.rewardVideoListener;
        if (listener != null) {
            listener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            adClickInfo.setTriggerType(-1).setClickArea(-1).setSourceAppend(this.sourceAppend).setToken(this.adToken)
                    .setBackUrlInfo(this.backUrlInfo).setScene(1).setRequestIndex(this.requestIndex).setDeepLink(false);
            this.adModel.isDeepLink();
            this.adClickResult = AdClickHandler.handleClickWithCallback(context, this.adModel, adClickInfo, callback);
            reportClick(adInfo, adClickInfo, url, EncodedStringDecoder.decodeString(new byte[]{}, 145), -1, traceId);
        }
    }

    /**
     * Flushes the exposure task pending under startTime before the click is reported. It then
     * sends the monitor event and the click report with the stored jump result.
     */
    public void reportClick(AdInfo info, AdClickInfo adClickInfo, String str, String action, int serialNumber, String tagText) {
        DelayReportManager.getInstance().flush(this.startTime);
        MonitorReporter.reportClickEvent(this.adModel, ReportConstants.Event.CLICK, adClickInfo.rawX, adClickInfo.rawY,
                adClickInfo.x, adClickInfo.y, -999, -999, -999, -999, info, this.sourceAppend, adClickInfo.clickMode, null);
        adClickInfo.setSourceAppend(this.sourceAppend).setJumpResult(this.adClickResult).setToken(this.adToken).setScene(1);
        ReportUtil.reportAdClick(this.adModel, adClickInfo, str, String.valueOf(RenderConfig.renderType), action, serialNumber, tagText);
    }

    /**
     * Builds a click report for end-card codes. For end-card type 1 and sources 3 or 4, a positive
     * count from the first click strategy is recorded. For 503 and 505, the count is recorded as
     * 10 only when it is at least 10. Sources 505 and 503 add a further value of 0 or 1.
     */
    public void reportAdEvent(AdClickInfo adClickInfo, boolean result, String tag, int source) {
        DelayReportManager.getInstance().flush(this.startTime);
        AdInfo info = new AdInfo(this.adModel.getAdId());
        info.setClickX(adClickInfo.x);
        info.setClickY(adClickInfo.y);
        MonitorReporter.reportClickEvent(this.adModel, ReportConstants.Event.CLICK, adClickInfo.rawX, adClickInfo.rawY,
                adClickInfo.x, adClickInfo.y, -999, -999, -999, -999, info, this.sourceAppend, adClickInfo.clickMode, null);
        AdModel model = this.adModel;
        Map<String, String> params = new HashMap<>();
        if ((source == 3 || source == 4 || source == 505 || source == 503) && model != null && model.getMaterial() != null
                && model.getMaterial().getEndCardType() == 1) {
            List<ClickStrategy> strategies = model.getMaterial().getClickStrategies();
            if (strategies != null && strategies.size() > 0) {
                ClickStrategy strategy = strategies.get(0);
                if (strategy != null) {
                    int count = strategy.getCount();
                    if (source != 505 && source != 503) {
                        if (count > 0) {
                            String value = String.valueOf(count);
                            params.put(StringDecoder.decodeString(new byte[]{}, 157),
                                    value);
                        }
                    } else if (count >= 10) {
                        String value = String.valueOf(10);
                        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 7), value);
                    }
                }
            }
        }
        if (source == 505) {
            String value = String.valueOf(0);
            params.put(EncodedStringDecoder.decodeString(new byte[]{},
                    75), value);
        } else if (source == 503) {
            String value = String.valueOf(1);
            params.put(StringDecoder.decodeString(new byte[]{}, 139), value);
        }
        adClickInfo.setJumpResult(this.adClickResult).setSourceAppend(this.sourceAppend).setToken(this.adToken).setScene(1);
        ReportUtil.reportClickEvent(this.adModel, -1, adClickInfo, String.valueOf(RenderConfig.renderType), result, tag, -999);
    }

    @Override
    public void onStart() {
    }
}
