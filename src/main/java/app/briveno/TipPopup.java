/*
 * Places a `PopupState`'s content view inside a `TipLayout` and adds it as a panel window over the
 * current activity. `showTip` is the entry point: if the activity's decor view has no window token
 * yet, it posts `attachAndShow` to the content view. `attachAndShow` must build the `TipOverlay`
 * and layout params before `setupTipLayout`, which adds the window and needs both. Touches on the
 * layout go to the overlay together with the window manager and params. After the first layout,
 * the content is updated and the window re-laid out; `setTipVisibility` later toggles the layout
 * and reports each change to `tip.listener`.
 */
package app.briveno;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.fenmenix.ui.UpdateCallback;
import app.report2.SdkManager;
import app.ui.helper.CommonUtils;
import app.ui.helper.TipOverlay;
import app.ui.listener.ClickListener;
import app.ui.listener.TouchListener;
import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

public class TipPopup {
    public Context context;
    public PopupState tip;
    public TipLayout tipLayout;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public TipOverlay tipHelper;

    public TipPopup(Context context, PopupState tip) {
        this.context  = context;
        this.tip = tip;
    }

    public PopupState getTipConfig() {
        return tip;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final boolean setupTipLayout() {
        // The content view's own context is preferred over the stored one.
        Context context = this.context;

        View localView = tip.view;
        if (localView != null) {
            context = localView.getContext();
        }

        tipLayout = new TipLayout(context, tip);
        // The layout and its tag are created even when there is no content view and setup fails.
        tipLayout.setTag(CommonUtils.defaultIfEmpty(tip.key));

        if (localView == null) {
            Logger.d(StringDecoder.decode(new byte[]{}, 49), EncodedStringDecoder.decode(new byte[]{}, 35));
            return false;
        }

        // INVISIBLE content still takes part in layout, so `onLayout` runs and triggers
        // `layoutListener`.
        localView.setVisibility(View.INVISIBLE);
        tipLayout.addView(localView);
        // Requires `windowManager` and `layoutParams` from `initLayoutParams`.
        windowManager.addView(tipLayout, layoutParams);

        // Events arriving before this assignment are skipped by the null check in `TipLayout`.
        tipLayout.touchListener = new TouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                tipHelper.handleTouch(tipLayout, event, windowManager, layoutParams);
            }
        };

        tipLayout.layoutListener = new ClickListener() {
            @Override
            public void onClick() {
                if (localView instanceof UpdateCallback) {
                    ((UpdateCallback)localView).onUpdate();
                }

                tip.view = localView;
                // Reapplies the params so the window is laid out again after `onUpdate`.
                windowManager.updateViewLayout(tipLayout, layoutParams);

                Logger.d(StringDecoder.decode(new byte[]{}, 21), EncodedStringDecoder.decode(new byte[]{}, 94));
            }
        };
        return true;
    }

    public final void initLayoutParams() {
        windowManager = (WindowManager) context.getSystemService(EncodedStringDecoder.decode(new byte[]{}, 250));
        layoutParams = new WindowManager.LayoutParams();
        // A panel window attaches to an existing app window, so the token comes from the
        // activity's decor view and may be null.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.token = getWindowToken();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.START;

        // Not focusable leaves focus with the activity; not touch-modal lets touches outside the
        // popup reach windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // With TOP|START gravity these are offsets from the top-left; a position of (40, 120)
        // places the popup 40 px right and 120 px down.
        if (tip.position != null) {
            layoutParams.x = tip.position.first;
            layoutParams.y = tip.position.second;
        }
    }

    /**
     * Any exception during overlay creation, param setup or `addView` is logged and yields false.
     */
    public final boolean attachAndShow() {
        try {
            tipHelper = new TipOverlay(context, tip);
            initLayoutParams();
            if (setupTipLayout()) {
                tip.visible = true;

                if (tip.listener != null) {
                    tip.listener.onPopupShown(tip.view);
                }
                return true;
            }
        } catch(Exception e) {
            Logger.d(StringDecoder.decode(new byte[]{}, 113), e.getMessage());
        }

        return false;
    }

    /**
     * Does nothing without a layout or child, or when visibility is unchanged, so hiding twice
     * reports only once. Only VISIBLE counts as shown; INVISIBLE and GONE both report detached.
     */
    public void setTipVisibility(int visibility) {
        if (tipLayout == null || tipLayout.getChildCount() < 1) {
            return;
        }

        if (tipLayout.getVisibility() == visibility) {
            return;
        }

        tipLayout.setVisibility(visibility);

        View content = tipLayout.getChildAt(0);

        if (visibility == View.VISIBLE) {
            tip.visible = true;

            if (tip.listener != null) {
                tip.listener.onPopupShown(content);
            }
        } else {
            tip.visible = false;

            if (tip.listener != null) {
                tip.listener.onPopupDetached(content);
            }
        }
    }

    /**
     * Falls back to the SDK's current activity, which may be null.
     */
    public final Activity findActivity() {
        if (context instanceof Activity) {
            return (Activity)context;
        } else {
            return SdkManager.sharedInstance().getCurrentActivity();
        }
    }

    public final IBinder getWindowToken() {
        if (findActivity() != null) {
            Window window = findActivity().getWindow();
            if (window != null) {
                return window.getDecorView().getWindowToken();
            }
        }
        return null;
    }

    public void showTip() {
        // A null token means either no activity or a window not yet attached; only the latter is
        // retried by posting to the content view.
        if (getWindowToken() == null) {
            if (findActivity() != null) {
                View rootView = findActivity().findViewById(android.R.id.content);
                if (rootView != null) {
                    // Wait until the activity window has a token before attaching
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (attachAndShow()) {
                                Logger.d(EncodedStringDecoder.decode(new byte[]{}, 99),
                                        EncodedStringDecoder.decode(new byte[]{}, 121));
                            } else {
                                Logger.d(StringDecoder.decode(new byte[]{}, 237),
                                        StringDecoder.decode(new byte[]{}, 154));
                            }
                        }
                    });
                } else {
                    Logger.d(StringDecoder.decode(new byte[]{}, 38), EncodedStringDecoder.decode(new byte[]{}, 4));
                }
            } else {
                Logger.d(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 29));
            }
        } else if (attachAndShow()) {
            Logger.d(StringDecoder.decode(new byte[]{}, 203), EncodedStringDecoder.decode(new byte[]{}, 238));
        } else {
            Logger.d(EncodedStringDecoder.decode(new byte[]{}, 237), EncodedStringDecoder.decode(new byte[]{}, 117));
        }
    }
}
