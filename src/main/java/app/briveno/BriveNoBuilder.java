package app.briveno;

import app.ui.listener.PopupListener;

import android.app.Activity;
import android.view.View;

public class BriveNoBuilder {

    public final Activity activity;
    public final PopupState params = new PopupState();

    public BriveNoBuilder(Activity activity) {
        this.activity = activity;
    }

    public BriveNoBuilder setKey(String key) {
        params.key = key;
        return this;
    }

    public BriveNoBuilder setListener(PopupListener listener) {
        params.listener = listener;
        return this;
    }

    public BriveNoBuilder setView(View view) {
        params.view = view;
        return this;
    }
    
    public void show() {
        if (params.view == null) {
            return;
        }
        if (TipManager.instance.addPopup(activity, params)) {
            BriveNoFactory.showPopup(params.key);
        }
    }    
}
