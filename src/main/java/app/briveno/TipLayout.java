/*
 * Wraps a popup's content view and decides, gesture by gesture, whether the popup window or its
 * children get each touch. Every event first goes to `touchListener`, whatever the interception
 * result. On a down that lands on one of the content's target views, the children take the
 * gesture. On a move over a list, the layout takes it only outside the list or at the list's edge.
 * `tip.blockTouch` makes it take everything that falls through. `layoutListener` fires once after
 * the first layout, and detaching from the window calls `tip.listener.dismiss()`.
 */
package app.briveno;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fenmenix.ui.BriveNoViews;
import app.fenmenix.ui.RecyclerProvider;
import app.ui.helper.CommonUtils;
import app.ui.listener.ClickListener;
import app.ui.listener.TouchListener;

public class TipLayout extends FrameLayout {
    public PopupState tip;
    /**
     * Scaled slop in pixels; diagonal drags are intercepted only when both axes exceed it.
     */
    public int touchSlop;

    public TouchListener touchListener;
    public ClickListener layoutListener;

    /**
     * Raw screen coordinates of the last `ACTION_DOWN`, so move deltas do not depend on where this
     * view sits.
     */
    public float downX;
    public float downY;

    public TipLayout(@NonNull Context context, PopupState tip) {
        super(context);
        this.tip = tip;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Returns true if the event's local x/y lies inside any non-null view; a null or empty array
     * yields false.
     */
    public final boolean hitTestAny(View[] views, MotionEvent event) {
        if (views == null || views.length == 0) return false;
        for (View v : views) {
            if (v == null) continue;
            if (CommonUtils.containsPoint(v, (int) event.getX(), (int) event.getY())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Casts `tip.view` on every call, so callers must first check it is a `BriveNoViews`; entries
     * may be null and `hitTestAny` skips them.
     */
    public final View[] getTouchTargets() {
        return new View[]{
                ((BriveNoViews)tip.view).getBottomView(),
                ((BriveNoViews)tip.view).getCloseView(),
                ((BriveNoViews)tip.view).getTitleView(),
                ((BriveNoViews)tip.view).getIconView(),
                ((BriveNoViews)tip.view).getContentView()
        };
    }

    @Override
    public void onDetachedFromWindow() {
        // Any removal from the window, including `TipManager.remove`, triggers the dismiss
        // callback.
        super.onDetachedFromWindow();

        if (tip.listener != null) {
            tip.listener.dismiss();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The listener sees every event before the interception choice, including gestures
        // children later consume.
        if (event != null && touchListener != null) {
            touchListener.onTouch(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();

                // Only let children handle touch when it's truly on a button
                if (tip.view instanceof BriveNoViews) {
                    View[] targets = getTouchTargets();
                    if (hitTestAny(targets, event)) {
                        // Not intercepting leaves the whole gesture to the touched child.
                        return false;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getRawX();
                float moveY = event.getRawY();

                // Deltas are truncated to int: a down at (100, 200) and a move to (103.7, 260)
                // give `diffX` 3 and `diffY` 60, a vertical drag.
                int diffX = (int) (moveX - downX);
                int diffY = (int) (moveY - downY);

                int dx = Math.abs(diffX);
                int dy = Math.abs(diffY);

                // Let the list scroll unless it is already at its edge
                if (tip.view instanceof RecyclerProvider) {
                    RecyclerView recyclerView = ((RecyclerProvider) tip.view).getRecyclerView();

                    // 点击位置不在RecyclerView范围内
                    if (recyclerView == null || !CommonUtils.containsPoint(recyclerView, (int)event.getX(), (int)event.getY())) {
                        // Moves with no list, or outside it, are intercepted so the layout itself
                        // handles the drag.
                        return true;
                    }

                    // Reaching the code below this means `diffY` is negative, since `dy > dx`
                    // rules out 0; the finger moves up.
                    if (dy > dx) {
                        // 手指向下滑动且列表已到顶部，拦截Touch事件
                        if (diffY > 0) return !recyclerView.canScrollVertically(-1);

                        // 手指向上滑动且列表已到底部，拦截Touch事件
                        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                            // Intercepts once the last visible position equals the provider's
                            // `getPosition()` minus one; for example, `getPosition()` 10 and last
                            // visible 9 give true.
                            return layoutManager.findLastVisibleItemPosition() == (((RecyclerProvider) tip.view).getPosition() - 1);
                        }
                        // With any other layout manager, upward drags always stay with the list.
                        return false;
                    } else if (dx > touchSlop && dy > touchSlop) {
                        // When `dx >= dy` but either axis is within the slop, the code falls
                        // through to the checks below.
                        return true; // Other drags
                    }
                }
                break;

            default:
                break;
        }

        // Downs not on a target, and moves not decided above, are intercepted only when
        // `blockTouch` is set or the default `FrameLayout` logic intercepts.
        boolean isBlock = tip.blockTouch || super.onInterceptTouchEvent(event);
        return isBlock;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null && touchListener != null) {
            touchListener.onTouch(event);
        }

        // When `blockTouch` is set, every event reaching here is consumed.
        return tip.blockTouch || super.onTouchEvent(event);
    }

    /**
     * Set on the first layout pass, so `layoutListener` runs at most once per instance.
     */
    public boolean laidOut;
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!laidOut) {
            laidOut = true;

            if (layoutListener != null) {
                layoutListener.onClick();
            }
        }
    }
}
