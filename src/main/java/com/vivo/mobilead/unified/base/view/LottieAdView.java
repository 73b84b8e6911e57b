/*
 * A virtual-view element that wraps a LottieAnimView as its native view and turns template
 * attributes into animation, shake and slide settings. The attribute setters run first: they keep
 * literal values in fields, or hand expression values to the view cache. onParseValueFinished then
 * packs those fields into a LottieModel with AnimParams. If the model's URL is not yet in the disk
 * cache, it starts a one-time background download. For shake types it also builds a ShakeManager.
 * bind comes next: it loads the animation from the cached path for source, wires shake, touch and
 * slide handling, and forwards taps and slides to the ClickHandler given through setClickListener.
 */
package com.vivo.mobilead.unified.base.view;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AnimParams;
import com.vivo.ad.model.LottieModel;
import com.vivo.ad.model.ModelInfo;
import com.vivo.ad.view.LottieAnimView;
import com.vivo.ad.view.ShakeManager;
import com.vivo.ad.view.ShakeTouchListener;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.network.HttpRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.ResponseCacheRequest;
import com.vivo.mobilead.unified.base.dynamic.ClickHandler;
import com.vivo.mobilead.unified.base.dynamic.TouchHelper;
import com.vivo.mobilead.unified.base.dynamic.helper.AdHelper;
import com.vivo.mobilead.util.ThreadUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class LottieAdView extends NativeViewBase {

    /**
     * Area parsed from the model attribute; when present, a tap counts only inside its
     * offset-and-size rectangle and within the measured size.
     */
    private ModelInfo model;

    /**
     * Interaction type, -1 until an int attribute sets it; LottieModel's isClickType, isShakeType
     * and isTapType decide from it alone, and bind also compares it with literal values.
     */
    private int type = -1;
    private long delayMs = 500;
    private long durationMs = 500;
    private float startRadius = 10f;
    private float endRadius = 15f;
    private String source;
    private LottieAnimView animView;
    /**
     * Attribute ids resolved once in the constructor through the string loader; each setAttribute
     * overload compares incoming keys against these.
     */
    private int typeAttrId;
    private int sourceAttrId;
    private int delayAttrId;
    private int durationAttrId;
    private int radiusAttrId;
    private int cacheAttrId;
    /**
     * Snapshot rebuilt by each onParseValueFinished; read by the background download task and by
     * bind.
     */
    private LottieModel adInfo;

    private int distanceAttrId;
    private int modelAttrId;
    /**
     * Kept in pixels: the float setter converts from dp with dp2px, setPXAttribute stores the
     * value as is, and the RP setters convert with rp2px.
     */
    private float shakeDistance = 10f;
    private float shakeThreshold = 5f;
    private int thresholdAttrId;

    private ShakeManager shakeManager;
    private int slideAttrId;
    /**
     * Stored unscaled; bind multiplies it by mScaleFactor for the TouchHelper, so 5 at scale 2
     * becomes 10.
     */
    private float slideDistance = 5f;

    /**
     * Installs the animation view as __mNative, the native view the base class works with, and
     * then resolves each attribute name to the id the setters match on.
     */
    public LottieAdView(VafContext c, ViewCache viewCache) {
        super(c, viewCache);

        animView = new LottieAnimView(c.forViewConstruction());
        __mNative = animView;

        StringLoader loader = mContext.getStringLoader();

        typeAttrId = loader.getStringId(EncodedStringDecoder.decodeString(new byte[]{}, 52), false);

        sourceAttrId = loader.getStringId(EncodedStringDecoder.decodeString(new byte[]{}, 92), false);

        delayAttrId = loader.getStringId(StringDecoder.decodeString(new byte[]{}, 49), false);

        durationAttrId = loader.getStringId(StringDecoder.decodeString(new byte[]{}, 77), false);

        radiusAttrId = loader.getStringId(StringDecoder.decodeString(new byte[]{}, 187), false);

        cacheAttrId = loader.getStringId(EncodedStringDecoder.decodeString(new byte[]{}, 109), false);

        distanceAttrId = loader.getStringId(EncodedStringDecoder.decodeString(new byte[]{}, 119), false);

        modelAttrId = loader.getStringId(EncodedStringDecoder.decodeString(new byte[]{}, 153), false);

        thresholdAttrId = loader.getStringId(StringDecoder.decodeString(new byte[]{}, 183), false);

        slideAttrId = loader.getStringId(StringDecoder.decodeString(new byte[]{}, 135), false);
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // The base class gets the first chance; this class only handles keys the base declined.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == typeAttrId) {
                // Only expression values (Utils.isEL) are cached with a value-type code (0, 1 or
                // 2) for later evaluation; a literal string is ignored here except for source, yet
                // the key still reports as handled.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, typeAttrId, value, 0);
                }
            } else if (key == sourceAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, sourceAttrId, value, 2);
                } else {
                    source = value;
                }
            } else if (key == delayAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, delayAttrId, value, 0);
                }
            } else if (key == durationAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, durationAttrId, value, 0);
                }
            } else if (key == radiusAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, radiusAttrId, value, 1);
                }
            } else if (key == cacheAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, cacheAttrId, value, 1);
                }
            } else if (key == modelAttrId) {
                // The model is parsed at once through AdHelper with the view's context rather than
                // cached as an expression.
                model = loadModel(value);
                return ret;
            } else if (key == thresholdAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, thresholdAttrId, value, 1);
                }
            } else if (key == slideAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, slideAttrId, value, 1);
                }
            } else {
                // Unmatched keys return false so the caller can treat the attribute as unhandled.
                return false;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == typeAttrId) {
                type = value;
            } else if (key == delayAttrId) {
                delayMs = value;
            } else if (key == durationAttrId) {
                durationMs = value;
            } else {
                return false;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == radiusAttrId) {
                startRadius = value;
            } else if (key == endRadius) {
                endRadius = value;
            } else if (key == distanceAttrId) {
                shakeDistance = Utils.dp2px(value);
            } else if (key == slideAttrId) {
                slideDistance = value;
            } else if (key == thresholdAttrId) {
                shakeThreshold = value;
            } else {
                return false;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean ret = super.setPXAttribute(key, value);
        if (!ret) {
            if (key == distanceAttrId) {
                shakeDistance = value;
            } else {
                return false;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (key == distanceAttrId) {
                shakeDistance = rp2px(value);
            } else {
                return false;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (key == distanceAttrId) {
                shakeDistance = rp2px(value);
            } else {
                return false;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        LottieModel lottieModel = new LottieModel();
        lottieModel.setType(type);
        lottieModel.setSource(source);

        if (model != null) {
            model.setScale(mScaleFactor);
            lottieModel.setModelInfo(model);
        }
        AnimParams animParams = new AnimParams();
        animParams.setScale(mScaleFactor);
        animParams.setEndRadius(endRadius);
        animParams.setDelay(delayMs);
        animParams.setStartRadius(startRadius);
        animParams.setDuration(durationMs);
        animParams.setShakeDistance(shakeDistance);
        animParams.setShakeThreshold(shakeThreshold);
        animParams.setSlideDistance(slideDistance);
        lottieModel.setAnimParams(animParams);

        adInfo = lottieModel;

        // Only the first call schedules the download; the task reads the field when it runs, so it
        // sees whatever model is current then.
        if (!registered) {
            registered = true;
            // Fetches the animation file in the background unless it is already cached
            ThreadUtils.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Reads the field rather than the local lottieModel, and bails out if no model
                    // has been stored.
                    LottieModel adInfo = LottieAdView.this.adInfo;
                    if (adInfo == null) {
                        return;
                    }
                    String url = adInfo.getUrl();
                    // Stays false for an empty URL or one already held in the disk cache's
                    // secondary store, so no request is made in those cases.
                    boolean needsDownload = false;
                    if (adInfo != null && !TextUtils.isEmpty(url)) {
                        DiskCache diskCache = DiskCache.getInstance();
                        needsDownload = !diskCache.containsSecondary(url);
                    }
                    if (needsDownload) {
                        // A failed request is swallowed; bind later loads from the cache path
                        // whether or not the download succeeded.
                        HttpRequest request = new HttpRequest(new ResponseCacheRequest(url, null));
                        try {
                            request.execute();
                        } catch (RequestException ignored) {
                        }
                    }
                }
            });
        }
        animView.setType(lottieModel.getType());
        // A ShakeManager exists only for shake types and copies the AnimParams values; without
        // one, shake and resetShake do nothing and the acceleration getters return 0.
        if (isShakeEnabled()) {
            shakeManager = new ShakeManager(mContext.forViewConstruction());
            shakeManager.setShakeDistance(animParams.getShakeDistance());
            shakeManager.setDuration(animParams.getDuration());
            shakeManager.setStartRadius(animParams.getStartRadius());
            shakeManager.setEndRadius(animParams.getEndRadius());
            shakeManager.setShakeThreshold(animParams.getShakeThreshold());
            shakeManager.setDelay(animParams.getDelay());
            animView.setShakeManager(shakeManager);
        }
    }

    public String getSource() {
        return source;
    }

    /**
     * Playback controls pass straight through to the animation view.
     */
    public void pause() {
        animView.pauseAnimation();
    }

    public void stop() {
        animView.stopAnimation();
    }

    public void resume() {
        animView.resumeAnimation();
    }

    /**
     * Delegates parsing of the model attribute to AdHelper with the view's context.
     */
    private ModelInfo loadModel(String value) {
        return AdHelper.createModel(mContext, value);
    }

    /**
     * Click, shake and tap abilities follow only from the current type value.
     */
    public boolean isClickEnabled() {
        return LottieModel.isClickType(type);
    }

    public boolean isShakeEnabled() {
        return LottieModel.isShakeType(type);
    }

    public boolean isTapEnabled() {
        return LottieModel.isTapType(type);
    }


    /**
     * Factory the virtual-view framework calls to create an instance for a VafContext and view
     * cache.
     */
    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext c, ViewCache viewCache) {
            return new LottieAdView(c, viewCache);
        }
    }

    /**
     * Set by the first onParseValueFinished so the download task is scheduled once per instance.
     */
    private boolean registered;

    /**
     * Expects onParseValueFinished to have run, so that adInfo, type and shakeManager are set; a
     * null adModel returns at once. Any exception during setup sets the visibility of this view,
     * and of adView, to 2 and skips setShown.
     */
    public void bind(final AdModel adModel, final ViewBase adView) {
        if (adModel == null) return;
        try {
            // The file path comes from the disk cache for source, and source itself is also passed
            // to setAnimation.
            animView.setAnimation(DiskCache.getInstance()
                    .getSecondaryPath(mContext.forViewConstruction(), source), source);

            LottieModel adInfo = this.adInfo;
            // Looping is off only for type 7; with no model, or any other type, the animation
            // loops.
            if (adInfo == null || adInfo.getType() != 7) {
                animView.loop(true);
            } else {
                animView.loop(false);
            }
            if (shakeManager != null) {
                // The listener gets clickListener's value at bind time, so setClickListener must
                // be called before bind for shakes to report; the touch listener below reads the
                // field on each event instead.
                shakeManager.setListener(new ShakeTouchListener(mContext.forViewConstruction(),
                        shakeManager, animView, null, this, clickListener, false));
            }

            TextDelegate textDelegate = new TextDelegate(animView);
            animView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);

            // Records the raw down point; on release, the straight-line distance decides between
            // slide and tap. Example: down (100,100), up (120,110) gives sqrt(400+100) ≈ 22.4, a
            // tap; up (120,120) gives ≈ 28.3, a slide.
            animView.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float downY;

                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    // Type 5, and type 3 unless the ad's interact type is 2, return false and
                    // leave the event unconsumed.
                    if (getType() == 5 ||
                            (getType() == 3 &&
                                    adModel.getInteractType() != 2)) {

                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();

                        if (touchHelper != null) {

                            // Resetting and seeding with the down point makes the helper's
                            // distance cover only this gesture; touchHelper stays null unless bind
                            // attached one for a click type.
                            touchHelper.reset();
                            touchHelper.updatePosition(
                                    new Pair<>(downX, downY)
                            );
                        }

                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        final float moveX = event.getRawX();
                        final float moveY = event.getRawY();

                        if (touchHelper != null) {
                            touchHelper.updatePosition(
                                    new Pair<>(moveX, moveY)
                            );
                        }

                        double distance = Math.sqrt(Math.pow((moveX - downX), 2) + Math.pow((moveY - downY), 2));

                        // Slide path: needs a click type, a touch helper, and a helper distance
                        // that passes isValidDistance; otherwise the gesture is consumed without
                        // reporting.
                        if (distance > 24.0) {
                            if (!isClickEnabled()) return true;
                            if (touchHelper == null) return true;
                            double slideDistance = touchHelper.getDistance();
                            if (!touchHelper.isValidDistance(slideDistance)) {
                                return true;
                            }

                            // clickArea is 1 for types 1 and 2 and -1 for all others.
                            int clickArea = getType() == 1 ||
                                    getType() == 2
                                    ? 1 : -1;

                            if (clickListener != null) {

                                clickListener.onVirtualViewInteract(LottieAdView.this, isAutoDL(), AdHelper.createClickInfo(LottieAdView.this), clickArea,
                                        slideDistance, (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                            }
                        } else {
                            // Tap path: consumed without a click unless the type allows taps.
                            if (!isTapEnabled()) {
                                return true;
                            }

                            // Example: offset (10,20) and size 100x50 accept y from 20 to 70, so a
                            // tap at y=80 is dropped; measured width and height cap the area too.
                            if (model != null) {

                                float touchX = event.getX();
                                float touchY = event.getY();

                                // Taps outside the model's area are consumed without a click
                                if (touchY < model.getOffsetY()
                                        || touchY > getComMeasuredHeight() || touchY > model.getHeight()
                                        + model.getOffsetY()
                                        || touchX < model.getOffsetX()
                                        || touchX > getComMeasuredWidth() || touchX > model.getWidth()
                                        + model.getOffsetX()) {

                                    return true;
                                }
                            }

                            // The listener is read at event time, so a later setClickListener
                            // still takes effect here.
                            if (clickListener != null) {
                                clickListener.onVirtualViewClick(LottieAdView.this, isAutoDL(), AdHelper.createClickInfo(LottieAdView.this), (int) event.getRawX(),
                                        (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Move events keep feeding the helper so its distance follows the finger's
                        // path.
                        final float moveX = event.getRawX();
                        final float moveY = event.getRawY();

                        if (touchHelper != null) {
                            touchHelper.updatePosition(
                                    new Pair<>(moveX, moveY)
                            );
                        }
                    }
                    // Every event that gets past the type check is consumed.
                    return true;
                }
            });
            // For click types, a TouchHelper is put on adView's native view so swipes there are
            // measured, using the slide distance scaled by mScaleFactor. Without adView, this
            // view's own visibility is set to 2 instead.
            if (isClickEnabled()) {
                if (adView != null) {
                    View touchableView = adView.getNativeView();


                    TouchHelper touchHelper = new TouchHelper(LottieAdView.this, touchableView, adModel);

                    touchHelper.setAutoDL(isAutoDL());
                    touchHelper.setClickInfo(AdHelper.createClickInfo(LottieAdView.this));
                    touchHelper.setType(type);
                    if (adInfo != null) {
                        AnimParams params = adInfo.getAnimParams();
                        if (params != null) {
                            touchHelper.setSlideDistance(params.getSlideDistance() * mScaleFactor);
                        }
                    }
                    if (touchableView != null) {
                        touchableView.setOnTouchListener(touchHelper);
                    }
                    touchHelper.setClickListener(clickListener);
                    this.touchHelper = touchHelper;
                } else {
                    setVisibility(2);
                }
            }
            // For non-click types, adView's visibility is set to 2.
            if (!isClickEnabled() && adView != null) {
                adView.setVisibility(2);
            }
            // Reached only when every step above succeeded.
            adModel.setShown(true);
        } catch (Exception e) {
            if (adView != null) {
                adView.setVisibility(2);
            }
            setVisibility(2);
        }
    }

    private int getType() {
        return type;
    }

    /**
     * Assigned only by bind for a click type with an adView; otherwise it stays null and
     * getSlideDistance returns 0.
     */
    private TouchHelper touchHelper;

    private ClickHandler clickListener;

    public void setClickListener(ClickHandler listener) {
        clickListener = listener;
    }

    /**
     * Returns 0 whether or not a shake manager exists.
     */
    public int shake() {
        if (shakeManager != null) {
            shakeManager.shake();
        }
        return 0;
    }

    /**
     * Distance the touch helper has measured for the current gesture, or 0 without a helper.
     */
    public double getSlideDistance() {
        if (touchHelper != null) {
            return touchHelper.getDistance();
        }
        return 0d;
    }

    /**
     * Returns 0 in every case, like shake.
     */
    public int resetShake() {
        if (shakeManager != null) {
            shakeManager.resetShake();
        }
        return 0;
    }

    /**
     * Readings come from the ShakeManager, and are 0 when the type has no shake.
     */
    public double getAccelerationX() {
        return shakeManager == null ? 0 : shakeManager.getAccelerationX();
    }

    public double getAccelerationY() {
        return shakeManager == null ? 0 : shakeManager.getAccelerationY();
    }

    public double getAccelerationZ() {
        return shakeManager == null ? 0 : shakeManager.getAccelerationZ();
    }
}
