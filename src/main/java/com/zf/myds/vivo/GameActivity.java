/*
 * Shows the app name in a plain text view. It forwards new intents, activity results and window
 * focus changes to the ActivityTracker that a DefaultComponent created for this activity.
 */
package com.zf.myds.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.cdkey.ui.ActivityTracker;
import app.report2.SdkManager;
import core.platform.impl.DefaultComponent;

/** The launcher activity: the native game's screen. Its new intents, results and focus go to its tracker. */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        setContentView(title);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tracker().handleIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        tracker().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        tracker().maybeShowAd(hasFocus);
    }

    /** The tracker that the component module made for this launcher. */
    private ActivityTracker tracker() {
        // Finds the DefaultComponent whose launcher is this very instance. It returns null when
        // none matches, for example after onActivityDestroyed has cleared launcher. The callbacks
        // above call this without a null check, so a tracker must exist while they run.
        for (Object module : SdkManager.sharedInstance().modules) {
            if (module instanceof DefaultComponent && ((DefaultComponent) module).launcher == this) {
                return ((DefaultComponent) module).tracker;
            }
        }
        return null;
    }
}
