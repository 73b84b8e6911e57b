/*
 * Floating panel that lists ItemInfo records in a RecyclerView, keeps a total and two category
 * counters current, and offers touch buttons to close, copy all, toggle auto-scroll, clear, and
 * jump between top and bottom. The constructor inflates the layout first and then builds the
 * adapter, which must exist before addItem or a copy runs. Items may arrive through addItem from
 * any thread, and the follow-up scroll is moved to the main thread. An adapter data observer
 * refreshes the counters and the empty-state view, while scroll listeners keep the scrolling and
 * atBottom flags that decide whether new items pull the list down. Size is recomputed from screen
 * metrics on update and on configuration change.
 */
package app.fenmenix.ui;

import app.fenmenix.ui.adapter.FenmeNixAdapter;
import app.briveno.BriveNoFactory;
import app.briveno.TipManager;
import app.ui.helper.CommonUtils;
import app.ui.helper.ScreenMetrics;
import app.ui.model.ItemInfo;
import app.util.Logger;
import app.ads.core.util.MainThread;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zf.myds.vivo.R;

import java.util.List;

public class FenmeNixView extends FrameLayout implements RecyclerProvider<ItemInfo>, BriveNoViews, View.OnTouchListener {

    public RecyclerView recyclerView;
    /**
     * Set true only by the scroll-change listener when the last item is fully visible; the data
     * observer resets it when the item count grows.
     */
    public boolean atBottom;
    /**
     * Item count seen by the previous onChanged call, used to detect growth; starts at 0.
     */
    public int lastItemCount;
    public TextView bottomButton;
    public ImageView closeButton;
    public TextView copyAllButton;
    public TextView clearButton;
    public TextView autoScrollButton;
    public TextView toTopButton;
    public View emptyLayout;
    /**
     * True while the list is dragging or settling, which stops addItem from jumping to the newest
     * entry during a gesture.
     */
    public boolean scrolling;
    public TextView topTipView;
    /**
     * Target of the next to-top tap: true jumps to position 0, false to the last item; flipped
     * after every tap on that button.
     */
    public boolean scrollToTop = true;
    /**
     * When true, each added item scrolls the list to its last position; the auto-scroll button
     * toggles it and the to-top button turns it off.
     */
    public boolean autoScrollEnabled = true;
    public FenmeNixAdapter adapter;
    /**
     * Lets the scroll-change listener skip its first callback.
     */
    public boolean initialized;
    public TextView totalCountView;
    public TextView clickCountView;
    public TextView showCountView;

    /**
     * Inflates with this FrameLayout as the attach root, so the returned view finds the children.
     * Only the five action buttons get the touch listener, and onTouch dispatches on their ids.
     */
    public final void inflateViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.float_ad_view, this);

        closeButton = view.findViewById(R.id.float_ad_top_close);
        recyclerView = view.findViewById(R.id.float_ad_recycle);
        bottomButton = view.findViewById(R.id.float_ad_bottom);
        topTipView = view.findViewById(R.id.float_ad_top_tip);
        copyAllButton = view.findViewById(R.id.float_ad_copy_all);
        totalCountView = view.findViewById(R.id.float_ad_total_cnt);
        clickCountView = view.findViewById(R.id.float_ad_click_cnt);
        showCountView = view.findViewById(R.id.float_ad_show_cnt);
        autoScrollButton = view.findViewById(R.id.float_ad_auto_scroll);
        emptyLayout = view.findViewById(R.id.float_ad_empty_layout);
        clearButton = view.findViewById(R.id.float_ad_clear);
        toTopButton = view.findViewById(R.id.float_ad_to_top);

        closeButton.setOnTouchListener(this);
        copyAllButton.setOnTouchListener(this);
        autoScrollButton.setOnTouchListener(this);
        clearButton.setOnTouchListener(this);
        toTopButton.setOnTouchListener(this);
    }

    /**
     * Builds one clipboard text: a header with the item count and two category counts from
     * adapter.countItemsWith, then one block per item holding extra, title, label, path and the
     * formatted timestamp.
     */
    public final void copyAllItems(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        List<ItemInfo> items = adapter.getItems();

        if(items != null || !items.isEmpty()) {
            stringBuilder.append(EncodedStringDecoder.decode(new byte[]{}, 148));
            stringBuilder.append(items.size());
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 58));
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 229));
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 113));
            stringBuilder.append(adapter.countItemsWith(EncodedStringDecoder.decode(new byte[]{}, 15)));
            stringBuilder.append(EncodedStringDecoder.decode(new byte[]{}, 15));
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 38));
            stringBuilder.append(EncodedStringDecoder.decode(new byte[]{}, 244));
            stringBuilder.append(adapter.countItemsWith(StringDecoder.decode(new byte[]{}, 111)));
            stringBuilder.append(EncodedStringDecoder.decode(new byte[]{}, 213));
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 238));
            stringBuilder.append(EncodedStringDecoder.decode(new byte[]{}, 142));
            stringBuilder.append(EncodedStringDecoder.decode(new byte[]{}, 73));

            // Blocks follow the order in which getItems returns the items.
            for(ItemInfo itemInfo : items) {
                stringBuilder.append(StringDecoder.decode(new byte[]{}, 173) + itemInfo.extra
                        + StringDecoder.decode(new byte[]{}, 163)
                        + StringDecoder.decode(new byte[]{}, 13)
                        + StringDecoder.decode(new byte[]{}, 92)
                        + itemInfo.title
                        + StringDecoder.decode(new byte[]{}, 55)
                        + StringDecoder.decode(new byte[]{}, 37)
                        + StringDecoder.decode(new byte[]{}, 114)
                        + itemInfo.label
                        + StringDecoder.decode(new byte[]{}, 50)
                        + StringDecoder.decode(new byte[]{}, 5)
                        + EncodedStringDecoder.decode(new byte[]{}, 7)
                        + itemInfo.path
                        + EncodedStringDecoder.decode(new byte[]{}, 50)
                        + CommonUtils.formatTimestamp(itemInfo.timestamp)
                        + StringDecoder.decode(new byte[]{}, 154));
                stringBuilder.append(EncodedStringDecoder.decode(new byte[]{}, 179));
            }
        }

        // The block above always appends at least the digits of the item count, so this check
        // skips the copy and toast only when that block did not run.
        if(!TextUtils.isEmpty(stringBuilder.toString())) {
            CommonUtils.copyToClipboard(getContext(), stringBuilder.toString());
            CommonUtils.showToast(context, EncodedStringDecoder.decode(new byte[]{}, 3));
        }

    }

    /**
     * Null items are dropped. The adapter is updated on the calling thread, and the scroll to the
     * newest row is posted to the main thread when the caller is on another thread, because
     * RecyclerView must be driven from the UI thread.
     */
    public void addItem(ItemInfo itemInfo) {
        if(itemInfo == null) {
            return;
        }

        adapter.addItem(itemInfo);
        if(Looper.getMainLooper().getThread() != Thread.currentThread()) {
            MainThread.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // The flags are read when the runnable runs, so a gesture that starts after
                    // posting still blocks the jump; with 5 items the target is position 4.
                    if (autoScrollEnabled && !scrolling && adapter.getItemCount() > 0) {
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1); //滚到底部
                    }
                }
            });
        } else {
            if (autoScrollEnabled && !scrolling && adapter.getItemCount() > 0) {
                recyclerView.scrollToPosition(adapter.getItemCount() - 1); //滚到底部
            }
        }

    }

    /**
     * Uses init so the layout exists before the adapter and listeners are wired.
     */
    public FenmeNixView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * The order matters: setupRecyclerView dereferences recyclerView and the counter views found
     * by inflateViews, so swapping the calls would throw a NullPointerException.
     */
    public final void init(Context context) {
        inflateViews(context);
        setupRecyclerView();
    }

    /**
     * The BriveNoViews getters return action buttons: title is the auto-scroll button, icon the
     * clear button, content the to-top button, bottom the close button, and close the copy-all
     * button.
     */
    @Override
    public View getTitleView() {
        return autoScrollButton;
    }

    @Override
    public View getIconView() {
        return clearButton;
    }

    @Override
    public View getContentView() {
        return toTopButton;
    }

    @Override
    public View getBottomView() {
        return closeButton;
    }

    /**
     * Recomputes the panel size against the current screen metrics.
     */
    @Override
    public void onUpdate() {
        adjustSize(this);
    }

    /**
     * The observer is registered before the adapter is attached, so the first data change already
     * updates the counters.
     */
    public final void setupRecyclerView() {
        adapter = new FenmeNixAdapter();
       adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                int currentItemCount = adapter.getItemCount();

                // When the list grows while atBottom is set, the bottom hint is cleared and
                // atBottom is reset until the next scroll event recomputes it.
                if(currentItemCount > lastItemCount) {
                    if(atBottom) {
                        bottomButton.setText("");
                    atBottom = false;
                    }
                }

                lastItemCount = currentItemCount;
                // Each counter label is a fixed prefix followed by a number; the click and show
                // numbers come from adapter.countItemsWith with a category key.
                totalCountView.setText(StringDecoder.decode(new byte[]{}, 3) + currentItemCount);
                clickCountView.setText(EncodedStringDecoder.decode(new byte[]{}, 83)
                        + adapter.countItemsWith(EncodedStringDecoder.decode(new byte[]{}, 49)));
                showCountView.setText(StringDecoder.decode(new byte[]{}, 167)
                        + adapter.countItemsWith(EncodedStringDecoder.decode(new byte[]{}, 18)));

                // Only one of the placeholder and the list is visible at a time: a count of 0
                // shows the placeholder.
                if (currentItemCount > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Context.getDrawable needs API 21; below that the decoration keeps its default divider.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dividerItemDecoration.setDrawable(getContext().getDrawable(R.drawable.float_ad_item_divider_shape));
        }
        recyclerView.addItemDecoration(dividerItemDecoration);

        // View.setOnScrollChangeListener needs API 23, so below it atBottom is never set true and
        // the top and bottom hints never change.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new RecyclerView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The first callback only arms the listener
                    if(!initialized) {
                        initialized = true;
                        return;
                    }
                    // A position counts only when it is fully visible, so with 10 items atBottom
                    // needs position 9 fully shown. With an empty adapter both sides are -1
                    // (NO_POSITION and 0 - 1), so atBottom becomes true.
                    LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    atBottom = lastVisibleItemPosition == adapter.getItemCount() - 1;

                    int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    boolean atTop = firstVisibleItemPosition == 0;

                    // When every item fits on screen, both flags are true and the hint texts are
                    // left as they are.
                    if(!(atTop && atBottom)) {
                        bottomButton.setText(atBottom ? StringDecoder.decode(new byte[]{}, 43) : "");
                        topTipView.setText(atTop ? EncodedStringDecoder.decode(new byte[]{}, 22) : "");
                    }
                }
            });
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle, whether dragging or settling, counts as scrolling.
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    /**
     * Posted to the view's queue so it runs once the view has layout params. Portrait uses half
     * the screen width and two fifths of the height; landscape uses a quarter of the width and two
     * thirds of the height. For example, 1080x2400 portrait gives 540x960 and 2400x1080 landscape
     * gives 600x720. This panel is made visible after the resize.
     */
    public final void adjustSize(View placeHolder) {
        if(placeHolder == null) {
            return;
        }

        placeHolder.post(new Runnable() {
            @Override
            public void run() {
                double width = (ScreenMetrics.getScreenWidth(getContext()) / 5d) * 2.5d;
                // Integer division truncates before the multiply, so a height of 2404 gives 480 *
                // 2 = 960.
                int height = (ScreenMetrics.getScreenHeight(getContext()) / 5) * 2;

                if(CommonUtils.isLandscape(getContext())) {
                    width = ScreenMetrics.getScreenWidth(getContext()) / 4D;
                    height = (ScreenMetrics.getScreenHeight(getContext()) / 3) * 2;
                }

                String message = StringDecoder.decode(new byte[]{}, 127) + ((int)width)
                        + StringDecoder.decode(new byte[]{}, 134) + height;

                Logger.logWithStackTrace(EncodedStringDecoder.decode(new byte[]{}, 194), message);

                ViewGroup.LayoutParams layoutParams = placeHolder.getLayoutParams();
                layoutParams.width = (int)width;
                layoutParams.height = height;
                placeHolder.setLayoutParams(layoutParams);
                setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // On leaving the window, removes a tip entry keyed by a fixed string from the shared
        // TipManager.
        super.onDetachedFromWindow();

        TipManager.INSTANCE.remove(StringDecoder.decode(new byte[]{}, 80));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean done = false;
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            int id = v.getId();

            if(id == R.id.float_ad_top_close) {
                BriveNoFactory.hidePopup(EncodedStringDecoder.decode(new byte[]{}, 103));
                done = true;
            } else if(id == R.id.float_ad_copy_all) {
                copyAllItems(getContext());
                done = true;
            } else if(id == R.id.float_ad_auto_scroll) {
                // The flag is flipped, the button background switches between the on and normal
                // shapes, and a toast reports the new state.
                autoScrollEnabled = !autoScrollEnabled;
                String message;
                if (autoScrollEnabled) {
                    autoScrollButton.setBackgroundResource(R.drawable.float_ad_btn_on_shape);
                    message = StringDecoder.decode(new byte[]{}, 16);
                } else {
                    autoScrollButton.setBackgroundResource(R.drawable.float_ad_btn_normal_shape);
                    message = StringDecoder.decode(new byte[]{}, 37);
                }
                CommonUtils.showToast(v.getContext(), message);
                done = true;
            } else if(id == R.id.float_ad_clear) {
                // Clearing goes only through the adapter; the counters and the empty view here
                // change only when its observer's onChanged fires.
                adapter.clearItems();
                CommonUtils.showToast(v.getContext(), EncodedStringDecoder.decode(new byte[]{}, 79));
                done = true;
            } else if(id == R.id.float_ad_to_top) {
                // Jumping turns auto-scroll off, so the next addItem does not pull the list back
                // down. Taps alternate between the first position and the last, and the button
                // text is set before each jump.
                autoScrollEnabled = false;
                autoScrollButton.setBackgroundResource(R.drawable.float_ad_btn_normal_shape);
                String message;
                if(scrollToTop) {
                    toTopButton.setText(StringDecoder.decode(new byte[]{}, 153));
                    recyclerView.scrollToPosition(0);
                    message = StringDecoder.decode(new byte[]{}, 57);
                } else {
                    toTopButton.setText(StringDecoder.decode(new byte[]{}, 31));
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    message = StringDecoder.decode(new byte[]{}, 118);
                }
                CommonUtils.showToast(v.getContext(), message);
                scrollToTop = !scrollToTop;
                done = true;
            }
        }

        return done;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public int getPosition() {
        return adapter.getItemCount();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        adjustSize(this);
    }

    @Override
    public View getCloseView() {
        return copyAllButton;
    }

}
