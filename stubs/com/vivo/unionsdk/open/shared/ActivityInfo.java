package com.vivo.unionsdk.open.shared;

import android.app.Activity;

/** Stand-in for the union SDK's record of an activity and its lifecycle state. */
public class ActivityInfo {
    public Activity mActivity;
    public int mState;

    public ActivityInfo(Activity activity, int state) {
        mActivity = activity;
        mState = state;
    }
}
