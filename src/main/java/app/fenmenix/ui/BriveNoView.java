/*
 * A floating box view that fills itself from a layout and opens or toggles a popup when its title
 * text is tapped. On the first tap, when TipManager holds no popup under a decoded key, a new
 * popup is built through BriveNoFactory with this view's single FenmeNixView as content. On later
 * taps the visibility of the popup already held is toggled instead. On detach a popup key is
 * removed from TipManager, a configuration change asks the parent to lay out again, and onUpdate
 * makes the view visible.
 */
package app.fenmenix.ui;

import app.util.crypto.EncodedStringDecoder;
import app.briveno.BriveNoBuilder;
import app.briveno.BriveNoFactory;
import app.briveno.PopupState;
import app.briveno.TipManager;
import app.briveno.TipPopup;
import app.ui.helper.LayoutUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zf.myds.vivo.R;

public class BriveNoView extends FrameLayout implements UpdateCallback {
    public TextView titleView;
    public FenmeNixView state;

    public View rootView;

    public BriveNoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Runs from the constructor, so the title listener and the FenmeNixView exist before the view
     * is attached; being final, subclasses cannot replace it while construction is still running.
     */
    public final void initView(Context context) {
        // Passing this as root attaches the inflated layout as a child, and inflate then returns
        // the root itself, so rootView refers to this FrameLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.cpn, this);
        titleView = (TextView) rootView.findViewById(R.id.float_box_tv);
        state = new FenmeNixView(context);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已有弹窗时切换其可见性，否则新建并显示
                TipPopup tip = TipManager.INSTANCE.getPopup(EncodedStringDecoder.decodeString(new byte[]{}, 150));
                if (tip == null) {
                    BriveNoBuilder builder = BriveNoFactory.create(getContext());
                    builder.setKey(EncodedStringDecoder.decodeString(new byte[]{}, 250));
                    builder.setView(getState());
                    builder.show();
                } else {
                    PopupState config = tip.getTipConfig();
                    if (config != null) {
                        // A popup marked visible is hidden and a hidden one is shown; when there
                        // is no PopupState the tap does nothing.
                        tip.setTipVisibility(config.visible ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            LayoutUtils.requestLayout((ViewGroup) parent);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TipManager.INSTANCE.remove(EncodedStringDecoder.decodeString(new byte[]{}, 215));
    }

    @Override
    public void onUpdate() {
        setVisibility(View.VISIBLE);
    }

    public FenmeNixView getState() {
        return state;
    }
}
