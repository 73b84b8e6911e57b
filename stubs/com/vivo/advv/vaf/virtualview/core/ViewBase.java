package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * Stand-in for the template library's ViewBase: a virtual view of a template with a name, a visibility (0 invisible,
 * 1 visible, 2 gone) and, when it has one, a native view; names, actions and attributes come from the template.
 */
public class ViewBase {
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    public final VafContext mContext;
    public final ViewCache mViewCache;
    public View __mNative;
    public float mScaleFactor = 1;
    public String mName = "", mAction = "", mActionParam = "";
    public boolean mAutoDL, mClickable, mClick2;
    private int visibility = 1;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public ViewBase findViewBaseByName(String name) {
        return mName.equals(name) ? this : null;
    }

    public View getNativeView() {
        return __mNative;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (__mNative != null) {
            __mNative.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 0 ? View.INVISIBLE : View.GONE);
        }
    }

    public int decideFinalVisibility() {
        return __mNative == null ? visibility : __mNative.getVisibility();
    }

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public boolean isClick2() {
        return mClick2;
    }

    /**
     * Every key and value is refused here (false) and nothing is stored, unlike the template
     * library's ViewBase, which takes common attributes such as size, name and background and
     * returns true for those it handles.
     */
    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setPXAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    /** Template units (rp) are px scaled by the template's factor. */
    public int rp2px(float rp) {
        return (int) (rp * mScaleFactor);
    }

    public int getComMeasuredWidth() {
        return __mNative == null ? 0 : __mNative.getMeasuredWidth();
    }

    public int getComMeasuredHeight() {
        return __mNative == null ? 0 : __mNative.getMeasuredHeight();
    }

    public void setBackgroundImg(Bitmap bitmap) {
        if (__mNative != null) {
            __mNative.setBackground(new BitmapDrawable(__mNative.getResources(), bitmap));
        }
    }

    /** A background painted with the paint (a tiled image). */
    public void setShaderPaint(Paint paint) {
        if (__mNative != null) {
            ShapeDrawable drawable = new ShapeDrawable();
            drawable.getPaint().set(paint);
            __mNative.setBackground(drawable);
        }
    }
}
