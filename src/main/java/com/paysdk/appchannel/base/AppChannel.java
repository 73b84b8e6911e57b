package com.paysdk.appchannel.base;

import android.app.Application;
import android.content.Context;

/** A channel's application part, loaded by PayManager by class name: it hears the application's start. */
public abstract class AppChannel {
    public abstract boolean isInited();

    public abstract int getPayType();

    public abstract void attachBaseContext(Application application, Context base);

    public abstract void onCreate(Application application);
}
