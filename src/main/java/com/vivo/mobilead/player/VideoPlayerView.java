/*
 * Shows an ad image as a timed video. bindAdModel loads the first image URL into an AdWidgetView,
 * and on success it signals onPrepared and starts playback. A single-thread scheduled executor
 * ticks every second and posts to the main handler, which reports currentPosition to the
 * MediaCallback and advances it by 1000 ms until it reaches durationMs. Then complete() sends the
 * play report and reset() stops the timer. playState gates pause and resume, window-focus changes
 * pause and resume playback, and view changes run on the main thread through mainHandler.
 */
package com.vivo.mobilead.player;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdImageModel;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdWidgetView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.antifraud.util.LogUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.imageload.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayerView extends BasePlayerView {
    private static final String TAG = (VideoPlayerLog.class).getSimpleName();

    /**
     * Bound to the main looper so that work posted from the executor thread touches views and
     * callbacks on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-null only while the progress timer runs. startProgressTimer uses it to avoid starting a
     * second timer, and stopProgressTimer clears it.
     */
    private ScheduledExecutorService progressExecutor;
    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP position to detect a vertical drag.
     */
    private float touchDownY;
    private MediaCallback mediaCallback;

    // 1 idle, 4 playing, 5 paused, 6 resumed, 10 completed, 11 reset
    private int playState = 1;
    private AdWidgetView adWidgetView;
    /**
     * Target length in ms, set from the material's seconds in bindAdModel. If no material was
     * bound it stays 0, and the first timer tick calls complete().
     */
    private int durationMs;

    private int maxDurationMs;
    /**
     * Position in ms, advanced only by the timer's main-thread tick. reset() does not clear it, so
     * a restarted timer continues from the same value.
     */
    private int currentPosition;
    private long lastPosition;

    private AdModel adModel;
    private StatsReporter statsReporter;

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType type = VideoConstant.PlayerType.EXO;
    }

    /**
     * Records whether playback was active when focus was lost, so regaining focus resumes only a
     * video that had been playing. It starts as true.
     */
    private boolean resumeOnFocus = true;

    /**
     * Fallback length in seconds used by getDuration. Each call with a material overwrites it, so
     * a later call without a material returns the last material's length.
     */
    private int defaultDurationSec = 15;

    @Override
    public int getDuration() {
        // Converts seconds to ms: a 30-second material gives 30000. The material is read on every
        // call rather than taken from durationMs.
        if (adModel != null && adModel.getMaterial() != null) {
            defaultDurationSec = adModel.getMaterial().getDurationSeconds();
            return defaultDurationSec * 1000;
        }
        return defaultDurationSec * 1000;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    @Override
    public void setNeedLooper(boolean needLooper) {
    }

    public boolean isPlaying() {
        // Playing (4) and resumed (6) both count as playing; paused (5) does not.
        return playState == 4 || playState == 6;
    }

    public void startPlayback() {

        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (mediaCallback != null) {
                        mediaCallback.onVideoStart();
                    }
                    // The state is set after onVideoStart, so the callback still sees the previous
                    // state. Setting 4 is what lets pause() act.
                    playState = 4;
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(true);
                    // Returns early if the executor already exists, which is the case when this
                    // runs after the direct call in the image-load callback.
                    startProgressTimer();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 172),
                            "" + e.getMessage());
                }
            }
        });
    }

    public void complete() {
        playState = 10;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }

        // The reporter's fields are passed one by one, so they must be filled before this point.
        // statsReporter is created in initViews.
        statsReporter.completeStatus = 1;
        ReportUtil.reportVideoPlay(statsReporter.adInfo, statsReporter.mediaInfo, statsReporter.sceneInfo,
                statsReporter.slotInfo, 1, statsReporter.playInfo,
                statsReporter.progressInfo, statsReporter.extraInfo, null, statsReporter.requestInfo);

        // Runs after the report, so the report is sent first. It stops the timer and replaces the
        // completed state 10 with 11.
        reset();
    }

    @Override
    public void reset() {
        lastPosition = 0;

        // The timer is stopped before hiding, so no further tick posts progress after the state
        // becomes 11.
        stopProgressTimer();
        hideVideoView();
    }

    private void hideVideoView() {
        try {
            // The state changes at once on the calling thread, while the view updates are posted
            // to the main thread.
            playState = 11;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            LogUtil.error(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void pause() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a playing or resumed view pauses. Other states are a no-op, so repeated
                    // pauses do not fire onVideoPause twice.
                    if (playState == 4
                            || playState == 6) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoPause();
                        }
                        loadingView.setVisibility(GONE);
                        playState = 5;
                        setKeepScreenOn(false);
                        // Stopping the timer freezes currentPosition, so resume continues from the
                        // same position.
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    LogUtil.error(EncodedStringDecoder.decode(new byte[]{}, 140),
                            "" + e.getMessage());
                }
            }
        });
    }

    public void startProgressTimer() {
        if (progressExecutor != null) {
            return;
        }
        progressExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first tick runs at once and then every 1000 ms. Each tick only posts work to the
        // main thread, so position updates and callbacks happen there.
        progressExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (progressExecutor == null || progressExecutor.isShutdown()) {
                    reset();
                }
                // Example: with durationMs 15000, the ticks report 0, 1000, … 14000 and advance to
                // 15000, and the next tick posts complete().
                if (currentPosition >= durationMs) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            complete();
                            mainHandler.removeCallbacks(this);
                        }
                    });
                } else {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (mediaCallback != null) {
                                mediaCallback.onVideoProgress(
                                        currentPosition,
                                        getDuration());
                            }
                            // The step is taken after the callback, so onVideoProgress sees the
                            // position from before this tick.
                            currentPosition += 1000;
                        }
                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void stopProgressTimer() {
        try {
            if (progressExecutor != null) {
                // shutdownNow cancels the repeating task. Nulling the field lets the next
                // startProgressTimer build a new executor, since one that has been shut down
                // cannot be reused.
                progressExecutor.shutdownNow();
                progressExecutor = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resume();
            }
        } else {
            // Read before pause() is called. The pause is posted, so isPlaying still sees the
            // current state here.
            resumeOnFocus = isPlaying();
            pause();
        }
    }

    @Override
    public void bindAdModel(AdModel adModel) {
        this.adModel = adModel;
        // Only the first image URL is used. With no image model or an empty list the URL stays
        // empty, and no load, onPrepared or playback start happens, though the durations below are
        // still set.
        AdImageModel imgModel = adModel.getImageModel();
        String imgUrl = "";
        if (null != imgModel) {
            if (imgModel.getImageUrls() != null && imgModel.getImageUrls().size() > 0) {
                imgUrl = imgModel.getImageUrls().get(0);
            }
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().loadImage(imgUrl, new ImageLoadCallback() {

                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    adWidgetView.setImageBitmap(bitmap);
                    if (mediaCallback != null) {
                        mediaCallback.onPrepared();
                    }
                    startPlayback();
                    // This direct call creates the timer before the posted startPlayback runs, so
                    // the later call inside startPlayback returns early.
                    startProgressTimer();
                }

                @Override
                public void onFail(VivoAdError error) {
                    // On a failed load the callback gets error code 40214 with the loader's
                    // message, and playback never starts.
                    String errorMsg = StringDecoder.decode(new byte[]{}, 242)
                            + error.getMsg();
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 1), errorMsg);
                    if (mediaCallback != null) {
                        mediaCallback.onVideoError(
                                40214, 0,
                                error.getMsg());
                    }
                }
            });
        }
        AdMaterial2 m = adModel.getMaterial();
        if (m != null) {
            // Example: a 15-second material gives durationMs 15000, and a max duration of 10000 is
            // then raised to 15000.
            durationMs = m.getDurationSeconds() * 1000;
            maxDurationMs = m.getMaxDuration();
            if (maxDurationMs < durationMs) {
                maxDurationMs = durationMs;
            }
        }
    }

    @Override
    public void resume() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a paused view resumes. Its new state 6 counts as playing for isPlaying
                    // and pause.
                    if (playState == 5) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoResume();
                        }
                        loadingView.setVisibility(GONE);
                        playState = 6;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    LogUtil.error(EncodedStringDecoder.decode(new byte[]{}, 235),
                            "" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    @Override
    public void setOnTouchListenerIntercept(final boolean isWhole) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upY = event.getY();
                        // When isWhole is false, an ACTION_UP more than 5 dp (converted by
                        // DensityUtils.dip2px) above or below the ACTION_DOWN is consumed, so a
                        // drag is not taken as a tap. Returning false lets normal click handling
                        // go on.
                        if (!isWhole && Math.abs(upY - touchDownY) > DensityUtils.dip2px(getContext(), 5)) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void initViews() {
        adWidgetView = new AdWidgetView(getContext());
        adWidgetView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        adWidgetView.setOnADWidgetClickListener(new WidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo info) {
                // A click on the widget is forwarded as a click on this view, so click listeners
                // set on the player receive it.
                VideoPlayerView.this.performClick();
            }
        });
        addView(adWidgetView);
        setBackgroundColor(Color.BLACK);
        // Must exist before complete() runs, since complete reads its fields.
        statsReporter = new StatsReporter();
        setupPlayer();
    }
}
