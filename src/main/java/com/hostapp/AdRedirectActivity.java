package com.hostapp;

import ad.adapter.base.AdController;
import ad.adapter.base.AdHost;
import ad.splash.vivo.VivoAdDispatcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/** The activity that the native ad manager opens for an ad of its redirect type: the ad whose id the intent carries shows in it through the ad manager. */
public class AdRedirectActivity extends Activity implements AdHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        VivoAdDispatcher.getInstance().openAD(AdController.getInstance().getAdParamById(extras.getInt(extras.keySet().iterator().next())), this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void addADView(View view, String packageName) {
        addContentView(view, new ViewGroup.LayoutParams(-1, -1));
    }
}
