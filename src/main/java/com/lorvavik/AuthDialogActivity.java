/*
 * Shows a centered, full-width dialog-style screen that closes only through its confirm button,
 * since touches reaching the activity and the back key are both swallowed. The orientation and
 * fullscreen setup from the shared SplashConfig run before the base onCreate, and then the layout
 * is inflated and the window is sized.
 */
package com.lorvavik;

import app.splash.SplashConfig;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.zf.myds.vivo.R;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Returning false without calling super skips the default Activity touch handling, so a tap
     * that reaches the activity does not close it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * The empty body keeps the back key from finishing the activity, which leaves the confirm
     * button as the only way out.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested on every API level except exactly 26; getMarginSize is used as
        // the orientation value as it stands, which is why WrongConstant is suppressed.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(SplashConfig.getInstance().getMarginSize());
        }

        SplashConfig.getInstance().applyFullscreen(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vo_auth_dialog);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        // The window is resized only after setContentView, so the content is already attached when
        // the layout and centering are applied.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.vivo_auth_confirm)
            finish();
    }
}
