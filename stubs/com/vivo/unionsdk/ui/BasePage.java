/*
 * Page base whose hooks are empty except onCreate, which calls lockPortrait, itself empty here.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/** Stand-in for vivo's BasePage: a page shown in an activity, with the params it was opened with. */
public class BasePage {
    protected Activity activity;
    protected Map<String, String> params;
    protected String appId;

    public BasePage(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
        this.appId = activity.getPackageName();
    }

    public void onCreate() {
        lockPortrait();
    }

    public void onResume() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }

    public int getPageType() {
        return 0;
    }

    public void lockPortrait() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void finish() {
        activity.finish();
    }

    public Window getWindow() {
        return activity.getWindow();
    }
}
