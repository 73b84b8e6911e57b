/*
 * Builds a vertically stacked, centered app summary. It holds an icon, a one-line title, a
 * two-line description and a tip line that starts hidden. Below them is a horizontal row with a
 * star rating, a download count and an app size, separated by thin dividers. All children are
 * created once during construction, and the public methods only write text, images, listeners or
 * visibility into those fixed views. The tip line replaces the description when it is shown.
 */
package com.vivo.ad.endcard;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.TrackDirectClickView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.TextComposer;

import java.io.File;

public class AppInfoView extends LinearLayout {
    private TrackDirectClickView iconView;
    private TextView titleView;
    private TextView appSizeView;
    private TextView descView;
    private TextView bottomTipView;
    private StarRatingView ratingBar;
    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams installParams;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout.LayoutParams scoreParams;
    private TextView downloadCountView;

    public AppInfoView(Context context) {
        this(context, null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so all child views exist before any setter can be called.
        initViews(context);
    }

    /**
     * The order of addView calls sets the vertical order: icon, title, description, tip, score
     * row. The tip goes in through addBottomTip between description and score row, so when shown
     * it sits where the description was.
     */
    private void initViews(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        iconView = new TrackDirectClickView(context, DensityUtils.dip2px(context, 16));
        LinearLayout.LayoutParams lp = new LayoutParams(DensityUtils.dip2px(context, 60),
                DensityUtils.dip2px(context, 60));
        iconView.setLayoutParams(lp);


        titleView = new TextView(context);
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 17);
        titleView.setLayoutParams(titleParams);
        // The title is limited to 181 dp and to a single line, so a long name ends in an ellipsis
        // instead of wrapping and pushing the rows below down.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        Typeface titleTypeface = Typeface.create(EncodedStringDecoder.decodeString(new byte[]{}, 140), Typeface.NORMAL);
        titleView.setTypeface(titleTypeface);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
        titleView.setTextColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 98)));

        descView = new TextView(context);
        descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 10);
        descView.setLayoutParams(descParams);
        // The size is converted to pixels first and applied with COMPLEX_UNIT_PX, which gives the
        // same result as passing 15 with DIP units.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        // At most two lines within 260 dp. The 0.7 alpha dims the description relative to the
        // title.
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dip2px(context, 260));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(
                StringDecoder.decodeString(new byte[]{}, 20)));

        scoreLayout = new LinearLayout(context);

        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dip2px(context, 10);
        scoreLayout.setLayoutParams(scoreParams);

        ratingBar = new StarRatingView(context);

        View v = new View(context);
        View v2 = new View(context);
        // Both dividers share one LayoutParams object: 1 x 8 dp with 8 dp on each side.
        // Neighbouring row items are therefore separated by 8 + 1 + 8 = 17 dp.
        LayoutParams v_lp = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        v_lp.leftMargin = DensityUtils.dip2px(context, 8);
        v_lp.rightMargin = DensityUtils.dip2px(context, 8);
        v.setLayoutParams(v_lp);
        v.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 247)));
        v2.setLayoutParams(v_lp);
        v2.setBackgroundColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 109)));

        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 249)));
        Drawable downloadDrawable = DrawableUtils.loadDrawable(context, StringDecoder.decodeString(new byte[]{}, 112));
        // The drawable may be absent, and then the count shows without an icon.
        // setCompoundDrawables uses the bounds already set on a drawable, so setBounds must come
        // first or the icon would not be drawn at the intended size.
        if (downloadDrawable != null) {
            downloadDrawable.setBounds(0, 0, DensityUtils.dip2px(context, downloadDrawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, downloadDrawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, downloadDrawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context,4));
        }

        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        appSizeView.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 83)));
        // Row order: rating, divider, download count, divider, size.
        scoreLayout.addView(ratingBar);
        scoreLayout.addView(v);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(v2);
        scoreLayout.addView(appSizeView);

        installParams = new LayoutParams(DensityUtils.dip2px(context, 200), DensityUtils.dip2px(context, 41));
        installParams.topMargin = DensityUtils.dip2px(context, 20);
        this.addView(iconView);
        this.addView(titleView);
        this.addView(descView);
        addBottomTip();
        this.addView(scoreLayout);
    }

    /**
     * The tip starts GONE so it takes no space until showBottomTip supplies text. It is one bold
     * line, ellipsized at the end, with 10 dp padding on the left and right.
     */
    private void addBottomTip() {
        bottomTipView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 10);
        bottomTipView.setLayoutParams(params);
        bottomTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        bottomTipView.setLines(1);
        bottomTipView.setEllipsize(TextUtils.TruncateAt.END);
        bottomTipView.setTypeface(Typeface.DEFAULT_BOLD);
        bottomTipView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        bottomTipView.setVisibility(View.GONE);
        addView(bottomTipView, params);
    }

    /**
     * Overwrites any text set earlier through setDesc with a string composed by TextComposer from
     * four fixed strings.
     */
    public void setDefaultDesc() {
        descView.setText(TextComposer.compose(EncodedStringDecoder.decodeString(new byte[]{}, 81), EncodedStringDecoder.decodeString(new byte[]{}, 205), StringDecoder.decodeString(new byte[]{}, 221), EncodedStringDecoder.decodeString(new byte[]{}, 42)));
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    /**
     * Divides the byte count by 1024 with integer division and appends a fixed suffix. For
     * example, 5,242,880 becomes 5120, and anything under 1024 becomes 0. Any exception while
     * setting the text is swallowed, and the previous text stays.
     */
    public void setAppSize(long appSize) {
        try {
            this.appSizeView.setText(appSize / 1024 + StringDecoder.decodeString(new byte[]{}, 225));
        } catch (Exception e) {
        }
    }

    public void setDesc(String text) {
        descView.setText(text);
    }

    public void setDownloadCount(String text) {
        downloadCountView.setText(text);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    /**
     * A null listener, or a missing icon view, leaves any earlier listener in place. Otherwise the
     * icon passes its view and click info unchanged to the given listener.
     */
    public void setIconClick(final WidgetClickListener listener) {
        if (listener == null || iconView == null) {
            return;
        }
        iconView.setOnADWidgetClickListener(new WidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                listener.onClick(view, clickInfo);
            }
        });
    }

    /**
     * False uses INVISIBLE rather than GONE, so the row keeps its height and nothing above or
     * below it shifts.
     */
    public void setLlScoreState(boolean scoreState) {
        if (scoreState) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setScore(float score) {
        ratingBar.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Shows the tip and removes the description from the layout. Nothing in this class makes the
     * description visible again, so later setDesc calls change hidden text.
     */
    public void showBottomTip(SpannableStringBuilder builder) {
        bottomTipView.setText(builder);
        bottomTipView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.GONE);
    }

    public void loadIcon(byte[] data, File imgFile) {
        iconView.loadImage(data, imgFile);
    }

    /**
     * Has the same effect as setLlScoreState(false).
     */
    public void hideScoreLayout() {
        scoreLayout.setVisibility(View.INVISIBLE);
    }
}
