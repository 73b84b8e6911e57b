package com.zf.myds.vivo;

import android.app.Application;
import android.content.Context;

import app.report2.SdkManager;

/** The Application that the manifest names: it hands itself to the host, which loads the module registries. */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkManager.sharedInstance().attach(this, base, "com.app.registry.ServiceRegistry", "com.seltalor.ServiceRegistry",
                "com.fendania.ServiceRegistry", "com.welnofen.ServiceRegistry", "com.components.ComponentRegistry",
                "com.zf.myds.vivo.ServiceRegistry");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkManager.sharedInstance().onCreate(this);
    }
}
