/*
 * Shows a text message passed in the launching Intent as a small window pinned to the top of the
 * screen that lets touches reach what lies behind it. onCreate takes a value from
 * SplashConfig.getMarginSize() and uses it as the requested orientation, shapes the window before
 * super.onCreate, inflates the layout and fills in the message. With value 0 the window spans the
 * full width with smaller left-aligned text; otherwise it is moved down by the status bar height.
 * The window closes from its close button or from a touch outside it.
 */
package com.message;

import app.splash.SplashConfig;
import app.util.Logger;
import app.util.PrefsStore;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;
import app.display.DensityUtil2;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zf.myds.vivo.R;

public class MessageActivity extends Activity {
    public TextView messageView;
    public String message;

    /**
     * Resolves a dimension resource by name, type and package through getIdentifier and returns
     * its pixel size; an id of 0 means no such resource and gives 0, and any exception falls back
     * to 30 dp converted to pixels.
     */
    public int getStatusBarHeight() {
        try {
            int identifier = getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 126));
            if (identifier > 0) {
                return getResources().getDimensionPixelSize(identifier);
            }
            return 0;
        } catch (Exception unused) {
            return DensityUtil2.dpToPx(this, 30.0f);
        }
    }

    @Override // android.app.Activity
    public void onCreate(@Nullable Bundle bundle) {
        int orientation = SplashConfig.getInstance().getMarginSize();
        // For an app targeting API 28 or later running on API 26 or 27, the orientation request is
        // skipped and only a debug line is logged; every other combination applies it.
        if (getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 97));
        } else {
            setRequestedOrientation(orientation);
        }
        // Non-modal window that is notified of touches outside of it
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window window = getWindow();
        // Zero decor padding and zero horizontal margin keep the window flush with the top edge
        // chosen by Gravity.TOP.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.TOP;
        attributes.horizontalMargin = 0.0f;
        // y starts at 0 and is only replaced by the status bar height in the non-zero branch
        // below.
        attributes.y = 0;
        if (orientation == 0) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.verticalMargin = 0.0f;
        } else {
            attributes.y = getStatusBarHeight();
        }
        window.setAttributes(attributes);
        // The window attributes are applied before super.onCreate and setContentView, so the
        // layout is inflated into a window that already has its final placement.
        super.onCreate(bundle);
        setContentView(R.layout.w68);
        findViewById(R.id.x4d).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                MessageActivity.this.finish();
            }
        });
        // If the extra is absent, message is null and the TextView shows empty text.
        this.message = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 245));
        this.messageView = (TextView) findViewById(R.id.epp);
        if (orientation == 0) {
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 252), EncodedStringDecoder.decodeString(new byte[]{}, 60));
            this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            this.messageView.setGravity(Gravity.LEFT);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full-width, content-high text
            // with 10 dp side margins and a 2 dp top margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.leftMargin = DensityUtil2.dpToPx(this, 10.0f);
            layoutParams.rightMargin = DensityUtil2.dpToPx(this, 10.0f);
            layoutParams.topMargin = DensityUtil2.dpToPx(this, 2.0f);
            this.messageView.setLayoutParams(layoutParams);
        }
        this.messageView.setText(this.message);
        // Writes true under a PrefsStore key each time onCreate runs, after the message text is
        // set.
        PrefsStore.putBoolean2(StringDecoder.decode(new byte[]{}, 205), EncodedStringDecoder.decodeString(new byte[]{}, 160), true);
    }

    @Override // android.app.Activity
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A touch outside the window (ACTION_OUTSIDE) closes it
        if (MotionEvent.ACTION_OUTSIDE == motionEvent.getAction()) {
            // Returning true consumes the outside touch; every other event goes to the default
            // handling.
            finish();
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }
}
