package app.briveno;

import app.report2.SdkManager;

import android.app.Activity;
import android.content.Context;

public class BriveNoFactory {

    public static BriveNoBuilder create(Context currentContext) {
        Activity activity;
        if (currentContext instanceof Activity) {
            activity = (Activity) currentContext;
        } else {
            activity = SdkManager.sharedInstance().getCurrentActivity();
        }
        return new BriveNoBuilder(activity);
    }


    public static void hidePopup(String key) {
        TipManager.instance.hide(key);
    }

    public static void showPopup(String key) {
        TipManager.instance.show(key);
    }
}
