/*
 * Builds an ad overlay of four views once, at construction: a full-size white mask, a full-size H5
 * web view, a rounded action button pinned top-right and an ad tag pinned top-left. Callers place
 * these views in a RelativeLayout they own through attachViews and remove them with detachViews.
 * The order in which views are added sets their stacking: the mask is at the bottom, the web view
 * sits above it, and the tag and button are on top. loadAd and setWebCallback pass the ad and a
 * callback to the web view, which loads its page the first time attachViews adds it.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

public class H5OverlayPanel {

    private H5AdWebView webView;
    private TextView actionButton;
    private AdTagView tagView;
    private View maskView;
    /**
     * Field initializers run before the constructor body, so this text is ready when initViews
     * applies it to the button.
     */
    private String buttonText = EncodedStringDecoder.decodeString(new byte[]{}, 12);

    public H5OverlayPanel(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        maskView = new View(context);
        maskView.setBackgroundColor(Color.WHITE);
        maskView.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView = new H5AdWebView(context);
        webView.setLayoutParams(layoutParams);

        actionButton = new TextView(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 161)));
        drawable.setStroke(1, Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 192)));
        // A radius of about half the 25.33dp button height, 25.33 / 2 ≈ 12.67, rounds the short
        // ends into a pill shape.
        drawable.setCornerRadius(DensityUtils.dp2px(context, 12.67f));
        actionButton.setText(buttonText);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 121)));
        actionButton.setBackground(drawable);
        // Fixed button size of 54.67 by 25.33 dp, converted to pixels for the current screen
        // density.
        int width = DensityUtils.dp2px(context, 54.67f);
        int height = DensityUtils.dp2px(context, 25.33f);
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Orientation is read only here, at construction, so rotating the screen later does not
        // change this margin: 20dp in portrait and 24.66dp otherwise.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.rightMargin = DensityUtils.dp2px(context, 20);
        } else {
            layoutParams.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        layoutParams.topMargin = DensityUtils.dip2px(context, 19.33f);
        actionButton.setLayoutParams(layoutParams);

        // The tag gets 3dp rounded corners, size-10 white text and wrap-content sizing, placed
        // 20dp from the left and 25dp from the top.
        tagView = new AdTagView(context);
        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 176)));
        drawable.setStroke(1, Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 245)));
        drawable.setCornerRadius(DensityUtils.dp2px(context, 3));
        tagView.setTagBackground(drawable);
        tagView.setTagTextStyle(10, Color.WHITE);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 20);
        layoutParams.topMargin = DensityUtils.dip2px(context, 25);
        tagView.setLayoutParams(layoutParams);
    }

    /**
     * Returns true only when a non-null parent directly contains this panel's web view.
     */
    public boolean isWebViewAttached(RelativeLayout parent) {
        if (parent == null) {
            return false;
        }

        return webView != null && parent.indexOfChild(webView) >= 0;
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.pauseAd();
        }
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.resumeAd();
        }
    }

    /**
     * Marks the web view as smart H5 and then binds the ad with its URL, back-link info and source
     * codes.
     */
    public void loadAd(AdModel adModel, String url, BackUrlInfo backUrlInfo, int from, int expoFrom) {
        webView.setSmartH5(true);
        webView.bindAd(adModel, url, backUrlInfo, from, expoFrom);
    }

    public void setFrom(int expoFrom){
        if (webView != null) {
            webView.setFrom(expoFrom);
        }
    }

    /**
     * The indexOfChild checks make repeated calls harmless: a view is added only if it is absent,
     * because addView throws for a child that already has a parent.
     */
    public void attachViews(RelativeLayout parent, boolean isShowButton) {
        if (parent == null) {
            return;
        }

        if (parent.indexOfChild(maskView) < 0) {
            parent.addView(maskView);
        }

        // The web view starts loading only when it is first attached
        if (parent.indexOfChild(webView) < 0) {
            parent.addView(webView);
            webView.setPreloadFlag(0);
            webView.loadSmartPage();
        }

        if (parent.indexOfChild(tagView) < 0) {
            parent.addView(tagView);
        }

        // Calling this again with a different flag adds or removes only the button and leaves the
        // other views in place.
        if (isShowButton) {
            if (parent.indexOfChild(actionButton) < 0) {
                parent.addView(actionButton);
            }
        } else {
            if (parent.indexOfChild(actionButton) >= 0) {
                parent.removeView(actionButton);
            }
        }
    }

    /**
     * ViewGroup.removeView does nothing for a view that is not a child, so this is safe after a
     * partial attach.
     */
    public void detachViews(RelativeLayout parent) {
        if (parent == null) {
            return;
        }

        parent.removeView(maskView);
        parent.removeView(webView);
        parent.removeView(tagView);
        parent.removeView(actionButton);
    }

    /**
     * No null check is needed because the constructor always creates the web view.
     */
    public void setWebCallback(WebCallback webCallback) {
        webView.setWebCallback(webCallback);
    }

    public void setTagText(String imgUrl, String tag, String tagUrl) {
        if (tagView != null) {
            // The tag icon is read synchronously from the shared disk cache, keyed by imgUrl.
            tagView.setTagData(DiskCache.getInstance().getBitmap(imgUrl), tag, tagUrl, false);
        }
    }

    public void setButtonClickListener(View.OnClickListener clickListener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Only the web view is torn down here; detachViews is the separate call that takes the views
     * off their parent.
     */
    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }
}
