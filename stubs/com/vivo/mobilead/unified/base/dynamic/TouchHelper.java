package com.vivo.mobilead.unified.base.dynamic;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Stand-in for the vivo ad SDK's TouchHelper: measures a slide over the ad's view; a slide of at least the slide distance is an interaction told to the click handler. */
public class TouchHelper implements View.OnTouchListener {
    private final ViewBase view;
    private Pair<Float, Float> start, last;
    private double distance;
    private float slideDistance;
    private boolean autoDownload;
    private String clickInfo;
    private int type;
    private ClickHandler handler;

    public TouchHelper(ViewBase view, View touchView, AdModel adModel) {
        this.view = view;
    }

    public void setAutoDL(boolean autoDownload) { this.autoDownload = autoDownload; }
    public void setClickInfo(String clickInfo) { this.clickInfo = clickInfo; }
    public void setType(int type) { this.type = type; }
    public void setSlideDistance(float distance) { slideDistance = distance; }
    public void setClickListener(ClickHandler handler) { this.handler = handler; }
    public double getDistance() { return distance; }
    public boolean isValidDistance(double distance) { return distance >= slideDistance; }

    public void reset() {
        start = last = null;
        distance = 0;
    }

    public void updatePosition(Pair<Float, Float> point) {
        if (start == null) {
            start = point;
        }
        last = point;
        distance = Math.hypot(last.first - start.first, last.second - start.second);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            reset();
        }
        updatePosition(new Pair<>(event.getRawX(), event.getRawY()));
        if (event.getAction() == MotionEvent.ACTION_UP && isValidDistance(distance) && handler != null) {
            handler.onVirtualViewInteract(view, autoDownload, clickInfo, type, distance, (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
        }
        return true;
    }
}
