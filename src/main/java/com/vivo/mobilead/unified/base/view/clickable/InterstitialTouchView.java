/*
 * An InterstitialAdView that records its own touch position and reports clicks with it.
 * onTouchEvent saves the raw and local coordinates of each ACTION_UP. The constructor registers
 * this view as its own click listener, so the click that follows lands in onClick, which builds an
 * AdClickInfo from the saved values plus NativeManager's area and jump for the view. onClick then
 * reports the info and passes it to the listener stored by setOnADWidgetClickListener. Only the
 * most recent ACTION_UP is kept; each new one overwrites it.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialAdView;
import com.vivo.mobilead.util.ClickReporter;

public class InterstitialTouchView extends InterstitialAdView implements View.OnClickListener, S8View {
    /**
     * Separate from any listener field in the superclass; onClick reads only this one, and it is
     * set through setOnADWidgetClickListener.
     */
    private WidgetClickListener clickListener;
    /**
     * All four coordinates start at 0, so a click fired without a preceding ACTION_UP, such as a
     * programmatic performClick, is reported at (0, 0).
     */
    private int localX = 0;
    private int localY = 0;
    private int rawX = 0;
    private int rawY = 0;
    private String keyPrimary;
    private String keySecondary;
    private String keyTertiary;

    public InterstitialTouchView(Context context) {
        super(context);
        this.keyPrimary = EncodedStringDecoder.decodeString(new byte[0], 40);
        this.keySecondary = EncodedStringDecoder.decodeString(new byte[0], 197);
        this.keyTertiary = StringDecoder.decodeString(new byte[]{117}, 64);
        // Without this registration onClick would not run for taps. Another setOnClickListener
        // call on this view would replace it and bypass reporting.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();

        try {
            // Falls back to the empty info above if create or a NativeManager call throws. If only
            // report throws, the built info is kept for the listener.
            clickInfo = AdClickInfo.create(this.rawX, this.rawY, this.localX, this.localY, false, ClickSource.WIDGET).setArea(NativeManager.getInstance().getArea(view)).setJump(NativeManager.getInstance().handlerJump(view));
            ClickReporter.report(view, clickInfo);
        } catch (Exception ignored) {
        }

        // Called even when building or reporting threw an Exception, because that is caught above.
        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(view, clickInfo);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are saved before super.onTouchEvent runs, so a click that Android's View
        // handling triggers from this ACTION_UP already sees the new values. Float positions are
        // truncated by the int cast, for example 12.7 becomes 12.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.rawX = (int)event.getRawX();
            this.rawY = (int)event.getRawY();
            this.localX = (int)event.getX();
            this.localY = (int)event.getY();
        }

        // The return value of the superclass decides whether later events of the gesture are
        // delivered, so recording never changes event consumption.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(WidgetClickListener listener) {
        this.clickListener = listener;
    }
}
