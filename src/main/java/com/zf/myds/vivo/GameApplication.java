package com.zf.myds.vivo;

import android.app.Application;

/** The Application that the manifest names. */
public class GameApplication extends Application {
}
